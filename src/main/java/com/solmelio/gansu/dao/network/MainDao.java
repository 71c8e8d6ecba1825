/*
 * Collects the app's general remote calls: version check, splash ad, site info, channel lists, the
 * app template config, subscription, integral queries, open-app statistics and file downloads.
 * Most methods build a new HttpRequest on the inherited config and map the reply into a response
 * class. The version and splash calls instead fetch raw text from a URL carried in their params
 * and hand it to ResponseParser. Channel and site lookups can read a static JSON document instead
 * of the API, and then derive success from whether the result has an id. downloadFiles calls
 * downloadFile once per URL.
 */
package com.solmelio.gansu.dao.network;

import android.content.Context;
import android.text.TextUtils;

import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.network.http.HttpRequest;
import com.solmelio.gansu.common.network.http.RequestConfig;
import com.solmelio.gansu.common.network.http.params.HttpMethod;
import com.solmelio.gansu.common.network.http.params.RequestParam;
import com.solmelio.gansu.common.network.dao.ApiBaseDao;
import com.solmelio.gansu.common.network.download.manager.listener.DownloadListener;
import com.solmelio.gansu.common.utils.LogUtil;
import com.solmelio.gansu.dao.config.SiteConfigHelper;
import com.solmelio.gansu.dao.parser.ResponseParser;
import com.solmelio.gansu.dao.model.params.main.ChannelInfoParams;
import com.solmelio.gansu.dao.model.params.main.ChannelListParams;
import com.solmelio.gansu.dao.model.params.main.OpenAppParams;
import com.solmelio.gansu.dao.model.params.main.RequestSplashADParam;
import com.solmelio.gansu.dao.model.params.main.VersionUpdateParams;
import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;
import com.solmelio.gansu.dao.model.params.user.IntegralDetailParams;
import com.solmelio.gansu.dao.model.params.user.IntegralRuleParams;
import com.solmelio.gansu.dao.model.params.user.PersonalIntegralParams;
import com.solmelio.gansu.dao.model.response.ChannelListResult;
import com.solmelio.gansu.dao.model.response.config.AppConfigBean;
import com.solmelio.gansu.dao.model.response.main.ChannelInfoResponse;
import com.solmelio.gansu.dao.model.response.main.RequestSiteInfoResult;
import com.solmelio.gansu.dao.model.response.main.SplashADResult;
import com.solmelio.gansu.dao.model.response.main.VersionUpdateResult;
import com.solmelio.gansu.dao.model.response.user.IntegralDetailBaseResponse;
import com.solmelio.gansu.dao.model.response.user.IntegralRuleResponse;
import com.solmelio.gansu.dao.model.response.user.PersonalIntegralResponse;

import java.io.File;
import java.util.Iterator;
import java.util.List;

/**
 * describe：http操作
 */
public class MainDao extends ApiBaseDao {
    /**
     * Keeps nothing of its own. The config given to ApiBaseDao is read by every request built
     * below.
     */
    public MainDao(Context context, RequestConfig config) {
        super(context, config);
    }

    /**
     * Fetches the update description from the URL inside the params. requestString returns the
     * body as text, so ResponseParser.parseVersionUpdate decides its shape, not HttpRequest.
     */
    public VersionUpdateResult getVersionUpdate(VersionUpdateParams params) {
        HttpRequest httpRequest = new HttpRequest(params.getJsonUrl(), config);
        String json = httpRequest.requestString("", HttpMethod.GET);
        return ResponseParser.parseVersionUpdate(json);
    }

    public ChannelListResult getChannelList(ChannelListParams params) {
        // An empty or null JSON path selects the API, which is called with POST and the params
        // map. Any other value is fetched directly with GET and no parameters.
        if(TextUtils.isEmpty(params.getJsonPath())) {    //为空，则返回接口请求数据
            HttpRequest httpRequest = new HttpRequest("configapi/api/config/channel/getChannelList", config);
            return httpRequest.request(ChannelListResult.class, HttpMethod.POST, params.getMap());
        } else {    //否则请求json数据
            HttpRequest httpRequest = new HttpRequest(params.getJsonPath(), config);
            ChannelListResult channelListResult = httpRequest.request(ChannelListResult.class, HttpMethod.GET, null);
            // Success is derived from the id. A non-empty id marks success; an empty or null id
            // marks failure, since TextUtils.isEmpty covers both.
            channelListResult.set_success(!TextUtils.isEmpty(channelListResult.getId()));
            return channelListResult;
        }
    }

    public AppConfigBean getAppConfig() {
        HttpRequest httpRequest = new HttpRequest("configapi/api/config/appTpl/getClienttplData", config);
        // A fresh CommonParams map is the whole body, so the result depends on no caller input.
        return httpRequest.request(AppConfigBean.class, HttpMethod.POST, new CommonParams().getMap());
    }

    /**
     * Same pattern as getVersionUpdate: the raw text comes from the params' URL and is parsed by
     * ResponseParser.parseSplashAd.
     */
    public SplashADResult getSplashAd(RequestSplashADParam requestSplashADParam) {
        HttpRequest httpRequest = new HttpRequest(requestSplashADParam.getJsonUrl(), config);
        String json = httpRequest.requestString("", HttpMethod.GET);
        return ResponseParser.parseSplashAd(json);
    }

    /**
     * Downloads one URL to filePath and returns true on success. Null arguments return false at
     * once. An exception is logged and also gives false.
     */
    public boolean downloadFile(String filePath, String fileUrl, DownloadListener downloadListener) {
        if(filePath == null || fileUrl == null) {
            return false;
        }

        try {
            File localFile = new File(filePath);
            if(localFile.exists()) { //如果有了该文件就不再下载
                // With no real transfer, the listener still gets progress 100 of 100 with the flag
                // true, the same completion report a download would end with.
                if (downloadListener != null) {
                    downloadListener.onProgress(100L, 100L, true);
                }
                return true;
            }
            // Only one trailing slash is removed, so a URL ending "a.png/" becomes "a.png".
            if(fileUrl.endsWith("/")){
                fileUrl = fileUrl.substring(0, fileUrl.length()-1);
            }
            HttpRequest httpRequest = new HttpRequest(fileUrl, config);
            // The target file and the listener are passed as named parameters, file and callback,
            // of the DOWNLOAD request.
            RequestParam file = httpRequest.createParam("file", localFile);
            RequestParam listener = httpRequest.createParam("callback", downloadListener);
            int code = httpRequest.requestForCode("", HttpMethod.DOWNLOAD, file, listener);
            // A code of 0 means success; any other code falls through to the final false.
            if (code == 0) {
                return true;
            }
        } catch (Exception e) {
            LogUtil.log("MainDao " + e.getMessage());
            return false;
        }
        return false;
    }

    public boolean downloadFiles(String saveFileDir, List<String> fileUrls, DownloadListener downloadListener) {
        // A null or empty list returns false, so it counts as a failure, not as nothing to do.
        if (fileUrls == null || fileUrls.isEmpty()) {
            return false;
        } else {
            Iterator<String> iterator = fileUrls.iterator();

            // stops at the first failed download; true only when every file is present
            boolean downloaded;
            do {
                // Reached only after every URL has succeeded, or when the list runs out.
                if (!iterator.hasNext()) {
                    return true;
                }

                String fileUrl = iterator.next();
                // The last slash is kept. A URL ending
                // "/img/b.png" gives "/b.png", so saveFileDir is joined as "/sdcard/pics" +
                // "/b.png" with no extra separator.
                int slashIndex = fileUrl.lastIndexOf("/");
                String fileName = fileUrl.substring(slashIndex);
                // Because downloadFile returns true for a file that already exists, calling again
                // after a failure skips files saved earlier and retries from the failed one.
                downloaded = this.downloadFile(saveFileDir + fileName, fileUrl, downloadListener);
            } while (downloaded);
            return false;
        }
    }

    public ChannelInfoResponse getChannelInfo(ChannelInfoParams params) {
        HttpRequest httpRequest = new HttpRequest("configapi/api/config/channel/getChannelById", config);
        return httpRequest.request(ChannelInfoResponse.class, HttpMethod.POST, params.getMap());
    }

    /**
     * Same two-way choice between the API and a static JSON path as getChannelList, using a
     * different API endpoint.
     */
    public ChannelListResult getChildChannelList(ChannelListParams params) {
        if(TextUtils.isEmpty(params.getJsonPath())) {    //为空，则返回接口请求数据
            HttpRequest httpRequest = new HttpRequest("configapi/api/config/channel/getChildChannelListByCode", config);
            ChannelListResult result = httpRequest.request(ChannelListResult.class, HttpMethod.POST, params.getMap());
            // The API puts child channels in children. Moving them into list and clearing children
            // gives callers the same shape as getChannelList. When children is null, the list is
            // left as returned.
            if (result.getChildren() != null) {
                result.setList(result.getChildren());
                result.setChildren(null);
            }
            return result;
        } else {    //否则请求json数据
            HttpRequest httpRequest = new HttpRequest(params.getJsonPath(), config);
            ChannelListResult channelListResult = httpRequest.request(ChannelListResult.class, HttpMethod.GET, null);
            // Same id-based success rule as getChannelList.
            channelListResult.set_success(!TextUtils.isEmpty(channelListResult.getId()));
            return channelListResult;
        }
    }

    public RequestSiteInfoResult getSiteInfo(boolean isJson) {
        HttpRequest httpRequest;
        if (isJson) {
            // SiteConfigHelper.loadSiteConfig runs only on this static-JSON path, before the
            // fetch; the API path below does not call it.
            SiteConfigHelper.loadSiteConfig();
            httpRequest = new HttpRequest("https://portal.example/json/config/site.sitejson", config);
            RequestSiteInfoResult requestSiteInfoResult = httpRequest.request(RequestSiteInfoResult.class, HttpMethod.GET, null);
            // The success field is assigned directly, using the same rule: a non-empty id means
            // success.
            requestSiteInfoResult._success = !TextUtils.isEmpty(requestSiteInfoResult.getId());
            return requestSiteInfoResult;
        } else {
            httpRequest = new HttpRequest("configapi/api/config/site/getSiteInfo", config);
            // The API path sends only a fresh CommonParams map with GET, so the caller controls
            // nothing but the isJson choice.
            return httpRequest.request(RequestSiteInfoResult.class, HttpMethod.GET, new CommonParams().getMap());
        }

    }

    public CommonResponse subscribe(CommonParams params) {
        HttpRequest httpRequest = new HttpRequest("memberapi/api/member/subscribe", config);
        return httpRequest.request(CommonResponse.class, HttpMethod.POST, params.getMap());
    }

    /**
     * The three integral calls, detail list, personal total and rules, each POST their own params
     * type to their own endpoint.
     */
    public IntegralDetailBaseResponse getIntegralDetail(IntegralDetailParams params) {
        HttpRequest httpRequest = new HttpRequest("integralapi/api/integral/detail/list", config);
        return httpRequest.request(IntegralDetailBaseResponse.class, HttpMethod.POST, params.getMap());
    }

    public PersonalIntegralResponse getPersonalIntegral(PersonalIntegralParams params) {
        HttpRequest httpRequest = new HttpRequest("integralapi/api/integral/user/query", config);
        return httpRequest.request(PersonalIntegralResponse.class, HttpMethod.POST, params.getMap());
    }

    public IntegralRuleResponse getIntegralRule(IntegralRuleParams params) {
        HttpRequest httpRequest = new HttpRequest("integralapi/api/integral/rule/display", config);
        return httpRequest.request(IntegralRuleResponse.class, HttpMethod.POST, params.getMap());
    }

    /**
     * Reports an app opening with GET; the reply is only a CommonResponse.
     */
    public CommonResponse openApp(OpenAppParams params) {
        HttpRequest httpRequest = new HttpRequest("operationapi/api/operation/statistics/openApp", config);
        return httpRequest.request(CommonResponse.class, HttpMethod.GET, params.getMap());
    }
}
