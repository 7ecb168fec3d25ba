/*
 * Scans QR and DataMatrix codes with a Scan Kit RemoteView hosted by ScanBaseActivity, which reads
 * the layout, option and parent-view properties and the click callbacks overridden here.
 * createRemoteView computes one centred square and uses it both as the decoding bounding box and
 * to place the shadow bands, hint text and moving scan line drawn over the camera view. Live
 * camera results and decodes of an album image both end in postScanResult, which always returns
 * RESULT_OK and finishes, with an empty "value" when nothing was decoded. Because binding is
 * assigned only by the layoutView getter, layoutView must be read before parentView or
 * createRemoteView.
 */
package com.belderix.mxapp.base.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.provider.MediaStore
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Interpolator
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import com.huawei.hms.hmsscankit.RemoteView
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import com.belderix.mxapp.base.R
import com.belderix.mxapp.base.bean.ScanResult
import com.belderix.mxapp.base.databinding.ActivityScanBinding
import com.belderix.mxapp.base.option.CustomizeScanOption
import com.belderix.mxapp.base.option.ScanOptions
import com.belderix.mxapp.base.utils.ScanManager
import java.io.IOException

class QrScanActivity : ScanBaseActivity() {

    companion object {
        //视图相对布局方位
        private const val TOP = 0
        private const val LEFT = 1
        private const val RIGHT = 2
        private const val BOTTOM = 3
    }

    private lateinit var binding: ActivityScanBinding

    /**
     * Each read inflates a fresh view tree and replaces binding, so reading it twice leaves the
     * earlier tree unused.
     */
    override val layoutView: View get() {
        binding = ActivityScanBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * This is evaluated on every read, so createScanFrame and createTextView each query
     * ScanManager again. CustomizeScanOption is used when ScanManager returns null.
     */
    override val scanOption: ScanOptions get() {
        return ScanManager.getScanOption() ?: CustomizeScanOption()
    }

    override val parentView: ViewGroup get() {
        return binding.root
    }

    override fun createRemoteView(savedInstanceState: Bundle?): RemoteView {
        // The same rect is passed to setBoundingBox and to every overlay, which keeps the decoding
        // area and the drawn frame aligned.
        val rect = buildScanRegion()
        val remoteView: RemoteView = RemoteView.Builder()
            .setContext(this).setBoundingBox(rect)
            .setContinuouslyScan(true) // 设置开启连续多扫
            .setFormat(
                HmsScan.QRCODE_SCAN_TYPE,
                HmsScan.DATAMATRIX_SCAN_TYPE
            ).build()
        // Only the first code is used. Although continuous scanning is on, the first callback,
        // even an empty one, posts a result and finishes the screen.
        remoteView.setOnResultCallback { result: Array<HmsScan>? ->
            if (result == null || result.isEmpty() || result[0] == null) {
                postScanResult(null)
                return@setOnResultCallback
            }
            postScanResult(result[0])
        }
        // Errors are only printed, and the screen stays open and keeps scanning.
        remoteView.setOnErrorCallback {
            println("cxk  setOnErrorCallback $it")
        }
        // The camera view is added before the overlays, so the shadows, text and line are drawn
        // above it as later children.
        remoteView.onCreate(savedInstanceState)
        binding.root.addView(remoteView)
        createScanFrame(rect)
        createTextView(rect)
        createScanAnimation(rect)
        return remoteView
    }

    override fun backClickCallback(): ((View) -> Unit)? {
        return {
            finish()
        }
    }

    override fun photoClickCallback(): ((View) -> Unit)? {
        return {
            gotoPhoto()
        }
    }

    /**
     * It is registered as a property initializer so registration happens before the activity
     * starts. If the user cancels the pick, no result is posted and scanning continues.
     */
    private val albumLaunch =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                try {
                    val imgUri = result.data?.data
                    val bitmap = MediaStore.Images.Media.getBitmap(contentResolver, imgUri)
                    // Photo mode decodes a single still bitmap rather than camera frames.
                    val options = HmsScanAnalyzerOptions.Creator().setPhotoMode(true).create()
                    val result = ScanUtil.decodeWithBitmap(this, bitmap, options)
                    // As with the camera, an empty or missing decode finishes with an empty value.
                    if (result == null || result.isEmpty() || result[0] == null) {
                        postScanResult(null)
                        return@registerForActivityResult
                    }
                    postScanResult(result[0])
                } catch (e: IOException) {
                    e.printStackTrace()
                    postScanResult(null)
                }
            }
        }

    private fun gotoPhoto() {
        val pickIntent = Intent(Intent.ACTION_GET_CONTENT)
        pickIntent.type = "image/*"
        albumLaunch.launch(
            Intent.createChooser(
                pickIntent,
                getString(R.string.mx_album)
            )
        )
    }

    /**
     * After toggling the torch, it returns the new light status to the caller.
     */
    override fun lightClickCallback(): ((View) -> Boolean)? {
        return {
            remoteView.switchLight()
            remoteView.lightStatus
        }
    }

    /**
     * Callers always get RESULT_OK, so they must treat an empty "value" as no code found.
     */
    private fun postScanResult(ret: HmsScan?) {
        if (ret == null) {
            val intent = Intent()
            intent.putExtra("value", "")
            setResult(RESULT_OK, intent)
            finish()
            return
        }
        // The Scan Kit result is copied into the app's ScanResult. Its original value is sent
        // alone as "value" and the whole object as "scan.result".
        val result = ScanResult(
            ret.originalValue, ret.originalBitmap,
            ret.scanType, ret.scanTypeForm, ret.showResult, ret.zoomValue, ret.originValueByte
        )
        val intent = Intent()
        intent.putExtra("value", result.originValue)
        intent.putExtra("scan.result", result)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Builds a centred square with a 260 dp side, in pixels. For example, with density 3 on a
     * 1080×2340 screen the side is 780, giving left 150, right 930, top 780 and bottom 1560.
     * Because the halved size is truncated, the square can be one pixel under the exact side: at
     * density 2.625, 682.5 becomes 682, then 341 per half.
     */
    private fun buildScanRegion(): Rect {
        val scale = resources.displayMetrics.density
        val screenWidth = resources.displayMetrics.widthPixels
        val screenHeight = resources.displayMetrics.heightPixels
        //注：参数单位是像素，代码中使用的是dp转换后的px(像素)。
        val rect = Rect()
        rect.left = screenWidth / 2 - (260 * scale).toInt() / 2
        rect.right = screenWidth / 2 + (260 * scale).toInt() / 2
        rect.top = screenHeight / 2 - (260 * scale).toInt() / 2
        rect.bottom = screenHeight / 2 + (260 * scale).toInt() / 2
        return rect
    }

    private fun createScanFrame(rect: Rect) {
        if (scanOption.isShowScanFrame()) {
            createShadowView(TOP, rect)
            createShadowView(LEFT, rect)
            createShadowView(RIGHT, rect)
            createShadowView(BOTTOM, rect)
        }
    }

    /**
     * Adds one band of translucent black (alpha 90 of 255) on the given side of rect. The bands do
     * not overlap: top and bottom span the full width, and left and right only the rect's height.
     * The right band reuses rect.left as its width, which equals the right gap because rect is
     * centred. In the example above, 1080 − 930 = 150.
     */
    private fun createShadowView(location: Int, rect: Rect) {
        val shadowView = View(this)
        shadowView.setBackgroundColor(Color.argb(90, 0, 0, 0))
        if (location == TOP) {
            val params = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                rect.top
            )
            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            binding.root.addView(shadowView, params)
        } else if (location == LEFT) {
            val params = ConstraintLayout.LayoutParams(
                rect.left,
                rect.bottom - rect.top
            )
            params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            params.topMargin = rect.top
            binding.root.addView(shadowView, params)
        } else if (location == RIGHT) {
            val params = ConstraintLayout.LayoutParams(
                rect.left,
                rect.bottom - rect.top
            )
            params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            params.topMargin = rect.top
            binding.root.addView(shadowView, params)
        } else if (location == BOTTOM) {
            val screenHeight = resources.displayMetrics.heightPixels
            val params = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                screenHeight - rect.bottom
            )
            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            params.topMargin = rect.bottom
            binding.root.addView(shadowView, params)
        }
    }

    /**
     * With the frame shown, the hint is centred horizontally, with its top 40 raw pixels below the
     * frame. Otherwise a larger title sits at the top left, 14 dp down and 63 dp in, which is 42
     * and 189 px at density 3.
     */
    private fun createTextView(rect: Rect) {
        val textView = TextView(this)
        textView.setTextColor(Color.WHITE)
        textView.gravity = Gravity.CENTER
        val scale = resources.displayMetrics.density
        val params = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        if (scanOption.isShowScanFrame()) {
            textView.setText(R.string.mx_scan_des)
            textView.textSize = 16f
            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            params.topMargin = rect.bottom + 40
        }else{
            textView.text = "扫一扫"
            textView.textSize = 20f
            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            params.topMargin = (14 * scale).toInt()
            params.leftMargin = (63 * scale).toInt()
        }
        binding.root.addView(textView, params)
    }

    //扫描线移动动画
    private fun createScanAnimation(rect: Rect) {
        // The line is as wide as rect and 40 dp tall, and starts at the frame's top-left. It moves
        // down by the frame height every 2000 ms and then jumps back. The input × input
        // interpolator makes it speed up: halfway through the time it has covered a quarter of the
        // distance, 195 of 780 px in the example.
        val lineView = ImageView(this)
        lineView.setImageDrawable(getDrawable(R.drawable.scankit_scan_tail))
        val scale = resources.displayMetrics.density
        lineView.scaleType = ImageView.ScaleType.FIT_XY
        val params =
            ConstraintLayout.LayoutParams(rect.right - rect.left, (40 * scale).toInt())
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
        params.topMargin = rect.top
        params.leftMargin = rect.left
        binding.root.addView(lineView, params)
        val animation = TranslateAnimation(0f, 0f, 0f, (rect.bottom - rect.top).toFloat())
        animation.duration = 2000
        animation.repeatCount = Animation.INFINITE
        animation.repeatMode = Animation.RESTART
        animation.interpolator = Interpolator { input -> input * input }
        lineView.startAnimation(animation)
    }
}
