/*
 * Uses BLAccountService against the account cache, without starting an AppStart.Run. It signs out,
 * signs a user into the cache, changes the nickname and reads it back. Sending a registration code
 * answers failure.
 */
package cn.com.broadlink.unify.libs.data_logic.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.com.broadlink.account.result.BLGetUserInfoResult;
import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BLAccountServiceTest {

    @Test
    public void theSignedInUserIsReadAndChangedAndCodesNeedTheService() {
        // The account API is initialized before the service is created and used.
        BLAccountAPI.init();
        BLAccountService service = new BLAccountService();
        // Signing out first makes the starting state the same whatever earlier tests left in the
        // cache.
        service.loginOut();
        assertFalse(service.localLogin());

        BLAccountCacheHelper.userInfo().login("user-1", "session-1");
        // localLogin follows the cache: writing a user id and session there is enough to count as
        // signed in.
        assertTrue(service.localLogin());

        assertTrue(service.modifyUserNickname("Ann").blockingFirst().succeed());
        // A successful nickname change is also written into the cached user info.
        assertEquals("Ann", BLAccountCacheHelper.userInfo().getUserNickName());
        BLGetUserInfoResult info = service.getUserInfo(Collections.singletonList("user-1")).blockingFirst();
        assertTrue(info.succeed());
        assertEquals("Ann", info.getInfo().get(0).getNickname());

        // Unlike the nickname and user-info calls, sending a code gives a failed result here.
        assertFalse(service.sendRegVCode("ann@example.com").blockingFirst().succeed());
    }
}
