/*
 * Version params; getJsonUrl reads the "jsonUrl" entry, which stays null until a caller puts it.
 */
package com.solmelio.gansu.dao.model.params.main;

import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;

public class VersionUpdateParams extends CommonParams {
    public String getJsonUrl() {
        return getMap().get("jsonUrl");
    }
}
