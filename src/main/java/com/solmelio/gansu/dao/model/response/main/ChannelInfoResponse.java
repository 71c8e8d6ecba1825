/*
 * Channel details answer whose data is one JSON object read as a map.
 */
package com.solmelio.gansu.dao.model.response.main;

import com.solmelio.gansu.common.base.CommonResponse;

import java.util.Map;

public class ChannelInfoResponse extends CommonResponse {
    public Map<String, Object> data;
}
