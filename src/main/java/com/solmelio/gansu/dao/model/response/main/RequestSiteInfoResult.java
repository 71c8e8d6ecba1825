/*
 * Site info answer; DaoRulesTest expects success to follow the presence of id, so {"id":"61"}
 * succeeds and {} fails.
 */
package com.solmelio.gansu.dao.model.response.main;

import com.solmelio.gansu.common.base.CommonResponse;

import java.util.Map;

public class RequestSiteInfoResult extends CommonResponse {
    private String id;
    public Map<String, Object> data;

    public String getId() {
        return id;
    }
}
