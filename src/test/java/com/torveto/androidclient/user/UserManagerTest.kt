/*
 * Tests that UserManager's login state follows loginInfo, that the current device defaults to the
 * first of its devs until devId is set, and that logout clears both.
 */
package com.torveto.androidclient.user

import com.torveto.androidclient.bean.LoginInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserManagerTest {

    /**
     * Two devices, of which only the first has a phones list, so phones depends on which device is
     * current.
     */
    private val login = LoginInfo(
        devs = listOf(LoginInfo.Dev("8001", "d1", "一", listOf("020"), "normal"), LoginInfo.Dev("8002", "d2", "二", null, "busy")),
        expire = 0, freshToken = "f", token = "t1", webToken = "w", mobile = "13800138000"
    )

    @Test
    fun loginStateRestsOnTheStoredToken() {
        assertFalse(UserManager.isLogin())
        assertEquals("", UserManager.getDevId())
        UserManager.loginInfo = login
        assertTrue(UserManager.isLogin())
        UserManager.logout()
        assertFalse(UserManager.isLogin())
        assertNull(UserManager.loginInfo)
    }

    @Test
    fun firstDeviceIsCurrentUntilAnotherIsChosen() {
        UserManager.loginInfo = login
        assertEquals("d1", UserManager.devId)
        assertEquals("020", UserManager.phones)
        UserManager.devId = "d2"
        assertEquals("二", UserManager.getDev()?.name)
        // An id that matches no device gives a null dev instead of falling back to the first.
        UserManager.devId = "gone"
        assertNull(UserManager.dev)
        UserManager.logout()
        UserManager.loginInfo = login
        assertEquals("logout forgets the chosen device", "d1", UserManager.getDevId())
        // Ends logged out, so isLogin starts false in any test that runs later.
        UserManager.logout()
    }
}
