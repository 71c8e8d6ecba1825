/*
 * Sends HTTP calls over the configured OkHttp client and turns each answer into a string, a
 * Gson-built object or a saved file. Every public call goes through execute, which sends the
 * params as a query, a form or a multipart body according to the HttpMethod. text and request sit
 * on top of execute and turn any failure into null or an empty object, while requestForCode
 * streams the body to disk itself. Calls are synchronous, so each one blocks the calling thread
 * until the answer arrives.
 */
package com.solmelio.gansu.common.network.http;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.solmelio.gansu.common.network.download.manager.listener.DownloadListener;
import com.solmelio.gansu.common.network.http.params.HttpMethod;
import com.solmelio.gansu.common.network.http.params.RequestParam;
import com.solmelio.gansu.common.utils.LogUtil;

import java.io.*;
import java.util.Map;

import okhttp3.*;

public class HttpRequest {
    private static final Gson GSON = new Gson();
    private final String url;
    private final RequestConfig config;

    public HttpRequest(String url, RequestConfig config) {
        // Addresses starting with http, https included, are kept as given; any other path is
        // joined straight onto baseUrl with no slash added between them.
        this.url = url.startsWith("http") ? url : config.baseUrl + url;
        this.config = config;
    }

    public RequestParam createParam(String name, Object value) {
        return new RequestParam(name, value);
    }

    /** A failed call gives a new instance whose _success is false. */
    public <T> T request(Class<T> clazz, HttpMethod method, Map<String, String> params, RequestParam... extra) {
        try {
            // text gives null on any failure, and Gson turns a null string into a null result,
            // which falls through to the fallback below.
            T result = GSON.fromJson(text(url, method, params, extra), clazz);
            if (result != null) {
                return result;
            }
        } catch (JsonParseException e) {
            LogUtil.log("HttpRequest " + url + " " + e.getMessage());
        }
        // Parsing "{}" builds a fresh instance with default fields, so callers get an object to
        // check instead of null.
        return GSON.fromJson("{}", clazz);
    }

    public String requestString(String path, HttpMethod method) {
        // No params or extras are sent, and null comes back on any failure.
        return text(url + path, method, null);
    }

    /** 0 when the file is saved, otherwise the HTTP status, or -1 on an I/O error. */
    public int requestForCode(String path, HttpMethod method, RequestParam... extra) {
        File file = null;
        // No-op default, so the progress calls below need no null checks when no listener is
        // passed.
        DownloadListener listener = (done, total, finished) -> { };
        // Extras are matched by the type of their value; the last File and the last
        // DownloadListener win.
        for (RequestParam param : extra) {
            if (param.value instanceof File) {
                file = (File) param.value;
            } else if (param.value instanceof DownloadListener) {
                listener = (DownloadListener) param.value;
            }
        }
        // Only POST and POSTFILE attach a body, so GET and DOWNLOAD both fetch plainly here.
        try (Response response = execute(url + path, method, null)) {
            if (!response.isSuccessful()) {
                // Returns before the file is opened, so an existing file is left as it was.
                return response.code();
            }
            long total = response.body().contentLength();
            long done = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                // Copies in 8 KB chunks and reports the running total after each one; a 3-byte
                // body gives a single call with (3, 3, false).
                for (int read; (read = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, read);
                    done += read;
                    listener.onProgress(done, total, false);
                }
            }
            // Runs after both streams have closed, so the file is complete when the listener sees
            // done true.
            listener.onProgress(done, total, true);
            return 0;
        } catch (IOException e) {
            LogUtil.log("HttpRequest " + url + path + " " + e.getMessage());
            // Removes a partly written file, so a failed copy leaves nothing behind.
            file.delete();
            return -1;
        }
    }

    private String text(String address, HttpMethod method, Map<String, String> params, RequestParam... extra) {
        try (Response response = execute(address, method, params, extra)) {
            if (!response.isSuccessful()) {
                // Thrown so that a failed status reaches the shared catch and is logged like any
                // other error.
                throw new IOException("HTTP " + response.code());
            }
            return response.body().string();
        } catch (Exception e) {
            LogUtil.log("HttpRequest " + address + " " + e.getMessage());
            return null;
        }
    }

    private Response execute(String address, HttpMethod method, Map<String, String> params, RequestParam... extra) throws IOException {
        HttpUrl.Builder target = HttpUrl.get(address).newBuilder();
        FormBody.Builder form = new FormBody.Builder();
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Each param goes into the form and multipart builders whatever the method, and into the
        // query only for GET; only the body chosen below is sent.
        if (params != null) {
            for (Map.Entry<String, String> field : params.entrySet()) {
                if (method == HttpMethod.GET) {
                    target.addQueryParameter(field.getKey(), field.getValue());
                }
                form.add(field.getKey(), field.getValue());
                multipart.addFormDataPart(field.getKey(), field.getValue());
            }
        }
        // Files only join the multipart body, so they are sent only with POSTFILE; other extra
        // values are ignored here.
        for (RequestParam param : extra) {
            if (param.value instanceof File) {
                File file = (File) param.value;
                multipart.addFormDataPart(param.name, file.getName(), RequestBody.create(file, MediaType.get("application/octet-stream")));
            }
        }
        Request.Builder request = new Request.Builder().url(target.build());
        // Without post, Request.Builder sends a GET, which covers both GET and DOWNLOAD.
        if (method == HttpMethod.POST) {
            request.post(form.build());
        } else if (method == HttpMethod.POSTFILE) {
            request.post(multipart.build());
        }
        // The caller owns the returned Response and must close it, as text and requestForCode do
        // with try-with-resources.
        return config.client.newCall(request.build()).execute();
    }
}
