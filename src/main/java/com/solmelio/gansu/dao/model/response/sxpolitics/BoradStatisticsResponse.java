/*
 * Statistics answer whose data is one JSON object read as a map.
 */
package com.solmelio.gansu.dao.model.response.sxpolitics;

import com.solmelio.gansu.common.base.CommonResponse;

import java.util.Map;

public class BoradStatisticsResponse extends CommonResponse {
    public Map<String, Object> data;
}
