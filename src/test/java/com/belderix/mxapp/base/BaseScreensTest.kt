/*
 * Builds two shared screens directly with Robolectric. ProtocolActivity is opened with
 * WebViewActivity's title and URL extras, and QrScanActivity is fed a QR image made by
 * ScanManager. The web test checks the URL the WebView was last asked to load and the toolbar
 * title. The scan test finds the camera view among the content root's children, decodes a frame
 * into it, and checks that the activity returns the text as its result.
 */
package com.belderix.mxapp.base

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.belderix.mxapp.base.activity.QrScanActivity
import com.belderix.mxapp.base.activity.WebViewActivity
import com.belderix.mxapp.base.utils.ScanManager
import com.belderix.mxapp.ui.ProtocolActivity
import com.huawei.hms.hmsscankit.RemoteView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BaseScreensTest {

    @Test
    fun webPageLoadsWithItsTitle() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), ProtocolActivity::class.java)
            .putExtra(WebViewActivity.TOP_BAR_TITLE, "Privacy policy")
            .putExtra(WebViewActivity.LOAD_URL, "http://127.0.0.1/privacy.html")
        val activity = Robolectric.buildActivity(ProtocolActivity::class.java, intent).setup().get()

        // Query parameters are appended to the page URL before loading, and the exact string is
        // pinned, so their order and values are checked too.
        assertEquals("http://127.0.0.1/privacy.html?themecolor=FF33D1FF&theme=light", shadowOf(activity.binding.webview).lastLoadedUrl)
        assertEquals("Privacy policy", activity.binding.toolbar.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals(View.VISIBLE, activity.binding.toolbar.visibility)
    }

    @Test
    fun qrScanReturnsTheScannedValue() {
        val activity = Robolectric.buildActivity(QrScanActivity::class.java).setup().get()
        // Exactly one RemoteView must sit directly under the layout root, since single() fails on
        // none or several.
        val camera = (activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup)
            .let { root -> (0 until root.childCount).map { root.getChildAt(it) }.filterIsInstance<RemoteView>().single() }

        // The generated 400×400 bitmap is passed to decodeFrame in place of a camera frame.
        camera.decodeFrame(ScanManager.generateQrcode("mx://home/join?code=4821", 400, 400)!!)

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("mx://home/join?code=4821", shadowOf(activity).resultIntent.getStringExtra("value"))
    }
}
