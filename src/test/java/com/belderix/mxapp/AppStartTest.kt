/*
 * Drives the whole app from its launch intent through the screens it opens, with CloudSession for
 * the server side. nextScreen builds whatever the last screen started, awaitUi runs the main
 * looper until cloud answers land, and awaitStarted picks a started screen out of the application
 * context. Controllers built here go into opened, and those built by nextScreen go into that
 * helper's own list. tearDown destroys both and closes MQTTManage, so no screen or connection
 * outlives a test.
 */
package com.belderix.mxapp

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.belderix.lib_utils.MQTTManage
import com.belderix.mxapp.base.dialog.AgreementDialog
import com.belderix.mxapp.page.account.databinding.ActivityPasswordBinding
import com.belderix.mxapp.page.account.ui.PasswordActivity
import com.belderix.mxapp.page.account.ui.UserNameActivity
import com.belderix.mxapp.page.account.ui.VerificationCodeActivity
import com.belderix.mxapp.page.account.utils.AccountManager
import com.belderix.mxapp.page.home.ui.CreateHomeGuideActivity
import com.belderix.mxapp.page.home.ui.CreateRoomGuideActivity
import com.belderix.mxapp.ui.LoginGuideActivity
import com.belderix.mxapp.ui.MainActivity
import com.belderix.mxapp.ui.fragment.RoomFragment
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.config.ConfigurationRegistry
import org.robolectric.shadows.ShadowDialog

/**
 * The app as Android starts it, MXApplication then the launcher's activity, against the cloud
 * stand-in and its MQTT broker. README's start command runs appStartsAtItsFirstScreen.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    private val opened = mutableListOf<ActivityController<*>>()

    @After
    fun tearDown() {
        opened.forEach { it.pause().stop().destroy() }
        closeScreens()
        MQTTManage.close()
    }

    /** Starts the launcher's activity and the screen it goes on to once its countdown ends. */
    private fun launch(): Activity {
        val app = RuntimeEnvironment.getApplication()
        // The launch intent comes from the manifest, so the test follows whichever activity is
        // declared as the launcher.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().also { opened += it }.get()
        // This moves the main looper's clock on by 300 ms. nextScreen only idles without moving
        // the clock, so the countdown has to be due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        return launcher.nextScreen()
    }

    /** -Dstart.user=signed-in starts the app for a user who has signed in before. */
    @Test
    fun appStartsAtItsFirstScreen() {
        // Any value other than signed-in, including an unset property, starts a signed-out user.
        val signedIn = System.getProperty("start.user") == "signed-in"
        CloudSession(signedIn)
        val screen = launch()
        // A further 500 ms lets the first screen run its start-up work before it is drawn and
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        println("The app reached ${screen.javaClass.simpleName}")
        // Only native graphics draws the screen (-Drobolectric.graphicsMode=NATIVE, where Robolectric has it).
        if (ConfigurationRegistry.get(GraphicsMode.Mode::class.java) == GraphicsMode.Mode.NATIVE) {
            // The decor view is measured and laid out at 1080×1920 by hand, so the layout and the
            // bitmap it is drawn into share one size.
            val root = screen.window.decorView.apply {
                measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                layout(0, 0, 1080, 1920)
            }
            Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
                .compress(Bitmap.CompressFormat.PNG, 100, File("target/start-screen.png").outputStream())
            println("Screenshot: target/start-screen.png")
        }
        assertEquals(if (signedIn) MainActivity::class.java else LoginGuideActivity::class.java, screen.javaClass)
    }

    @Test
    fun newUserAgreesRegistersAndCreatesAHome() {
        val session = CloudSession(signedIn = false)
        // Signed out, the launcher must lead to LoginGuideActivity, which shows AgreementDialog
        // under that tag. Agreeing comes before anything else.
        val guide = launch() as LoginGuideActivity
        (guide.supportFragmentManager.findFragmentByTag("AgreementDialog") as AgreementDialog)
            .requireView().findViewById<View>(com.belderix.mxapp.base.R.id.btn_agree).performClick()
        // The push service's id for this install, which sign-in hands to the cloud.
        val clientId = AccountManager.getClientId()
        // This id is compared later with what the cloud stored for the new user.
        assertTrue(clientId.isNotEmpty())

        guide.binding.tvLogin.performClick()
        val login = guide.nextScreen() as UserNameActivity
        // The phone number is also the key under which the cloud keeps the code it issued, which
        // is read back on the verification screen.
        login.binding.loginUsername.setText("13812345678")
        login.binding.ivPolicy.performClick()
        login.binding.next.performClick()
        val verify = login.nextScreen() as VerificationCodeActivity
        // No button is clicked after entering the code, so entering it alone must make the screen
        // go on to PasswordActivity.
        verify.binding.etVerificationCode.setText(session.state.codes["13812345678"])
        val password = verify.nextScreen() as PasswordActivity
        (password.binding as ActivityPasswordBinding).loginPwd.setText("n3wSecret")
        (password.binding as ActivityPasswordBinding).next.performClick()
        // A lambda rather than a value, so each awaitUi poll reads the current user list.
        // singleOrNull stays null if the account were stored twice, so the wait would time out.
        val user = { session.state.users.singleOrNull { it.account == "13812345678" } }
        awaitUi { user() != null }
        assertEquals(clientId, user()!!.clientId)

        // No home yet: the main screen opens the guide.
        val homeGuide = password.nextScreen().nextScreen() as CreateHomeGuideActivity
        homeGuide.binding.btnNext.performClick()
        val rooms = homeGuide.nextScreen() as CreateRoomGuideActivity
        // rows() lays the list out so its rows exist. The last row opens a dialog for a room name,
        // which is filled in and confirmed through the shared dialog ids.
        rooms.binding.roomList.rows().last().performClick()
        ShadowDialog.getLatestDialog().apply {
            findViewById<TextView>(com.belderix.mxapp.base.R.id.dialog_edittext).text = "Studio"
            findViewById<View>(com.belderix.mxapp.base.R.id.btn_right).performClick()
        }
        rooms.binding.btnNext.performClick()
        awaitUi { rooms.isFinishing }
        awaitStarted("MainActivity")
        // A fresh MainActivity is built, and its RoomFragment is polled until the new room appears
        // in mRoomList.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { opened += it }.get()
        val homeTab = main.supportFragmentManager.fragments.first { it is RoomFragment } as RoomFragment
        awaitUi { homeTab.mRoomList?.any { it.name == "Studio" } == true }
    }
}
