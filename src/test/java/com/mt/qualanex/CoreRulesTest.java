/*
 * Checks the lower-level rules the UI tests lean on, using one sample login reply for the first
 * two tests. The reply is parsed with JsonParser into the response beans, mapped and saved as the
 * stored login user, then updated, reloaded and cleared by logout. The same JSON is also written
 * to the Mine cache and read back, and its expiry is judged from a timestamp kept in shared
 * preferences. Finally, MYApi must join paths onto whatever server URL was last set.
 */
package com.mt.qualanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mt.qualanex.app.MYApi;
import com.mt.qualanex.app.MYApplication;
import com.mt.qualanex.common.bean.LoginUser;
import com.mt.qualanex.common.dao.LoginUserDao;
import com.mt.qualanex.common.data.cache.FileManager;
import com.mt.qualanex.common.mapper.EntityMapper;
import com.mt.qualanex.module.main.data.cache.MineCacheImpl;
import com.mt.qualanex.module.main.response.MineResponse;
import com.mt.qualanex.module.register.response.LoginResponse;
import com.mt.qualanex.utils.JsonParser;

import org.junit.Test;

/** The rules under the jobs: reply parsing, the reply cache's expiry, the login user's store, URLs. */
public class CoreRulesTest extends AppTestSupport {

    /**
     * A reply with err 0 whose items hold basic, status and moreInfo blocks; the nested
     * avatar.img.url path and snake_case keys such as annual_income are what the bean mapping is
     * checked against.
     */
    private static final String LOGIN_REPLY = "{\"err\":0,\"msg\":\"\",\"timestamp\":\"1700000000\","
            + "\"items\":{\"basic\":{\"uid\":\"42\",\"token\":\"tok-42\",\"name\":\"小王\",\"gender\":1,"
            + "\"annual_income\":\"10-20万\",\"plan_marry_time\":\"一年内\","
            + "\"avatar\":{\"img\":{\"url\":\"http://127.0.0.1/a.png\"}}},"
            + "\"status\":{\"auth_fees_status\":1,\"info_status\":1,\"oldMember\":1},"
            + "\"moreInfo\":{\"familyDesc\":\"家\"}}}";

    @Test
    public void loginReplyParsesIntoTheBeansAndTheStoredUser() {
        LoginResponse reply = JsonParser.parserObject(LOGIN_REPLY, LoginResponse.class);
        assertEquals(0, reply.getErrCode());
        assertEquals("tok-42", reply.getLoginUser().getBaseUserInfo().getToken());
        assertEquals("10-20万", reply.getLoginUser().getBaseUserInfo().getAnnualIncome());
        assertEquals("http://127.0.0.1/a.png", reply.getLoginUser().getBaseUserInfo().getAvatar().getImg().getUrl());
        assertEquals(1, reply.getLoginUser().getStatus().getAuth_fees_status());
        assertEquals("家", reply.getLoginUser().getMoreInfo().getFamilyDesc());

        // Saving the mapped user through the DAO is what makes the application's getLoginUser
        // return it, so the next assertions read it back from the application rather than from the
        // reply.
        LoginUserDao.getInstance().save(EntityMapper.mapToUserFromLoginResponse(reply));
        MYApplication app = MYApplication.getInstance();
        LoginUser stored = app.getLoginUser();
        assertEquals("42", stored.getUid());
        assertEquals("tok-42", stored.getToken());

        // paying sets the user to a member; the cached user is read again after a reset
        LoginUserDao.getInstance().updateOldMember(0);
        app.resetLoginUser();
        assertEquals(0, app.getLoginUser().getOldMember());

        // Logout must clear both the application's copy and the DAO's stored user; each is checked
        // on its own.
        app.logout();
        assertNull(app.getLoginUser());
        assertNull(LoginUserDao.getInstance().getLoginUser());
    }

    @Test
    public void cachedReplyExpiresAfterTenMinutes() throws Exception {
        final MineCacheImpl cache = new MineCacheImpl();
        // The login JSON is parsed as a MineResponse here; after the round trip through the cache
        // only its err code is compared.
        cache.put(JsonParser.parserObject(LOGIN_REPLY, MineResponse.class));
        // The file may not exist yet when put returns, so the test polls isCached before reading
        // it back.
        waitFor("cache file", cache::isCached);
        MineResponse back = (MineResponse) cache.get().toBlocking().first();
        assertEquals(0, back.getErrCode());
        assertFalse(cache.isExpired());

        // The last-update time lives in the SETTINGS preferences under this key; overwriting it
        // moves the update back without waiting.
        String key = "last_cache_update_mine_mine";
        // Nine minutes ago is still inside the ten-minute window, so isExpired stays false; the
        // next write of eleven minutes ago is past it and flips the answer.
        FileManager.writeToPreferences(MYApplication.getInstance(), "com.marryu.SETTINGS", key,
                System.currentTimeMillis() - 9 * 60 * 1000);
        assertFalse(cache.isExpired());
        FileManager.writeToPreferences(MYApplication.getInstance(), "com.marryu.SETTINGS", key,
                System.currentTimeMillis() - 11 * 60 * 1000);
        assertTrue(cache.isExpired());
        // An expired check also leads to the cache file being removed, which the test waits for
        // instead of expecting at once.
        waitFor("expired file evicted", () -> !cache.isCached());
    }

    @Test
    public void pathsJoinTheServerWithAndWithoutLeadingSlash() {
        // The base has a path and no trailing slash; getUrl must put exactly one slash between it
        // and the path, whether or not the path starts with one.
        MYApi.setServerUrl("http://127.0.0.1:9/base");
        assertEquals("http://127.0.0.1:9/base/user/info", MYApi.getUrl("/user/info"));
        assertEquals("http://127.0.0.1:9/base/user/power", MYApi.getUrl("user/power"));
        // The agreement page is expected to carry the base just set, joined the same way as getUrl
        // joins paths.
        assertEquals("http://127.0.0.1:9/base/agreement.html", MYApi.AGREEMENT_URL);
    }
}
