/*
 * Covers the mine tab and the screens reached from it: profile editing with avatar cropping,
 * logout, night mode, the about screen's update download, account deletion, voice services and the
 * store. Each test seeds the session's CloudState and drives a screen under Robolectric. It feeds
 * activity results back by hand where one screen starts another for a result, then asserts on the
 * state, stored settings or started intents. The teardown resets the night mode stored by
 * NightModeManager and closes open screens, because those outlive a single test.
 */
package com.belderix.mxapp.page.mine

import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.RecyclerView
import com.belderix.cloud.CloudState
import com.belderix.lib_utils.MQTTManage
import com.belderix.mxapp.CloudSession
import com.belderix.mxapp.awaitStarted
import com.belderix.mxapp.awaitUi
import com.belderix.mxapp.base.utils.LoginManager
import com.belderix.mxapp.base.utils.NightModeManager
import com.belderix.mxapp.closeScreens
import com.belderix.mxapp.nextScreen
import com.belderix.mxapp.page.mine.ui.AboutActivity
import com.belderix.mxapp.page.mine.ui.ClipActivity
import com.belderix.mxapp.page.mine.ui.CommodityActivity
import com.belderix.mxapp.page.mine.ui.DeleteAccountConfirmActivity
import com.belderix.mxapp.page.mine.ui.NightModeActivity
import com.belderix.mxapp.page.mine.ui.PersonalSettingActivity
import com.belderix.mxapp.page.mine.ui.SystemSettingActivity
import com.belderix.mxapp.page.mine.ui.ThirdVoiceServiceActivity
import com.belderix.mxapp.rows
import com.belderix.mxapp.ui.MainActivity
import com.belderix.mxapp.ui.ProtocolActivity
import com.belderix.mxapp.ui.fragment.MineFragment
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The mine tab and the screens it opens. */
@RunWith(RobolectricTestRunner::class)
class MineTest {

    private val session = CloudSession(signedIn = true)
    private val state = session.state

    @After
    fun tearDown() {
        // Resets both the current and the initial night mode to -1, so the mode chosen in one test
        // does not carry into the next.
        NightModeManager.changeMode(-1)
        NightModeManager.init(-1)
        closeScreens()
    }

    private fun dialogButton() = ShadowDialog.getLatestDialog().findViewById<View>(com.belderix.mxapp.base.R.id.btn_right)!!

    @Test
    fun mineTabShowsTheUserAndOpensEachEntry() {
        session.user.nickname = "Neo"
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.get().binding.tabMine.performClick()
        // The fragment is looked up again on every call because it may be added only after the tab
        // click is processed.
        val mine = { main.get().supportFragmentManager.fragments.filterIsInstance<MineFragment>().firstOrNull() }
        awaitUi { mine()?.isVisible == true && mine()!!.binding.tvName.text.toString() == "Neo" }

        val b = mine()!!.binding
        // Pairs each entry with the class name of the activity it must start; awaitStarted is
        // checked after each click, in order.
        listOf(
            b.personalInformation to "PersonalSettingActivity", b.itemFamilyManage to "HomeManageActivity",
            b.itemDeviceShare to "DeviceShareListActivity", b.itemNotificationCenter to "MessageCenterActivity",
            b.itemCommodity to "CommodityActivity", b.itemUseHelp to "UseHelpActivity", b.itemFeedback to "FeedbackActivity",
            b.itemSetting to "SystemSettingActivity", b.itemAboutUs to "AboutActivity"
        ).forEach { (item, screen) ->
            item.performClick()
            awaitStarted(screen)
        }
        // Destroys the main screen and closes the MQTT connection it uses, so neither stays open
        // across tests.
        main.pause().stop().destroy()
        MQTTManage.close()
    }

    @Test
    fun profileNicknameAndCroppedAvatarAreSaved() {
        val profile = Robolectric.buildActivity(PersonalSettingActivity::class.java).setup().get()
        profile.binding.nickname.performClick()
        ShadowDialog.getLatestDialog().findViewById<EditText>(com.belderix.mxapp.base.R.id.dialog_edittext).setText("Trinity")
        dialogButton().performClick()
        awaitUi { session.user.nickname == "Trinity" }

        profile.binding.headPic.performClick()
        // The popup's second option starts an image picker for a result, which is read back below.
        shadowOf(profile.application).latestPopupWindow.contentView.findViewById<View>(com.belderix.mxapp.base.R.id.tv_two).performClick()
        val picked = File(profile.cacheDir, "me.png")
        // Writes a real 300 by 200 PNG so the picker result points to a file the crop screen can
        // load.
        picked.outputStream().use { Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val pick = shadowOf(profile).nextStartedActivityForResult
        // Robolectric does not deliver results on its own, so the picker's OK result is handed
        // back with the file's URI.
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))

        val clip = profile.nextScreen() as ClipActivity
        // The crop screen needs a laid-out size before it can crop.
        clip.window.decorView.apply { measure(1080, 1920); layout(0, 0, 1080, 1920) }
        clip.binding.ivOk.performClick()
        awaitUi { session.user.avatar.isNotEmpty() }
        // single() also checks that exactly one image was uploaded.
        assertTrue(state.images.values.single().isNotEmpty())
        awaitUi { clip.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(clip).resultCode)
    }

    @Test
    fun logoutSignsOut() {
        val settings = Robolectric.buildActivity(SystemSettingActivity::class.java).setup().get()
        settings.binding.logout.performClick()
        dialogButton().performClick()
        // Logout clears both the stored token and the token held for the user in the state.
        awaitUi { LoginManager.getToken().isEmpty() }
        assertEquals(null, session.user.token)
        awaitStarted("LoginGuideActivity")
    }

    @Test
    fun nightModeIsChosenAndSaved() {
        val screen = Robolectric.buildActivity(NightModeActivity::class.java).setup().get()
        // Following the system is checked at first; unchecking it reveals the manual night option.
        assertTrue(screen.binding.modeChangeWithSystem.isChecked)
        screen.binding.modeChangeWithSystem.performClick()
        assertEquals(View.VISIBLE, screen.binding.nightMode.visibility)
        screen.binding.nightMode.performClick()
        // The mode is saved only by the toolbar's right button.
        screen.binding.toolbar.findViewById<View>(com.belderix.mxapp.base.R.id.tv_right).performClick()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, NightModeManager.getCurrentMode())
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun aboutOffersTheNewReleaseAndDownloadsIt() {
        // The release carries the version name "2.0.0", the number 99 and a 4096-byte package.
        state.appRelease = CloudState.AppRelease("2.0.0", 99, false, ByteArray(4096) { it.toByte() })
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        awaitUi { about.binding.newAppVersion.visibility == View.VISIBLE }
        assertEquals("2.0.0", about.binding.newAppVersion.text.toString())

        // Allows package installs so the download flow goes on to start the installer.
        shadowOf(about.packageManager).setCanRequestPackageInstalls(true)
        about.binding.checkAppVersion.performClick()
        dialogButton().performClick()
        var install: Intent? = null
        // Keeps the first started activity that arrives, which the download starts once it is
        // finished.
        awaitUi { shadowOf(about).nextStartedActivity?.also { install = it } != null }
        assertEquals("application/vnd.android.package-archive", install!!.type)
        // The package is saved under the release number 99, and its length matches the 4096 bytes
        // served.
        assertEquals(4096L, File(about.externalCacheDir, "99.apk").length())
        // The progress went to a local notification, on the channel the app's NotificationUtil made.
        assertTrue(about.getSystemService(NotificationManager::class.java).getNotificationChannel("mxapp_channel") != null)

        // The policy documents open in the document screen.
        about.binding.privacy.performClick()
        // awaitStarted returns the started intent, which carries the title of the document to
        // show.
        assertEquals("Privacy Policy", awaitStarted("ProtocolActivity").getStringExtra("top.bar.title"))
    }

    @Test
    fun accountIsDeleted() {
        val screen = Robolectric.buildActivity(DeleteAccountConfirmActivity::class.java).setup().get()
        screen.binding.next.performClick()
        // Picks the first action in the confirmation list.
        ShadowDialog.getLatestDialog().findViewById<RecyclerView>(com.belderix.mxapp.base.R.id.rv_actions).rows()[0].performClick()
        awaitUi { session.user !in state.users }
        // Deleting the account also removes the user's home, so no homes remain.
        assertTrue(state.homes.isEmpty())
        awaitStarted("LoginGuideActivity")
        assertFalse(LoginManager.isLogin())
    }

    @Test
    fun voiceServicesAndStoreAreListed() {
        state.voiceServices += CloudState.VoiceService("Voice assistant", "https://example.com/voice")
        val voice = Robolectric.buildActivity(ThirdVoiceServiceActivity::class.java).setup().get()
        // The single seeded service gives one row, and tapping it opens its URL in the document
        // screen.
        awaitUi { voice.binding.rvMoreService.adapter!!.itemCount == 1 }
        voice.binding.rvMoreService.rows()[0].performClick()
        assertEquals("https://example.com/voice", (voice.nextScreen() as ProtocolActivity).intent.getStringExtra("load.url"))

        state.commodities += CloudState.Commodity(1, 0, "Bulb", "9.90")
        state.commodities += CloudState.Commodity(2, 1, "Gift card", "20.00")
        val store = Robolectric.buildActivity(CommodityActivity::class.java).setup().get()
        store.window.decorView.apply { measure(1080, 1920); layout(0, 0, 1080, 1920) }
        // fragmentList[0] is the store's first page. Only the "Bulb" entry is expected there, not
        // the gift card seeded with the other second value.
        val first = store.fragmentList[0]
        awaitUi { first.view != null && first.binding.rvList.adapter!!.itemCount == 1 }
        val row = first.binding.rvList.rows()[0]
        assertEquals("Bulb", row.findViewById<TextView>(R.id.name).text.toString())
        row.findViewById<View>(R.id.btn_buy).performClick()
        // Buying opens a link ending in the commodity's id, which is 1 for the bulb.
        assertTrue(shadowOf(store).nextStartedActivity.dataString!!.endsWith("/shop/1.html"))
    }
}
