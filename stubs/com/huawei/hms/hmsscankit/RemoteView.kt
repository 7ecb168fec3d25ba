// Stand-in for HMS Scan Kit's RemoteView (camera scanning view): there is no camera here, frames are handed in through decodeFrame and read by ZXing.
package com.huawei.hms.hmsscankit

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.widget.FrameLayout
import com.huawei.hms.ml.scan.HmsScan

class RemoteView private constructor(
    activity: Activity,
    private val scanTypes: Int,
    private val continuouslyScan: Boolean
) : FrameLayout(activity) {

    private var resultCallback: ((Array<HmsScan>?) -> Unit)? = null
    private var errorCallback: ((Int) -> Unit)? = null

    // Frames are read only while the host is resumed, as the camera runs only then.
    private var resumed = false
    private var delivered = false

    /** Whether the torch is on; it goes off with the camera when the host pauses. */
    var lightStatus = false
        private set

    init {
        // Where the camera picture would be.
        setBackgroundColor(Color.BLACK)
    }

    fun setOnResultCallback(callback: (Array<HmsScan>?) -> Unit) {
        resultCallback = callback
    }

    fun setOnErrorCallback(callback: (Int) -> Unit) {
        errorCallback = callback
    }

    // No camera to open or prepare.
    fun onCreate(savedInstanceState: Bundle?) {
    }

    fun onStart() {
    }

    fun onResume() {
        resumed = true
    }

    fun onPause() {
        resumed = false
        lightStatus = false
    }

    fun onStop() {
        resumed = false
    }

    fun onDestroy() {
        resumed = false
        resultCallback = null
        errorCallback = null
    }

    fun switchLight() {
        if (resumed) lightStatus = !lightStatus
    }

    /**
     * Reads one camera frame, taken to show what is inside the bounding box. A code of the
     * configured types found in it goes to the result callback; without continuous scanning only
     * the first one does. A recycled frame is reported to the error callback.
     */
    fun decodeFrame(bitmap: Bitmap) {
        if (!resumed || (delivered && !continuouslyScan)) return
        if (bitmap.isRecycled) {
            errorCallback?.invoke(ERROR_UNREADABLE_FRAME)
            return
        }
        val codes = decodeCodes(bitmap, scanTypes, tryHarder = false)
        if (codes.isEmpty()) return
        delivered = true
        resultCallback?.invoke(codes)
    }

    class Builder {

        private var activity: Activity? = null
        private var scanTypes = SUPPORTED_TYPES
        private var continuouslyScan = false

        fun setContext(activity: Activity): Builder {
            this.activity = activity
            return this
        }

        // No camera picture to cut: decodeFrame is handed the box's contents already.
        fun setBoundingBox(rect: Rect?): Builder = this

        fun setContinuouslyScan(continuously: Boolean): Builder {
            continuouslyScan = continuously
            return this
        }

        fun setFormat(type: Int, vararg moreTypes: Int): Builder {
            scanTypes = moreTypes.fold(type) { all, it -> all or it }
            return this
        }

        fun build(): RemoteView {
            val activity = checkNotNull(activity) { "setContext was not called" }
            return RemoteView(activity, scanTypes, continuouslyScan)
        }
    }

    private companion object {
        const val ERROR_UNREADABLE_FRAME = 1
    }
}
