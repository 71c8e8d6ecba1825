/*
 * Holds the Android context and request settings that subclasses share; both are fixed once at
 * construction.
 */
package com.solmelio.gansu.common.network.dao;

import android.content.Context;

import com.solmelio.gansu.common.network.http.RequestConfig;

public class ApiBaseDao {
    protected final Context context;
    protected final RequestConfig config;

    public ApiBaseDao(Context context, RequestConfig config) {
        this.context = context;
        this.config = config;
    }
}
