/*
 * Turns the text of a fetched JSON file into a result type. Both public parsers share parse, which
 * builds a wrapper JsonObject and then lets Gson map it onto the requested class.
 */
package com.solmelio.gansu.dao.parser;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solmelio.gansu.common.utils.LogUtil;
import com.solmelio.gansu.dao.model.response.main.SplashADResult;
import com.solmelio.gansu.dao.model.response.main.VersionUpdateResult;

public class ResponseParser {
    public static VersionUpdateResult parseVersionUpdate(String json) {
        return parse(json, VersionUpdateResult.class);
    }

    public static SplashADResult parseSplashAd(String json) {
        return parse(json, SplashADResult.class);
    }

    /**
     * The file's object becomes data; the result is successful when it parsed.
     */
    private static <T> T parse(String json, Class<T> type) {
        JsonObject result = new JsonObject();
        try {
            // Throws on null, on malformed text or on a top level that is not an object, such as
            // [1]; the catch then leaves the wrapper empty, so Gson gives _success false and null
            // data.
            result.add("data", JsonParser.parseString(json).getAsJsonObject());
            // Set only after the add succeeds; for example {"code":"3"} becomes
            // {"data":{"code":"3"},"_success":true}.
            result.addProperty("_success", true);
        } catch (RuntimeException e) {
            LogUtil.log("ResponseParser " + e.getMessage());
        }
        return new Gson().fromJson(result, type);
    }
}
