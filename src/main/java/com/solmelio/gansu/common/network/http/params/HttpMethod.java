/*
 * GET sends params as a query, POST as a form, POSTFILE as multipart; DOWNLOAD sends neither.
 */
package com.solmelio.gansu.common.network.http.params;

public enum HttpMethod {
    GET, POST, POSTFILE, DOWNLOAD
}
