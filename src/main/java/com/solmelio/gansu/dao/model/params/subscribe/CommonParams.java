/*
 * Base of all request params: a string map seeded with siteId from SiteConfigHelper at
 * construction, which callers extend with put and senders read through getMap.
 */
package com.solmelio.gansu.dao.model.params.subscribe;

import com.solmelio.gansu.dao.config.SiteConfigHelper;

import java.util.HashMap;
import java.util.Map;

public class CommonParams {
    private final Map<String, String> map = new HashMap<>();

    public CommonParams() {
        map.put("siteId", SiteConfigHelper.getSiteId());
    }

    public void put(String key, String value) {
        // A repeated key overwrites the old value, siteId included.
        map.put(key, value);
    }

    public Map<String, String> getMap() {
        // Returns the live map, so changes made through it show up in later reads.
        return map;
    }
}
