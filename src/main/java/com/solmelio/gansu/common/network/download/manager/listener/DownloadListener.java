/*
 * Progress callback: called after each chunk read with done false, then once more with done true.
 */
package com.solmelio.gansu.common.network.download.manager.listener;

public interface DownloadListener {
    void onProgress(long bytesRead, long contentLength, boolean done);
}
