/*
 * Shared base for the DAO tests: a mock HTTP server rule, one MainDao and one GovDao wired to it,
 * and helpers to queue answers and read back what was sent. Answers are served and requests
 * recorded in first-in, first-out order, so each test queues its answers and calls sent in the
 * same order as its calls.
 */
package com.solmelio.gansu.dao.network;

import static org.junit.Assert.assertTrue;

import com.solmelio.gansu.common.network.http.RequestConfig;

import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public abstract class LocalPortal {
    @Rule
    public final MockWebServer server = new MockWebServer();
    final MainDao main = new MainDao(RuntimeEnvironment.getApplication(), config());
    final GovDao gov = new GovDao(RuntimeEnvironment.getApplication(), config());

    /** -Dportal, else the mock server; the client sends full addresses there too. */
    private RequestConfig config() {
        // The interceptor keeps each request's path and query and swaps in http plus the target's
        // host and port, so any absolute address lands on the target with its path unchanged.
        HttpUrl to = System.getProperty("portal") == null ? server.url("/") : HttpUrl.get(System.getProperty("portal"));
        return new RequestConfig(to.toString(), new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                .url(chain.request().url().newBuilder().scheme("http").host(to.host()).port(to.port()).build()).build())).build());
    }

    void answer(int status, String... bodies) {
        for (String body : bodies) {
            // Each body becomes its own response with the same status, served in queue order.
            server.enqueue(new MockResponse().setResponseCode(status).setBody(body));
        }
    }

    /** Gives the query and body of the next request. */
    String sent(String methodAndPath) throws InterruptedException {
        // Blocks until the next recorded request is available and takes requests in arrival order.
        RecordedRequest request = server.takeRequest();
        String sent = request.getMethod() + " " + request.getRequestUrl().encodedPath();
        assertTrue(sent, sent.matches(methodAndPath));
        // query() is null when there is no query string, so a bare POST yields a string starting
        // with "null ".
        return request.getRequestUrl().query() + " " + request.getBody().readUtf8();
    }
}
