/*
 * Channel list params; getJsonPath reads the "jsonPath" entry, which stays null until a caller
 * puts it.
 */
package com.solmelio.gansu.dao.model.params.main;

import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;

public class ChannelListParams extends CommonParams {
    public String getJsonPath() {
        return getMap().get("jsonPath");
    }
}
