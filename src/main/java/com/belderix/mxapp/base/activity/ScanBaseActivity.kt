/*
 * Hosts an HMS scan kit RemoteView inside an activity, with subclasses supplying the layout, the
 * parent container, the RemoteView itself and the scan options. onCreate sets the content view and
 * builds the RemoteView. It then passes each optional button callback, together with the parent
 * view, to the scan options. Each later lifecycle callback runs the activity's own super call
 * first and then forwards to the RemoteView.
 */
package com.belderix.mxapp.base.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import com.huawei.hms.hmsscankit.RemoteView
import com.belderix.mxapp.base.option.ScanOptions

/**
 * @description 扫描Activity
 */
abstract class ScanBaseActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate from createRemoteView, so every lifecycle forwarder below depends on
     * onCreate having run first.
     */
    protected lateinit var remoteView: RemoteView

    abstract val layoutView: View

    abstract fun createRemoteView(savedInstanceState: Bundle?): RemoteView

    /**
     * These hooks default to null, and that null is handed as-is to the matching scanOption
     * method; the light callback returns a Boolean.
     */
    open fun backClickCallback(): (View.() -> Unit)? = null

    open fun photoClickCallback(): (View.() -> Unit)? = null

    open fun lightClickCallback(): (View.() -> Boolean)? = null

    abstract val parentView: ViewGroup
    abstract val scanOption: ScanOptions

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContentView, because Android throws if a window feature is requested
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(layoutView)
        // Created only after the layout is set, so a subclass can look up views inside layoutView
        // here.
        remoteView = createRemoteView(savedInstanceState)
        scanOption.addBackButton(parentView, backClickCallback())
        scanOption.addPhotoButton(parentView, photoClickCallback())
        scanOption.addLightButton(parentView, lightClickCallback())
    }

    override fun onStart() {
        super.onStart()
        remoteView.onStart()
    }

    override fun onStop() {
        super.onStop()
        remoteView.onStop()
    }

    override fun onResume() {
        super.onResume()
        remoteView.onResume()
    }

    override fun onPause() {
        super.onPause()
        remoteView.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        remoteView.onDestroy()
    }
}
