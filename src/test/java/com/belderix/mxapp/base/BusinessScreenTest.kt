/*
 * Drives the shared base screens under Robolectric: a ProtocolActivity built from an explicit
 * intent, and a minimal MXBusinessFragment subclass hosted in a plain AppCompatActivity. Each test
 * checks three things. The screen's binding must become its visible content, the loading call must
 * put up a dialog, and showToast must post a toast. ShadowDialog and ShadowToast are used to read
 * the results.
 */
package com.belderix.mxapp.base

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.belderix.mxapp.ui.ProtocolActivity
import com.belderix.mxapp.base.base.MXBusinessFragment
import com.belderix.mxapp.base.databinding.EmptyViewBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BusinessScreenTest {

    /**
     * This is the smallest subclass the base fragment accepts: getLayoutBinding supplies the view
     * and onInit writes text. The fragment test reads that text back, so it only passes if onInit
     * runs after the binding exists.
     */
    class HelpFragment : MXBusinessFragment<EmptyViewBinding>() {
        override fun getLayoutBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            EmptyViewBinding.inflate(inflater, container, false)

        override fun onInit(view: View, savedInstanceState: Bundle?) {
            binding.content.text = "No devices yet"
        }
    }

    @Test
    fun activityShowsItsPageLoadingAndToast() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), ProtocolActivity::class.java)
        val activity = Robolectric.buildActivity(ProtocolActivity::class.java, intent).setup().get()

        // The binding root has to be the first child of the window's content frame, which shows
        // the activity set its content from its own binding.
        assertEquals(activity.binding.root, activity.findViewById<View>(android.R.id.content).let { (it as ViewGroup).getChildAt(0) })
        activity.showLoading()
        val loading = ShadowDialog.getLatestDialog()
        // The loading dialog is recognised by its R.id.lottie view, not merely by some dialog
        // being shown.
        assertTrue(loading.isShowing && loading.findViewById<View>(R.id.lottie) != null)
        activity.dismissLoading()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        activity.showToast("Saved")
        assertEquals("Saved", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun fragmentShowsItsBindingAndToast() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = HelpFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // commitNow creates the fragment view synchronously, and idling the main looper then runs
        // any work it posted.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("No devices yet", fragment.binding.content.text.toString())
        fragment.loading(true)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        fragment.loading(false)
        fragment.showToast("Done")
        assertEquals("Done", ShadowToast.getTextOfLatestToast())
    }
}
