package com.video.lizhi.utils.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.video.lizhi.server.entry.User;
import com.video.lizhi.utils.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

    /** Starts the app again: fresh singletons over the stored preferences. */
    private static UserManager restart() {
        ReflectionHelpers.setStaticField(PreferenceHelper.class, "instance", null);
        ReflectionHelpers.setStaticField(UserManager.class, "instance", null);
        return UserManager.ins();
    }

    @Before
    public void setUp() {
        restart();
    }

    @Test
    public void savedUserIsKeptLoadedAndCleared() {
        assertFalse(UserManager.ins().isLogin());
        assertEquals("", UserManager.ins().getUid());

        User user = User.formatUser("{\"uid\":\"42\",\"token\":\"t-1\",\"nickname\":\"Ann\",\"firm_finish\":1,"
                + "\"share_info\":{\"share_url\":\"http://s/42\"}}");
        UserManager.ins().saveUserInfo(user);

        UserManager again = restart();
        assertTrue(again.isLogin());
        assertEquals("t-1", again.getToken());
        assertEquals("Ann", again.getNickname());
        assertEquals(1, again.getFirm_finish());
        assertEquals("http://s/42", again.loginUser.getShare_info().getShare_url());

        final boolean[] told = {false};
        again.loadUserInfo(new UserManager.LoadCallBack() {
            @Override
            public void onComlpete() {
                told[0] = UserManager.ins().isLogin();
            }
        });
        assertTrue(told[0]);

        again.logout(RuntimeEnvironment.getApplication());
        assertFalse(again.isLogin());
        assertNull(restart().getLoginUser());
    }
}
