/*
 * Named extra value that HttpRequest acts on by type: a File becomes a multipart part under this
 * name, and a DownloadListener receives progress.
 */
package com.solmelio.gansu.common.network.http.params;

public class RequestParam {
    public final String name;
    public final Object value;

    public RequestParam(String name, Object value) {
        this.name = name;
        this.value = value;
    }
}
