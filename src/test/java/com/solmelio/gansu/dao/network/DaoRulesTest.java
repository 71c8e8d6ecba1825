/*
 * Checks the DAO rules for fetched JSON files, failed calls, downloads and uploads. Each test
 * queues its answers in the order its calls consume them. Absolute addresses on host h still reach
 * the mock server because LocalPortal rewrites every request's host, and sent then confirms which
 * paths were hit.
 */
package com.solmelio.gansu.dao.network;

import static org.junit.Assert.*;

import com.solmelio.gansu.common.network.download.manager.listener.DownloadListener;
import com.solmelio.gansu.dao.model.params.main.*;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradUpLoadParams;
import com.solmelio.gansu.dao.model.response.ChannelListResult;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.util.*;

public class DaoRulesTest extends LocalPortal {
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void versionAndSplashAdFilesParseOrFail() throws Exception {
        VersionUpdateParams version = new VersionUpdateParams();
        version.put("jsonUrl", "http://h/v");
        RequestSplashADParam splash = new RequestSplashADParam();
        splash.put("jsonUrl", "http://h/ad");
        // Three successes and then a 404, consumed in call order: the code object, the empty
        // object, the array, then the failure.
        answer(200, "{\"code\":\"3\"}", "{}", "[1]");
        answer(404, "");
        assertEquals("3", main.getVersionUpdate(version).data.get("code"));
        assertTrue(main.getSplashAd(splash)._success);
        // Both sides must be false; the array is not an object, and the 404 is consumed only once
        // the array call has failed.
        assertFalse(main.getVersionUpdate(version)._success || main.getSplashAd(splash)._success);
        // Only the first request is checked: the version file's path, now on the mock server.
        sent("GET /v");
    }

    @Test
    public void jsonFilesSucceedByIdAndChildrenMoveIntoList() throws Exception {
        ChannelListParams params = new ChannelListParams();
        // Five answers for five calls: site info with an id, a child list, a channel list with an
        // id, then two empty objects that must both fail.
        answer(200, "{\"id\":\"61\"}", "{\"children\":[{}]}", "{\"id\":\"7\"}", "{}", "{}");
        assertTrue(main.getSiteInfo(true)._success);
        ChannelListResult result = main.getChildChannelList(params);
        assertTrue(result.getList().size() == 1 && result.getChildren() == null);
        params.put("jsonPath", "http://h/c");
        assertTrue(main.getChannelList(params)._success);
        assertFalse(main.getChildChannelList(params)._success || main.getSiteInfo(true)._success);
        // The site file, the child list endpoint and the jsonPath address must be fetched in this
        // order.
        sent("GET /json/config/site.sitejson");
        sent("POST /configapi/api/config/channel/getChildChannelListByCode");
        sent("GET /c");
    }

    @Test
    public void aFailedCallGivesAnUnsuccessfulResult() {
        // An unparseable 200 and a 500 whose body claims success must both give false, so a failed
        // status's body is never read as a result.
        answer(200, "not json");
        answer(500, "{\"_success\":true}");
        assertFalse(main.getAppConfig()._success || main.getAppConfig()._success);
    }

    @Test
    public void downloadFileSavesOnceTrimmingASlashOrLeavesNoFile() throws Exception {
        File file = new File(folder.getRoot(), "a");
        List<String> progress = new ArrayList<>();
        DownloadListener listener = (done, total, finished) -> progress.add(done + "/" + total + finished);
        answer(404, "");
        answer(200, "png");
        // The 404 must return false and leave no file behind.
        assertFalse(main.downloadFile(file.getPath(), "http://h/a", null) || file.exists());
        // The trailing slash must be dropped, so this still fetches /a; the 3-byte body reports
        // 3/3 while copying and 3/3 done at the end.
        assertTrue(main.downloadFile(file.getPath(), "http://h/a/", listener));
        // No answer is left queued and the listener sees only 100/100 done, so the already saved
        // file must count as a success without a new transfer.
        assertTrue(main.downloadFile(file.getPath(), "http://h/a", listener));
        assertEquals(Arrays.asList("3/3false", "3/3true", "100/100true"), progress);
        // A null or empty path or address must fail.
        assertFalse(main.downloadFile(null, "", null) || main.downloadFile("", null, null));
        // Exactly two downloads reached the server, both at /a.
        sent("GET /a");
        sent("GET /a");
    }

    @Test
    public void downloadFilesStopAtTheFirstFailure() {
        String dir = folder.getRoot().getPath();
        // a succeeds and b gets the 404, after which c must not be requested.
        answer(200, "a");
        answer(404, "");
        assertFalse(main.downloadFiles(dir, Arrays.asList("http://h/a", "http://h/b", "http://h/c"), null));
        // Two requests show that the list stopped at b.
        assertEquals(2, server.getRequestCount());
        // No answer is queued for this download, so the file a saved above must be reused.
        assertTrue(main.downloadFiles(dir, Arrays.asList("http://h/a"), null));
        // A null or empty list must fail rather than count as nothing to do.
        assertFalse(main.downloadFiles(dir, null, null) || main.downloadFiles(dir, new ArrayList<>(), null));
    }

    @Test
    public void uploadSendsTheImageAsAFilePart() throws Exception {
        BoradUpLoadParams params = new BoradUpLoadParams();
        // An empty file named a.png, created in the temporary folder.
        params.setFile(folder.newFile("a.png"));
        answer(200, "{\"data\":\"http://h/a.png\"}");
        assertEquals("http://h/a.png", gov.uploadImage(params).data);
        // No query, shown as null, then a multipart body with the siteId field before the file
        // part; (?s) lets .* run across the line breaks between parts.
        assertTrue(sent("POST .*/upload").matches("(?s)null .*name=\"siteId\".*name=\"file\"; filename=\"a.png\".*"));
    }
}
