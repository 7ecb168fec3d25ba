/*
 * Checks the key-value stores behind the session helpers: LoginManager's token and credentials,
 * AppConfigManager's attribute config and current home, and RoleManager's global role flag. MMKV
 * must be initialised before any store is touched, and each test starts from a cleared login
 * store.
 */
package com.belderix.mxapp.base.utils

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SessionStoresTest {

    @Before
    fun setUp() {
        MMKV.initialize(ApplicationProvider.getApplicationContext<Application>())
        // Clearing here keeps one test's saved login from carrying into the next.
        LoginManager.clearAll()
    }

    @Test
    fun loginSessionIsKeptInItsStore() {
        assertFalse(LoginManager.isLogin())
        LoginManager.saveToken("token-1")
        LoginManager.saveLoginInfo("user@example.com", "secret")
        AppConfigManager.saveAttrConfig("""{"theme":1}""")

        // A new handle on the same stores, as the next start of the app opens them.
        assertEquals("token-1", MMKV.mmkvWithID("login").decodeString("login.token"))
        // A saved token alone is enough for isLogin to return true.
        assertTrue(LoginManager.isLogin())
        assertEquals("user@example.com", LoginManager.getAccount())
        assertEquals("secret", LoginManager.getPassword())
        assertEquals("""{"theme":1}""", AppConfigManager.getAttrConfig())

        // Removing the token ends the login but keeps the account. Only clearAll empties the
        // account, and it becomes "" rather than null.
        LoginManager.removeToken()
        assertFalse(LoginManager.isLogin())
        assertEquals("user@example.com", LoginManager.getAccount())
        LoginManager.clearAll()
        assertEquals("", LoginManager.getAccount())
    }

    @Test
    fun currentHomeAndRole() {
        AppConfigManager.setUseHomeData(12, "Villa", "key", "101010100", "Beijing")
        assertEquals(12, AppConfigManager.useHomeId)
        assertEquals("Villa", AppConfigManager.getUseHomeName())
        // Clearing the location leaves the network key set by setUseHomeData in place. Clearing
        // the home data then resets the id to 0.
        AppConfigManager.updateUseHomeLocation(null, null)
        assertEquals("key", AppConfigManager.useHomeNetworkKey)
        assertNull(AppConfigManager.useHomeLocationCity)
        AppConfigManager.clearUseHomeData()
        assertEquals(0, AppConfigManager.getUseHomeId())

        // CURRENT_HOME_ROLE is a shared global: 1 reads as admin and not owner, and 0 reads as
        // owner. At the end it is set back to 2, the same value DeviceDetailTest restores after
        // each of its tests.
        RoleManager.CURRENT_HOME_ROLE = 1
        assertTrue(RoleManager.isAdmin() && RoleManager.isNotOwner() && !RoleManager.isUser())
        RoleManager.CURRENT_HOME_ROLE = 0
        assertTrue(RoleManager.isOwner())
        RoleManager.CURRENT_HOME_ROLE = 2
    }
}
