/*
 * Walks the start and account screens as a new user would. Each screen is built by Robolectric
 * from an intent, its views are filled and clicked, and the screen it opens is fetched and driven
 * in turn. A CloudSession made at the start of each test holds the accounts, verification codes
 * and tokens the screens' requests work against. The tests seed that state, then check what the
 * screens show and what the session state and LoginManager hold afterwards. Asynchronous outcomes
 * are checked with awaitUi or awaitStarted.
 */
package com.belderix.mxapp.page.account

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.belderix.mxapp.CloudSession
import com.belderix.mxapp.awaitStarted
import com.belderix.mxapp.awaitUi
import com.belderix.mxapp.withoutExit
import com.belderix.mxapp.base.dialog.AgreementDialog
import com.belderix.mxapp.base.utils.AgreementManager
import com.belderix.mxapp.base.utils.LoginManager
import com.belderix.mxapp.nextScreen
import com.belderix.mxapp.page.account.databinding.ActivityPasswordBinding
import com.belderix.mxapp.page.account.ui.PasswordActivity
import com.belderix.mxapp.page.account.ui.SelectCodeActivity
import com.belderix.mxapp.page.account.ui.UserNameActivity
import com.belderix.mxapp.page.account.ui.VerificationCodeActivity
import com.belderix.mxapp.ui.AppStateActivity
import com.belderix.mxapp.ui.LoginGuideActivity
import com.belderix.mxapp.ui.StartActivity
import com.belderix.mxapp.ui.WechatBindPhoneActivity
import com.belderix.mxapp.ui.WechatVerificationCodeActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The start and account screens, run as a new user uses them, against the cloud stand-in. */
@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {

    /**
     * This phone-number account is shared by the code-login, register, WeChat and quick-login
     * tests. The code-login test shows a fresh session does not know it.
     */
    private val phone = "13812345678"

    /**
     * Builds and resumes an activity of type T. Int and Boolean extras keep their types so
     * getIntExtra and getBooleanExtra can read them, and any other value is stored as its string.
     * For example, "mode" to 0 arrives as an Int; written as a string, it would read back as the
     * default.
     */
    private inline fun <reified T : Activity> start(vararg extras: Pair<String, Any>): T {
        val intent = Intent(ApplicationProvider.getApplicationContext(), T::class.java)
        extras.forEach { (k, v) ->
            when (v) {
                is Int -> intent.putExtra(k, v)
                is Boolean -> intent.putExtra(k, v)
                else -> intent.putExtra(k, v.toString())
            }
        }
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    private fun toastSays(text: String) = awaitUi { ShadowToast.getTextOfLatestToast()?.contains(text) == true }

    /**
     * Sets the password and presses next. This is the submit step for the login, register, reset
     * and quick-login modes alike.
     */
    private fun typePassword(screen: PasswordActivity, password: String) {
        val binding = screen.binding as ActivityPasswordBinding
        binding.loginPwd.setText(password)
        binding.next.performClick()
    }

    @Test
    fun splashShowsTheVersionAndRoutesByLoginState() {
        val session = CloudSession(signedIn = false)
        val splash = start<StartActivity>()
        assertEquals("V1.0", splash.binding.versionName.text.toString())
        // Advancing the main looper clock by 300 ms runs the splash's delayed routing. With no
        // token, the splash finishes and opens LoginGuideActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertTrue(splash.isFinishing)
        awaitStarted("LoginGuideActivity")

        // A token issued by the session's own sign-in makes the second launch route to
        // MainActivity instead.
        LoginManager.saveToken(session.state.signIn(session.user))
        start<StartActivity>()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        awaitStarted("MainActivity")
    }

    @Test
    fun agreementConsentAndPolicyDocuments() {
        val session = CloudSession(signedIn = false)
        val guide = start<LoginGuideActivity>()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = guide.supportFragmentManager.findFragmentByTag("AgreementDialog") as AgreementDialog
        val text = dialog.requireView().findViewById<TextView>(com.belderix.mxapp.base.R.id.tv_content).text as Spanned
        // The first clickable span in the agreement text opens ProtocolActivity, titled "User
        // Agreement" through the top.bar.title extra.
        text.getSpans(0, text.length, ClickableSpan::class.java).first().onClick(guide.window.decorView)
        assertEquals("User Agreement", awaitStarted("ProtocolActivity").getStringExtra("top.bar.title"))

        dialog.requireView().findViewById<TextView>(com.belderix.mxapp.base.R.id.btn_agree).performClick()
        assertTrue(AgreementManager.isAgree())
        // Agreeing records consent in AgreementManager and leads to three requests under
        // /app/v1/help/docInfo, counted from the requests the session recorded.
        awaitUi { session.cloud.requests.count { it.path!!.startsWith("/app/v1/help/docInfo") } == 3 }

        // Declining ends the app; the exit is stopped here so the test can look at what came before.
        com.tencent.mmkv.MMKV.mmkvWithID("agreement").clearAll()
        // With the agreement store cleared, a new guide screen asks for consent again.
        val second = start<LoginGuideActivity>()
        shadowOf(Looper.getMainLooper()).idle()
        val decline = (second.supportFragmentManager.findFragmentByTag("AgreementDialog") as AgreementDialog)
            .requireView().findViewById<TextView>(com.belderix.mxapp.base.R.id.btn_quit)
        // withoutExit turns the process exit into an exception. runCatching keeps it so its
        // message, "exit 0", can be checked, and both guide screens must then be finishing.
        val exit = runCatching { withoutExit { decline.performClick() } }.exceptionOrNull()
        assertEquals("exit 0", exit?.message)
        assertTrue(second.isFinishing && guide.isFinishing)
    }

    @Test
    fun selectCountryCode() {
        CloudSession(signedIn = false)
        val login = start<UserNameActivity>()
        login.binding.selectRegionCode.performClick()
        val picker = login.nextScreen() as SelectCodeActivity
        val list = picker.binding.rvRegion
        // Rows exist only after measure and layout, and the 2000 px height must reach the Germany
        // row for first to find it.
        list.measure(0, 0); list.layout(0, 0, 1080, 2000)
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.region_name).text == "Germany" }
        row.performClick()
        assertTrue(picker.isFinishing)
        // The picker's result is handed back to the login screen by hand, after which the selected
        // region reads "(+49)".
        shadowOf(login).receiveResult(picker.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        assertEquals("(+49)", login.binding.tvSelectedRegion.text.toString())
    }

    @Test
    fun loginWithPassword() {
        val session = CloudSession(signedIn = false)
        // "mode" 0 with an account name leads to PasswordActivity. Without it, the phone-number
        // test below is sent to VerificationCodeActivity instead.
        val login = start<UserNameActivity>("mode" to 0)
        login.binding.loginUsername.setText("owner@example.com")
        login.binding.ivPolicy.performClick()
        login.binding.next.performClick()
        val password = login.nextScreen() as PasswordActivity

        // The same password screen takes both attempts. The wrong password shows the
        // incorrect-password toast, and the right one stores session.user's token.
        typePassword(password, "wrong")
        toastSays("account or password incorrect")
        typePassword(password, "secret")
        awaitUi { LoginManager.getToken() == session.user.token }
    }

    @Test
    fun codeLoginOfAnUnknownAccountGoesOnToRegister() {
        val session = CloudSession(signedIn = false)
        val login = start<UserNameActivity>()
        login.binding.loginUsername.setText(phone)
        login.binding.ivPolicy.performClick()
        login.binding.next.performClick()
        val verify = login.nextScreen() as VerificationCodeActivity

        // Entering the code the session issued for this unknown phone opens PasswordActivity in
        // mode 1, with the same code passed on.
        verify.binding.etVerificationCode.setText(session.state.codes[phone])
        val next = verify.nextScreen()
        assertTrue(next is PasswordActivity)
        assertEquals(1, next.intent.getIntExtra("mode", -1))
        assertEquals(session.state.codes[phone], next.intent.getStringExtra("code"))
    }

    @Test
    fun registerSetsAPassword() {
        val session = CloudSession(signedIn = false)
        // The code is seeded so the "code" extra matches what the session expects for this phone.
        session.state.codes[phone] = "246810"
        val screen = start<PasswordActivity>("mode" to 1, "account" to phone, "code" to "246810", "area" to "86")
        typePassword(screen, "n3wSecret")
        awaitUi { LoginManager.isLogin() }
        // Registering creates exactly one user for the phone, and that user holds the new password
        // and the token LoginManager saved.
        val user = session.state.users.single { it.account == phone }
        assertEquals("n3wSecret", user.password)
        assertEquals(user.token, LoginManager.getToken())
    }

    @Test
    fun forgotPasswordResetsIt() {
        val session = CloudSession(signedIn = false)
        val password = start<PasswordActivity>("mode" to 0, "account" to "owner@example.com")
        // The toolbar's right text opens the reset path. It leads to a UserNameActivity with a
        // disabled account field, then to the code and password screens, without the account being
        // typed again.
        password.binding.toolbar.findViewById<TextView>(com.belderix.mxapp.base.R.id.tv_right).performClick()
        val reset = password.nextScreen() as UserNameActivity
        assertFalse(reset.binding.loginUsername.isEnabled)
        reset.binding.next.performClick()
        val verify = reset.nextScreen() as VerificationCodeActivity
        verify.binding.etVerificationCode.setText(session.state.codes["owner@example.com"])
        val newPassword = verify.nextScreen() as PasswordActivity

        typePassword(newPassword, "fresh123")
        awaitUi { LoginManager.isLogin() }
        // The new password lands on session.user, the account the reset started from.
        assertEquals("fresh123", session.user.password)
    }

    @Test
    fun wechatSignInBindsAPhone() {
        val session = CloudSession(signedIn = false)
        val owner = session.state.addUser(phone, "secret")
        // issueRegisterToken(null) gives the WeChat token that both bind screens carry. owner
        // already holds the phone, so the code step should sign into owner's account, which the
        // token comparison checks.
        val wechat = session.state.issueRegisterToken(null)
        val bind = start<WechatBindPhoneActivity>("token" to wechat)
        bind.binding.loginUsername.setText(phone)
        bind.binding.ivPolicy.performClick()
        bind.binding.next.performClick()
        awaitStarted("WechatVerificationCodeActivity")

        // The code screen, as that route opens it.
        val verify = start<WechatVerificationCodeActivity>("account" to phone, "area" to "86", "token" to wechat, "account.exist" to true)
        verify.binding.etVerificationCode.setText(session.state.codes[phone])
        awaitUi { LoginManager.isLogin() }
        assertEquals(owner.token, LoginManager.getToken())
    }

    @Test
    fun quickLoginSetsAPassword() {
        val session = CloudSession(signedIn = false)
        // Here the register token is tied to the phone, and mode 3 makes the password screen
        // create that account with the typed password.
        val oneTap = session.state.issueRegisterToken(phone)
        val screen = start<PasswordActivity>("mode" to 3, "account" to phone, "token" to oneTap)
        typePassword(screen, "tap2login")
        awaitUi { LoginManager.isLogin() }
        assertEquals("tap2login", session.state.users.single { it.account == phone }.password)
    }

    @Test
    fun appStateScreenGoesBack() {
        val screen = start<AppStateActivity>()
        // iv_back is the toolbar's back control, and clicking it finishes the screen.
        screen.binding.toolbar.findViewById<android.view.View>(com.belderix.mxapp.base.R.id.iv_back).performClick()
        assertTrue(screen.isFinishing)
    }
}
