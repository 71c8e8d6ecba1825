/*
 * Wraps the message-board endpoints of one remote service. Each method creates a fresh HttpRequest
 * for a fixed endpoint, using the config inherited from ApiBaseDao. It sends the parameter
 * object's map and returns the reply as the named response class. Nothing is kept between calls
 * except that config, so the methods have no required call order. Most lookups use GET; edit, add,
 * delete, domain lookup and search use POST; image upload uses POSTFILE.
 */
package com.solmelio.gansu.dao.network;

import android.content.Context;

import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.network.http.HttpRequest;
import com.solmelio.gansu.common.network.http.RequestConfig;
import com.solmelio.gansu.common.network.http.params.HttpMethod;
import com.solmelio.gansu.common.network.http.params.RequestParam;
import com.solmelio.gansu.common.network.dao.ApiBaseDao;
import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradEditParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradListParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradSerchParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradUpLoadParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.GovDetailParams;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoardDomainResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoardTypeResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradDeptResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradLeaderResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradListResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradSerchResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradStatisticsResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradUpLoadResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.GovDetailResponse;

/**
 * 处理：组织下对http的操作
 */
public class GovDao extends ApiBaseDao {
    /**
     * Keeps nothing of its own. The config passed to ApiBaseDao is the config every method below
     * hands to its HttpRequest.
     */
    public GovDao(Context context, RequestConfig config) {
        super(context, config);
    }

    /**
     * Uploads one image as a multipart request with HttpMethod.POSTFILE. The file travels as a
     * separate part, and the remaining fields from getMap go with it. The reply is read as
     * BoradUpLoadResponse.
     */
    public BoradUpLoadResponse uploadImage(BoradUpLoadParams params) {
        HttpRequest httpRequest = new HttpRequest("https://portal.example/govapi/api/app/image/upload", config);
        // The part is created by the same HttpRequest that sends it, and it is passed as the
        // trailing argument of request below. A part made on a different request object would not
        // belong to this call.
        RequestParam file = httpRequest.createParam("file", params.getFile());
        return httpRequest.request(BoradUpLoadResponse.class, HttpMethod.POSTFILE, params.getMap(), file);
    }

    /**
     * Fetches one board entry with GET, identified by the fields in GovDetailParams.
     */
    public GovDetailResponse getGovDetail(GovDetailParams params) {
        HttpRequest httpRequest = new HttpRequest("https://portal.example/govapi/api/getAppMessageBoradContent", config);
        return httpRequest.request(GovDetailResponse.class, HttpMethod.GET, params.getMap());
    }

    /**
     * The domain list is requested with POST, although the other list lookups that take
     * CommonParams use GET. Switching the method changes how the map is sent.
     */
    public BoardDomainResponse getBoardDomain(CommonParams params) {
        HttpRequest httpRequest = new HttpRequest("https://portal.example/govapi/api/getAppMessageBoradDomain", config);
        return httpRequest.request(BoardDomainResponse.class, HttpMethod.POST, params.getMap());
    }

    public BoradLeaderResponse getBoradLeaders(CommonParams params) {
        HttpRequest httpRequest = new HttpRequest("https://portal.example/govapi/api/getAppMessageBoradLeaderList", config);
        return httpRequest.request(BoradLeaderResponse.class, HttpMethod.GET, params.getMap());
    }

    public BoradStatisticsResponse getBoradStatistics(CommonParams params) {
        HttpRequest httpRequest = new HttpRequest("https://portal.example/govapi/api/appMessageBoradStatistics", config);
        return httpRequest.request(BoradStatisticsResponse.class, HttpMethod.GET, params.getMap());
    }

    public BoradDeptResponse getBoradDepts(CommonParams params) {
        HttpRequest httpRequest = new HttpRequest("https://portal.example/govapi/api/getAppMessageBoradDeptList", config);
        return httpRequest.request(BoradDeptResponse.class, HttpMethod.GET, params.getMap());
    }

    /**
     * Board types come back as BoardTypeResponse; like the leader, department and statistics
     * lookups above, this takes only CommonParams.
     */
    public BoardTypeResponse getBoardTypes(CommonParams params) {
        HttpRequest httpRequest = new HttpRequest("https://portal.example/govapi/api/getAppMessageBoardType", config);
        return httpRequest.request(BoardTypeResponse.class, HttpMethod.GET, params.getMap());
    }

    /**
     * Editing and adding (addBorad) take the same BoradEditParams type and both return a plain
     * CommonResponse. The two differ only in endpoint, so the caller's choice of method decides
     * between an update and a new entry.
     */
    public CommonResponse editBorad(BoradEditParams params) {
        HttpRequest httpRequest = new HttpRequest("https://portal.example/govapi/api/editAppMessageBorad", config);
        return httpRequest.request(CommonResponse.class, HttpMethod.POST, params.getMap());
    }

    public BoradListResponse getBoradList(BoradListParams params) {
        HttpRequest httpRequest = new HttpRequest("https://portal.example/govapi/api/getAppMessageBoradList", config);
        return httpRequest.request(BoradListResponse.class, HttpMethod.GET, params.getMap());
    }

    /**
     * Search goes out as POST with BoradSerchParams, while the plain list above uses GET with
     * BoradListParams.
     */
    public BoradSerchResponse searchBorad(BoradSerchParams params) {
        HttpRequest httpRequest = new HttpRequest("https://portal.example/govapi/api/getAppMessageBoradSearchList", config);
        return httpRequest.request(BoradSerchResponse.class, HttpMethod.POST, params.getMap());
    }

    public CommonResponse addBorad(BoradEditParams params) {
        HttpRequest httpRequest = new HttpRequest("https://portal.example/govapi/api/addAppMessageBorad", config);
        return httpRequest.request(CommonResponse.class, HttpMethod.POST, params.getMap());
    }

    public CommonResponse deleteBorad(GovDetailParams params) {
        // The id is appended to the path as its last segment, and the full map is still sent as
        // the POST body. For example, an id of 42 gives a path ending in deleteAppMessageBorad/42.
        HttpRequest httpRequest = new HttpRequest("https://portal.example/govapi/api/deleteAppMessageBorad/" + params.getId(), config);
        return httpRequest.request(CommonResponse.class, HttpMethod.POST, params.getMap());
    }
}
