/*
 * Gives MotionEvent extensions for two-finger gestures and several ways to capture screen content
 * as a Bitmap. Distance and midpoint read pointers 0 and 1, while the offset compares the first
 * pointer with a point stored earlier. Window capture uses PixelCopy on API 26 and up, delivering
 * the result to a callback on the main thread, and the decor view's drawing cache below that.
 * Other methods call hidden SurfaceControl screenshot methods by reflection and return null on
 * failure, or run the shell screencap command to write a PNG to external storage.
 */
package com.belderix.mxapp.page.device.widget.imageview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.PixelCopy
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.annotation.RequiresApi
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.IOException
import kotlin.math.sqrt

internal object EventUtil {
    /**
     * Straight-line distance between pointers 0 and 1, so the event needs at least two pointers;
     * pointers at (0,0) and (3,4) give 5.
     */
    fun MotionEvent.getDistance(): Float {
        val x = getX(0) - getX(1)
        val y = getY(0) - getY(1)
        return sqrt(x * x + y * y)
    }

    //得到两个手指的中点
    fun MotionEvent.getMiddlePoint(): Float2 {
        // Averages the two pointer positions, e.g. (100,200) and (300,400) give (200,300).
        val x = (this.getX(1) + this.getX(0)) / 2
        val y = (this.getY(1) + this.getY(0)) / 2
        return Float2(x, y)
    }

    //得到偏移量
    fun MotionEvent.getOffset(prePoint: Float2): Float2 {
        // The plain x and y getters read the first pointer, so a current point of (50,80) against
        // prePoint (20,30) gives (30,50).
        return Float2(x - prePoint.x, y - prePoint.y)
    }

    /**
     * 截取屏幕，截取window
     */
    fun captureView(window: Window, block: ((Bitmap?, Boolean) -> Unit)?) {
        // On API 26 and up the result arrives later through the callback; on older versions block
        // runs before this method returns.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //android8.0以上
            val bitmap = Bitmap.createBitmap(
                window.decorView.width,
                window.decorView.height,
                Bitmap.Config.ARGB_8888,
                true
            )
            // The bitmap matches the decor view size, so a decor view not yet laid out has zero
            // size and createBitmap throws; block gets the bitmap only when the copy reports
            // SUCCESS, otherwise null and false.
            convertLayoutToBitmap(window, bitmap) { copyResult ->
                run {
                    if (copyResult == PixelCopy.SUCCESS) {
                        block?.invoke(bitmap, true)
                    } else {
                        block?.invoke(null, false)
                    }
                }
            }
        } else {
            //android8.0以下
            window.decorView.isDrawingCacheEnabled = true
            window.decorView.drawingCacheQuality = 1024 * 1024
            val bitmap1: Bitmap? = window.decorView.drawingCache

            // The cache bitmap is copied before destroyDrawingCache below releases it, so the
            // returned bitmap stays usable.
            val bitmap = if (bitmap1 == null || bitmap1.isRecycled) null else Bitmap.createBitmap(
                bitmap1
            )

            window.decorView.destroyDrawingCache()
            window.decorView.isDrawingCacheEnabled = false

            // The flag is true exactly when a copy was made.
            block?.invoke(bitmap, bitmap != null)
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun convertLayoutToBitmap(
        window: Window,
        dest: Bitmap,
        listener: PixelCopy.OnPixelCopyFinishedListener
    ) {
        // The copy rectangle is the decor view's position in its window plus its size, so a decor
        // view at (0,0) of 1080x1920 gives Rect(0,0,1080,1920).
        val locations = IntArray(2)
        // 目标view，一般为window根部局的DecorView
        val mDecorCaptureView = window.decorView
        window.decorView.getLocationInWindow(locations)
        val rect = Rect(
            locations[0],
            locations[1],
            locations[0] + mDecorCaptureView.width,
            locations[1] + mDecorCaptureView.height
        )
        // The result code goes to the listener on the main looper, which is where captureView's
        // block then runs.
        PixelCopy.request(
            window,
            rect,
            dest,
            listener,
            Handler(Looper.getMainLooper())
        )
    }

    //view转bitmap
    fun captureView(view: View): Bitmap? {
        // Returns the view's own cache bitmap rather than a copy, so it can be null and belongs to
        // the view's cache.
        view.buildDrawingCache()
        return view.drawingCache
    }

    /**
     * 截屏第一种方式: 反射调用隐藏API
     */
    fun takeScreenShot(mcontext: Context): Bitmap? {
        val mWindowManager = mcontext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val mDisplay = mWindowManager.defaultDisplay
        val metrics = DisplayMetrics()
        // Real metrics include system decoration areas, so the capture covers the full physical
        // display, unlike the two methods below that use the decor view size.
        mDisplay.getRealMetrics(metrics)
        val dims = floatArrayOf(metrics.widthPixels.toFloat(), metrics.heightPixels.toFloat())
        val bitmap: Bitmap
        try {
            val clazz = Class.forName("android.view.SurfaceControl")
            val method = clazz.getDeclaredMethod(
                "nativeScreenshot",
                IBinder::class.java,
                Rect::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType
            )
            // Needed because the declared method is not public.
            method.isAccessible = true
            //调用内置显示接口getBuiltInDisplay(1)获取手机屏幕信息，生成位图。
            val token = clazz.getMethod(
                "getBuiltInDisplay",
                Int::class.javaPrimitiveType
            ).invoke(null, 1) as IBinder
            // Width is passed before height; a null result or any reflection failure returns null.
            bitmap = method.invoke(
                clazz, token,
                Rect(), dims[0].toInt(), dims[1].toInt(), 0, 0, true,
                false, 0
            ) as Bitmap? ?: return null
            // Marks the result as having alpha and asks for it to be prepared for drawing before
            // first use.
            bitmap.setHasAlpha(true)
            bitmap.prepareToDraw()
        } catch (ex: Exception) {
            ex.printStackTrace()
            return null
        }

        return bitmap
    }


    /**
     * 截屏第二种方式: 反射调用隐藏API
     *
     * @return Bitmap
     */
    fun takeScreenShot27Lower(window: Window): Bitmap? {
        // Sizes the capture from the decor view, which is zero before layout.
        val width = window.decorView.width
        val height = window.decorView.height
        val dims = intArrayOf(width, height)
        val bitmap: Bitmap

        try {
            val clazz = Class.forName("android.view.SurfaceControl")
            // 调用底层屏幕抓取接口screenshot, 传入宽高两个参数信息
            val method = clazz.getMethod(
                "screenshot",
                Integer.TYPE, Integer.TYPE
            )
            // The method is static, so the receiver argument is ignored; a missing method throws
            // and is caught, and a null result returns null.
            bitmap = method.invoke(clazz, dims[0], dims[1]) as Bitmap? ?: return null
        } catch (ex: Exception) {
            ex.printStackTrace()
            return null
        }

        return bitmap
    }

    /**
     * 截屏第三种方式: 反射调用隐藏API
     *
     * @return Bitmap
     */
    fun takeScreenShot28Higher(window: Window): Bitmap? {
        val width = window.decorView.width
        val height = window.decorView.height
        val dims = intArrayOf(width, height)
        val bitmap: Bitmap

        try {
            val clazz = Class.forName("android.view.SurfaceControl")
            // 调用底层屏幕抓取接口screenshot, 传入宽高参数,和Rect
            val method = clazz.getMethod(
                "screenshot",
                Rect::class.java,
                Integer.TYPE, Integer.TYPE,
                Boolean::class.java,
                Integer.TYPE
            )
            // Captures the area from (0,0) to the decor view's width and height at that same
            // output size.
            bitmap = method.invoke(
                clazz, Rect(0, 0, dims[0], dims[1]),
                dims[0], dims[1], false, 0
            ) as Bitmap? ?: return null
        } catch (ex: Exception) {
            ex.printStackTrace()
            return null
        }

        return bitmap

    }

    /**
     * 截屏第四种方式:
     * shell命令截屏
     */
    @Throws(IOException::class, InterruptedException::class)
    fun takeScreenShotByExec() {
        val path = Environment.getExternalStorageDirectory().path
        val realPath = path + File.separator + "screenshot.png"
        // Writes screenshot.png at the root of external storage; waitFor blocks the caller until
        // screencap exits, and the exit code is not checked.
        val process = Runtime.getRuntime().exec("screencap -p $realPath")
        process.waitFor()
    }

    /**
     * 截屏第五种方式:
     * shell命令截屏
     */
    fun takeScreenShot3() {
        var os: DataOutputStream? = null
        var `is`: DataInputStream? = null
        val cmd: String
        try {
            // The command is fed to a sh process on standard input, and the exit line that follows
            // lets sh end so waitFor can return.
            val p = Runtime.getRuntime().exec("sh");
            os = DataOutputStream(p.outputStream)
            `is` = DataInputStream(p.inputStream)

            val path = Environment.getExternalStorageDirectory().path
            val realPath = path + File.separator + "screenshot1.png"
            cmd = "screencap -p $realPath\n"

            os.writeBytes(cmd)
            os.flush()
            os.writeBytes("exit\n")
            os.flush()
            p.waitFor()

            // 读数据放置在DataInputStream `is`，你可以分析返回结果。

        } catch (e: Exception) {
            // Failures are only printed, and the finally block closes both streams whether or not
            // the command ran.
            e.printStackTrace()
        } finally {
            try {
                os?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

            try {
                `is`?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
    }

    fun takeScreenShot4() {

    }

}
