/*
 * Runs each DAO call once against the mock server and checks its method, its path and how siteId
 * travels. Each row pairs a regex for the request's method and path with a Call that invokes one
 * MainDao or GovDao method, and the parameterized runner runs the single test once per row, named
 * by that regex. The queued answer always claims success, so a false _success points to the
 * request or to the parsing.
 */
package com.solmelio.gansu.dao.network;

import static org.junit.Assert.assertTrue;

import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.dao.model.params.main.*;
import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.*;
import com.solmelio.gansu.dao.model.params.user.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameter;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;

@RunWith(ParameterizedRobolectricTestRunner.class)
public class DaoCallsTest extends LocalPortal {
    @Parameter
    public String request;
    @Parameter(1)
    public Call call;

    /**
     * Lets each row choose which of the two DAOs to call while the test supplies both of them.
     */
    interface Call {
        CommonResponse on(MainDao main, GovDao gov);
    }

    @Parameters(name = "{0}")
    public static Object[][] calls() {
        // Both params objects are built once and shared by all rows; detail carries id 5, which
        // the delete row expects as its final path segment.
        GovDetailParams detail = new GovDetailParams();
        detail.put("id", "5");
        CommonParams common = new CommonParams();
        return new Object[][]{
                {"POST .*/getChannelList", (Call) (m, g) -> m.getChannelList(new ChannelListParams())},
                {"POST .*/getChannelById", (Call) (m, g) -> m.getChannelInfo(new ChannelInfoParams())},
                {"POST .*/getClienttplData", (Call) (m, g) -> m.getAppConfig()},
                {"GET .*/getSiteInfo", (Call) (m, g) -> m.getSiteInfo(false)},
                {"POST .*/subscribe", (Call) (m, g) -> m.subscribe(common)},
                {"POST .*/list", (Call) (m, g) -> m.getIntegralDetail(new IntegralDetailParams())},
                {"POST .*/query", (Call) (m, g) -> m.getPersonalIntegral(new PersonalIntegralParams())},
                {"POST .*/display", (Call) (m, g) -> m.getIntegralRule(new IntegralRuleParams())},
                {"GET .*/openApp", (Call) (m, g) -> m.openApp(new OpenAppParams())},
                {"GET .*/getAppMessageBoradContent", (Call) (m, g) -> g.getGovDetail(detail)},
                {"POST .*/getAppMessageBoradDomain", (Call) (m, g) -> g.getBoardDomain(common)},
                {"GET .*/getAppMessageBoradLeaderList", (Call) (m, g) -> g.getBoradLeaders(common)},
                {"GET .*/getAppMessageBoradDeptList", (Call) (m, g) -> g.getBoradDepts(common)},
                {"GET .*/getAppMessageBoardType", (Call) (m, g) -> g.getBoardTypes(common)},
                {"GET .*/appMessageBoradStatistics", (Call) (m, g) -> g.getBoradStatistics(common)},
                {"POST .*/addAppMessageBorad", (Call) (m, g) -> g.addBorad(new BoradEditParams())},
                {"POST .*/editAppMessageBorad", (Call) (m, g) -> g.editBorad(new BoradEditParams())},
                {"GET .*/getAppMessageBoradList", (Call) (m, g) -> g.getBoradList(new BoradListParams())},
                {"POST .*/getAppMessageBoradSearchList", (Call) (m, g) -> g.searchBorad(new BoradSerchParams())},
                {"POST .*/deleteAppMessageBorad/5", (Call) (m, g) -> g.deleteBorad(detail)},
        };
    }

    @Test
    public void sendsItsParamsAsAQueryOrAFormAndReadsTheAnswer() throws Exception {
        // One queued answer per run, because each row makes a single request.
        answer(200, "{\"_success\":true}");
        assertTrue(call.on(main, gov)._success);
        String sent = sent(request);
        // sent gives the query, a space, then the body. A GET must carry siteId in its query and
        // have an empty body, as in "siteId=61 ". A POST must have no query, shown as null, and
        // siteId in its form body, as in "null siteId=61". The value 61 depends on the site
        // settings that CommonParams loads.
        assertTrue(sent, sent.matches(request.startsWith("GET") ? ".*siteId=61.* " : "null .*siteId=61.*"));
    }
}
