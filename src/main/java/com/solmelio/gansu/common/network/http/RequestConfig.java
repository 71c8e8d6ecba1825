/*
 * Immutable pair of the prefix for relative addresses and the OkHttp client that every call runs
 * on.
 */
package com.solmelio.gansu.common.network.http;

import okhttp3.OkHttpClient;

public class RequestConfig {
    public final String baseUrl;
    public final OkHttpClient client;

    public RequestConfig(String baseUrl, OkHttpClient client) {
        this.baseUrl = baseUrl;
        this.client = client;
    }
}
