/*
 * Gathers small app-wide helpers: version comparison, UUID parsing, dp/px conversion, rounded
 * GradientDrawable builders, screen and URI lookups, date formatting and text checks, plus
 * adapters that turn NetStateResponse results into typed callbacks. Helpers that need a Context
 * default to MXBusinessApplication.mxBusinessApp, so that application object must already be set
 * when they run. Network results reach the adapters from a Flow or a LiveData; each adapter reads
 * state.status, parses the data string through JsonUtil and calls the caller's lambdas. The
 * lifecycle-aware variants collect through launchAndCollectIn and build a fresh FlowCallback for
 * every emitted result.
 */
package com.belderix.mxapp.base.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.MediaStore
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.belderix.lib_http.response.NetState
import com.belderix.lib_http.response.NetStateResponse
import com.belderix.lib_utils.ByteUtil
import com.belderix.mxapp.base.MXBusinessApplication
import java.text.SimpleDateFormat
import kotlin.reflect.KClass
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Returns -1 when the receiver is the higher version, 1 when remote is higher or the receiver is
 * empty, and 0 when they are equal, so "1.0" against "1" gives 0. Each segment goes through toInt,
 * so a non-numeric segment or an empty remote string throws NumberFormatException.
 */
fun String.compareVersion(remoteVersion: String): Int {

    if(this.isEmpty()){
        return 1
    }

    val current = split(".")
    val remote = remoteVersion.split(".")

    // Compares segment by segment for as many segments as the longer version has, a missing
    // segment counting as 0. For example, "1.2.10" against "1.2.9" returns -1 at the third segment.
    for (index in 0 until maxOf(current.size, remote.size)) {
        val current = current.getOrNull(index)?.toInt() ?: 0
        val remote = remote.getOrNull(index)?.toInt() ?: 0
        if(current > remote){
            return -1
        }else if(current < remote){
            return 1
        }
    }

    return 0
}

/**
 * The JvmName keeps this static function from clashing on the JVM with the extension above, which
 * also compiles to a static method taking two Strings.
 */
@JvmName("compareVersionOf")
fun compareVersion(current: String, remote: String) = current.compareVersion(remote)

/**
 * 从UUID中获取product key
 * 注意，仅当UUID前两个字节的版本号为2338时有效，否则返回空字符串
 */
fun String.getPKByUUID(): String{
    // Removing the dashes leaves a plain hex string for ByteUtil.hexStringToBytes to turn into
    // bytes.
    val s = this.replace("-","")
    val bytes = ByteUtil.hexStringToBytes(s)
    // At least 11 bytes are required before any index is read; shorter input gives an empty string
    // rather than an exception.
    if(bytes.size < 11){
        return ""
    }

    // The first two bytes are copied into their own array so that ByteUtil.bytesToInt reads only
    // them as the version value.
    val byte = ByteArray(2)
    bytes.copyInto(byte, 0, 0, 2)
    val lstVersion = ByteUtil.bytesToInt(byte)
    return when(lstVersion){
        2338 -> {
            // Bytes 6, 5, 4 and 3 are written in that descending order, two hex digits each;
            // Formatter adds 256 to a negative Byte, so each byte yields exactly two digits and
            // the result is always eight characters.
            String.format("%02x%02x%02x%02x", bytes[6], bytes[5], bytes[4], bytes[3])
        }
        else -> ""
    }
}

/**
 * Adding 0.5 before toInt truncates to the nearest whole dp: 100 px at density 3 gives 33.33 +
 * 0.5, which truncates to 33.
 */
fun Int.px2dp(context: Context = MXBusinessApplication.mxBusinessApp): Int {
    return (this / context.resources.displayMetrics.density + 0.5f).toInt()
}

/**
 * Same rounding in the other direction: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
 */
fun Int.dp2px(context: Context = MXBusinessApplication.mxBusinessApp): Int {
    return (this * context.resources.displayMetrics.density + 0.5f).toInt()
}

/**
 * A distinct JVM name lets Java callers reach this static form without clashing with the
 * extension's static signature.
 */
@JvmName("dp2pxOf")
fun dp2px(dp: Int, context: Context = MXBusinessApplication.mxBusinessApp) = dp.dp2px(context)

fun Float.px2dp(context: Context = MXBusinessApplication.mxBusinessApp): Int {
    return (this / context.resources.displayMetrics.density + 0.5f).toInt()
}

fun Float.dp2px(context: Context = MXBusinessApplication.mxBusinessApp): Int {
    return (this * context.resources.displayMetrics.density + 0.5f).toInt()
}

/**
 * Builds a gradient drawable from the given colors and per-corner radii, using the application
 * context for any dp conversion.
 */
fun generateShape(colors: IntArray,
                  radius: ShapeRadius? = null,
                  unit: Int = 1,
                  orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.TOP_BOTTOM): GradientDrawable {
    val context = MXBusinessApplication.mxBusinessApp
    val drawable = GradientDrawable()
    drawable.colors = colors
    drawable.orientation = orientation

    // A null radius gives square corners.
    val shapeRadius = radius?:ShapeRadius(0, 0, 0, 0)
    // A unit of 1 treats the radii as dp and converts them; any other value uses them as pixels
    // unchanged.
    if (unit == 1) {
        // cornerRadii takes eight values, an x and y pair per corner in the order top-left,
        // top-right, bottom-right, bottom-left; each pair repeats one value so the corners stay
        // circular.
        drawable.cornerRadii = floatArrayOf(
            shapeRadius.leftTop.dp2px(context).toFloat(),
            shapeRadius.leftTop.dp2px(context).toFloat(),
            shapeRadius.rightTop.dp2px(context).toFloat(),
            shapeRadius.rightTop.dp2px(context).toFloat(),
            shapeRadius.rightBottom.dp2px(context).toFloat(),
            shapeRadius.rightBottom.dp2px(context).toFloat(),
            shapeRadius.leftBottom.dp2px(context).toFloat(),
            shapeRadius.leftBottom.dp2px(context).toFloat())
    } else {
        drawable.cornerRadii = floatArrayOf(
            shapeRadius.leftTop.toFloat(),
            shapeRadius.leftTop.toFloat(),
            shapeRadius.rightTop.toFloat(),
            shapeRadius.rightTop.toFloat(),
            shapeRadius.rightBottom.toFloat(),
            shapeRadius.rightBottom.toFloat(),
            shapeRadius.leftBottom.toFloat(),
            shapeRadius.leftBottom.toFloat())
    }
    return drawable
}

fun generateShape(colors: IntArray,
                  radius: Int,
                  unit: Int = 1,
                  orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.TOP_BOTTOM)
        : GradientDrawable{
    return generateShape(colors, ShapeRadius(radius,radius,radius,radius), unit, orientation)
}

fun generateShape(color: Int, radius: ShapeRadius? = null, unit: Int = 1): GradientDrawable {
    // Passing the same color twice makes the gradient draw a flat fill.
    return generateShape(IntArray(2) { color }, radius, unit)
}

fun generateShape(color: Int, radius: Int, unit: Int = 1): GradientDrawable{
    return generateShape(color, ShapeRadius(radius,radius,radius,radius), unit)
}

/**
 * The receiver is the fill color; radius and unit follow the dp defaults.
 */
fun Int.generateShape(radius: Int) = generateShape(this, radius)

fun Int.generateShape(radius: ShapeRadius?) = generateShape(this, radius)

fun generateStoke(width: Int,
                  color: Int,
                  radius: Int,
                  unit: Int = 1,
                  dashWidth: Float = 0.0f,
                  dashGap: Float = 1.0f): GradientDrawable {
    // Expands a single radius to all four corners and forwards every other argument unchanged.
    return generateStoke(width, color, ShapeRadius(radius,radius,radius,radius),unit,dashWidth,dashGap)
}

fun generateStoke(width: Int,
                  color: Int,
                  radius: ShapeRadius,
                  unit: Int = 1,
                  dashWidth: Float = 0.0f,
                  dashGap: Float = 1.0f): GradientDrawable {
    val context = MXBusinessApplication.mxBusinessApp
    val drawable = GradientDrawable()
    // The stroke width follows the same unit rule as the radii; a dashWidth of 0 draws a solid
    // line, and dashGap only matters once dashWidth is positive.
    drawable.setStroke(if (unit == 1) width.dp2px() else width,
        color,
        dashWidth,
        dashGap)

    if (unit == 1) {
        drawable.cornerRadii = floatArrayOf(
            radius.leftTop.dp2px(context).toFloat(),
            radius.leftTop.dp2px(context).toFloat(),
            radius.rightTop.dp2px(context).toFloat(),
            radius.rightTop.dp2px(context).toFloat(),
            radius.rightBottom.dp2px(context).toFloat(),
            radius.rightBottom.dp2px(context).toFloat(),
            radius.leftBottom.dp2px(context).toFloat(),
            radius.leftBottom.dp2px(context).toFloat())
    } else {
        drawable.cornerRadii = floatArrayOf(
            radius.leftTop.toFloat(),
            radius.leftTop.toFloat(),
            radius.rightTop.toFloat(),
            radius.rightTop.toFloat(),
            radius.rightBottom.toFloat(),
            radius.rightBottom.toFloat(),
            radius.leftBottom.toFloat(),
            radius.leftBottom.toFloat())
    }
    return drawable
}

/**
 * Combines a flat fill with a stroke on one drawable; one radius is applied to all four corners.
 */
fun generateShapeAndStoke(shapeColor: Int,
                          stokeColor: Int,
                          radius: Int,
                          width: Int,
                          unit: Int = 1,
                          dashWidth: Float = 0.0f,
                          dashGap: Float = 1.0f): GradientDrawable {
    val context = MXBusinessApplication.mxBusinessApp
    val drawable = GradientDrawable()
    drawable.setStroke(if (unit == 1) width.dp2px() else width,
        stokeColor,
        dashWidth,
        dashGap)

    // Two identical colors again give a flat fill instead of a gradient.
    drawable.colors = intArrayOf(shapeColor, shapeColor)
    val shapeRadius = ShapeRadius(radius,radius,radius,radius)

    if (unit == 1) {
        drawable.cornerRadii = floatArrayOf(
            shapeRadius.leftTop.dp2px(context).toFloat(),
            shapeRadius.leftTop.dp2px(context).toFloat(),
            shapeRadius.rightTop.dp2px(context).toFloat(),
            shapeRadius.rightTop.dp2px(context).toFloat(),
            shapeRadius.rightBottom.dp2px(context).toFloat(),
            shapeRadius.rightBottom.dp2px(context).toFloat(),
            shapeRadius.leftBottom.dp2px(context).toFloat(),
            shapeRadius.leftBottom.dp2px(context).toFloat())
    } else {
        drawable.cornerRadii = floatArrayOf(
            shapeRadius.leftTop.toFloat(),
            shapeRadius.leftTop.toFloat(),
            shapeRadius.rightTop.toFloat(),
            shapeRadius.rightTop.toFloat(),
            shapeRadius.rightBottom.toFloat(),
            shapeRadius.rightBottom.toFloat(),
            shapeRadius.leftBottom.toFloat(),
            shapeRadius.leftBottom.toFloat())
    }
    return drawable
}

/**
 * 获取屏幕的宽
 */
fun getScreenWidth(context: Context = MXBusinessApplication.mxBusinessApp): Int {
    // Width in pixels from the given context's display metrics.
    return context.resources.displayMetrics.widthPixels
}

/**
 * Returns the path for file URIs or those with no scheme, the DATA column of the first row for
 * content URIs, and null otherwise.
 */
fun getPathFromUri(uri: Uri): String? {
    if (uri.scheme.isNullOrBlank() || uri.scheme.equals("file", true))
        return uri.path
    else if (uri.scheme.equals("content", true)) {
        // For content URIs, the row's DATA column holds the file path. Other schemes give null.
        val cursor = MXBusinessApplication.mxBusinessApp.contentResolver.query(uri, null, null, null, null)
        // use closes the cursor on every path, including the early return inside it.
        cursor?.use {
            if (cursor.moveToFirst()) {
                // getColumnIndex gives -1 when the provider has no DATA column, which falls
                // through to null.
                val idx: Int = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                if (idx > -1)
                    return cursor.getString(idx)
            }
        }
    }
    return null
}

/**
 * Both screen sizes are pixel values from the application's display metrics.
 */
fun getScreenWith(): Int{
    return MXBusinessApplication.mxBusinessApp.resources.displayMetrics.widthPixels
}

fun getScreenHeight(): Int{
    return MXBusinessApplication.mxBusinessApp.resources.displayMetrics.heightPixels
}

/**
 * Launches in the owner's lifecycleScope and lets repeatOnLifecycle start collecting each time the
 * owner reaches activityState and cancel the collection when it drops below it.
 */
inline fun <T> Flow<T>.launchAndCollectIn(
    owner: LifecycleOwner,
    activityState: Lifecycle.State,
    crossinline action: (T) -> Unit
) {
    owner.lifecycleScope.launch {
        // Each re-entry into the state starts a new collect, so a cold flow runs again from the
        // beginning.
        owner.repeatOnLifecycle(activityState) {
            collect {
                action(it)
            }
        }
    }
}


@SuppressLint("SimpleDateFormat")
fun Long.timestampToDate(): String {
    // A new formatter on every call avoids sharing SimpleDateFormat, which is not thread-safe; it
    // uses the default locale and time zone and reads the receiver as epoch milliseconds.
    val sdf = SimpleDateFormat("yyyy/MM/dd");
    return sdf.format(this)
}

@JvmName("timestampToDateOf")
fun timestampToDate(time: Long) = time.timestampToDate()
@SuppressLint("SimpleDateFormat")
fun Long.timestampToTime(): String {
    val sdf = SimpleDateFormat("HH:mm");
    return sdf.format(this)
}

@JvmName("timestampToTimeOf")
fun timestampToTime(time: Long) = time.timestampToTime()
@SuppressLint("SimpleDateFormat")
fun Long.format(pattern: String): String {
    // An invalid pattern makes the SimpleDateFormat constructor throw IllegalArgumentException.
    val sdf = SimpleDateFormat(pattern);
    return sdf.format(this)
}

fun String.isPhone(): Boolean {
    return RegexUtil.isPhoneNumber(this)
}

fun String.isEmail(): Boolean {
    return RegexUtil.isEmail(this)
}

fun String.isEmoji(): Boolean{
    return RegexUtil.isEmoji(this)
}

@JvmName("formatPhoneNumberOf")
fun String.formatPhoneNumber() = formatPhoneNumber(this)

@JvmName("isEmailOf")
fun isEmail(text: String) = text.isEmail()

fun formatPhoneNumber(phone: String): String {
    // Keeps the first three and last four characters around four asterisks, so "12345678901"
    // becomes "123****8901"; a string shorter than four characters makes substring throw.
    return phone.substring(0, 3) + "****" + phone.substring(phone.length - 4, phone.length);
}

/**
 * Returns the receiver itself when its class is not a data class; otherwise it rebuilds it through
 * the primary constructor, reading each parameter's value from the member property of the same
 * name.
 */
fun <T : Any> T.deepCopy() : T {
    if (!this::class.isData)return this

    return with(this::class.primaryConstructor!!) {
        callBy(parameters.map { parameter ->
            this@deepCopy::class.memberProperties.first { it.name == parameter.name }.let { property ->
                property as KProperty1<Any, *>
                val value = property.get(this@deepCopy)
                // Only values whose declared parameter type is a data class are copied
                // recursively; lists, maps and other objects are passed to the new instance as the
                // same references.
                parameter to if ((parameter.type.classifier as? KClass<*>)?.isData == true) {
                    value?.deepCopy()
                } else {
                    value
                }
            }
        }.toMap())
    }
}

fun Context.vibrateShot(millis: Long){
    // The safe cast and run make a missing vibrator service a silent no-op, as does a device
    // without a vibrator.
    val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
    vibrator?.run {
        if(hasVibrator()){
            // Above API level 26 a one-shot VibrationEffect with an explicit amplitude is used;
            // otherwise the older vibrate(long) call.
            if (Build.VERSION.SDK_INT > 26) {
                vibrate(VibrationEffect.createOneShot(millis, 100));
            } else {
                vibrate(millis);
            }
        }
    }
}

/**
 * flow类型为List时，此函数用来加载Api数据，转换为对应的类型
 * 泛型约定：SUC = 成功的数据类型
 */
inline fun <reified SUC> loadFlowList(
        crossinline success: (List<SUC>) -> Unit,
        crossinline error: (Int, String, Any?) -> Unit = {_, _, _ ->},
        crossinline filter: (Int, String, List<SUC>) -> Unit = {_, _, _ -> },
        crossinline loading: (Boolean) -> Unit = {} ): (NetStateResponse) -> Unit =
    {
        when (it.state.status) {
            // loading(true) is sent only for LOADING; every result branch first clears it with
            // loading(false).
            NetState.Status.LOADING -> {
                loading(true)
            }
            NetState.Status.FILTER -> {
                loading(false)
                // A null parse result becomes an empty list, so success and filter never receive
                // null; message must be non-null for FILTER and ERROR or the non-null assertion
                // throws.
                filter(it.state.code, it.state.message!!, JsonUtil.fromJsonMXList(it.data, SUC::class.java).orEmpty())
            }

            NetState.Status.SUCCESS -> {
                loading(false)
                success(JsonUtil.fromJsonMXList(it.data, SUC::class.java).orEmpty())
            }

            NetState.Status.ERROR -> {
                loading(false)
                error(it.state.code, it.state.message!!, it.data)
            }
            else -> {

            }

        }
    }

/**
 * flow类型为Object时，此函数用来加载Api数据，转换为对应的类型
 * 泛型约定：SUC = 成功的数据类型，数据为空时回调null
 */
inline fun <reified SUC> loadFlow(
        crossinline success: (SUC?) -> Unit,
        crossinline error: (Int, String, Any?) -> Unit = {_, _, _ ->},
        crossinline filter: (Int, String, SUC?) -> Unit = {_, _, _ -> },
        crossinline loading: (Boolean) -> Unit = {} ): (NetStateResponse) -> Unit =
    {
        when (it.state.status) {
            NetState.Status.LOADING -> {
                loading(true)
            }
            NetState.Status.FILTER -> {
                loading(false)
                val data = it.data
                // Null or empty data skips parsing and passes null, so callers of this variant
                // must accept a null value.
                filter(it.state.code, it.state.message!!, if(data.isNullOrEmpty()) null else JsonUtil.fromJson(data, SUC::class.java))
            }

            NetState.Status.SUCCESS -> {
                loading(false)
                val data = it.data
                success(if(data.isNullOrEmpty()) null else JsonUtil.fromJson(data, SUC::class.java))
            }

            NetState.Status.ERROR -> {
                loading(false)
                error(it.state.code, it.state.message!!, it.data)
            }
            else -> {

            }

        }
    }

/**
 * Returns an androidx Observer to register on a LiveData of NetStateResponse; unlike loadFlow it
 * parses data without checking whether it is empty.
 */
inline fun <reified SUC> loadObserver(
    crossinline success: (SUC) -> Unit,
    crossinline error: (Int, String, Any?) -> Unit = {_, _, _ ->},
    crossinline filter: (Int, String, SUC) -> Unit = {_, _, _ -> },
    crossinline loading: (Boolean) -> Unit = {} ) =
    Observer<NetStateResponse>{
        when (it.state.status) {
            NetState.Status.LOADING -> {
                loading(true)
            }
            NetState.Status.FILTER -> {
                loading(false)
                val data = it.data
                filter(it.state.code, it.state.message!!, JsonUtil.fromJson(data, SUC::class.java) as SUC)
            }

            NetState.Status.SUCCESS -> {
                loading(false)
                val data = it.data
                success(JsonUtil.fromJson(data, SUC::class.java) as SUC)
            }

            NetState.Status.ERROR -> {
                loading(false)
                error(it.state.code, it.state.message!!, it.data)
            }
            else -> {

            }

        }

    }

/**
 * What a loadFlow block can set: onStart on loading, onSuccess or onError with the result, then
 * onComplete; or State(...) with a callback per status.
 */
class FlowCallback {
    /**
     * Every callback defaults to a no-op, so a block may set any subset of them.
     */
    private var start: () -> Unit = {}
    private var success: (NetStateResponse) -> Unit = {}
    private var error: (NetStateResponse) -> Unit = {}
    private var complete: () -> Unit = {}
    /**
     * Stays null until State is called; once set it runs before the other callbacks on each
     * result.
     */
    private var byStatus: ((NetStateResponse) -> Unit)? = null

    fun onStart(block: () -> Unit) { start = block }
    fun onSuccess(block: (NetStateResponse) -> Unit) { success = block }
    fun onError(block: (NetStateResponse) -> Unit) { error = block }
    fun onComplete(block: () -> Unit) { complete = block }

    @Suppress("FunctionName")
    fun State(
        loading: () -> Unit = {},
        success: (String?) -> Unit = {},
        filter: (Int, String, String?) -> Unit = { _, _, _ -> },
        error: (Int, String, String?) -> Unit = { _, _, _ -> }
    ) {
        // Replaces any earlier State call on this instance.
        byStatus = {
            when (it.state.status) {
                NetState.Status.LOADING -> loading()
                NetState.Status.SUCCESS -> success(it.data)
                NetState.Status.FILTER -> filter(it.state.code, it.state.message!!, it.data)
                NetState.Status.ERROR -> error(it.state.code, it.state.message!!, it.data)
            }
        }
    }

    /**
     * For LOADING only onStart runs and onComplete is skipped; SUCCESS and ERROR call their
     * callback and then onComplete, and FILTER goes straight to onComplete.
     */
    internal fun dispatch(response: NetStateResponse) {
        byStatus?.invoke(response)
        when (response.state.status) {
            NetState.Status.LOADING -> return start()
            NetState.Status.SUCCESS -> success(response)
            NetState.Status.ERROR -> error(response)
            NetState.Status.FILTER -> {}
        }
        complete()
    }
}

/**
 * Collects the request while owner is at least state. The block gets each result as it and may
 * set FlowCallback's callbacks.
 */
fun Flow<NetStateResponse>.loadFlow(
    owner: LifecycleOwner,
    state: Lifecycle.State = Lifecycle.State.STARTED,
    block: FlowCallback.(NetStateResponse) -> Unit
) = launchAndCollectIn(owner, state) { response ->
    FlowCallback().apply { block(response) }.dispatch(response)
}

/**
 * The same callbacks for one result already at hand, such as a LiveData value.
 */
@Suppress("UNUSED_PARAMETER")
fun NetStateResponse.loadState(owner: LifecycleOwner, block: FlowCallback.(NetStateResponse) -> Unit) =
    FlowCallback().apply { block(this@loadState) }.dispatch(this)

/**
 * Forwards unchanged to the Flow loadFlow above, so list data arrives as the raw response.
 */
fun Flow<NetStateResponse>.loadFlowList(
    owner: LifecycleOwner,
    state: Lifecycle.State = Lifecycle.State.STARTED,
    block: FlowCallback.(NetStateResponse) -> Unit
) = loadFlow(owner, state, block)

/**
 * The same with named callbacks; success gets the data read as SUC.
 */
inline fun <reified SUC> Flow<NetStateResponse>.loadFlow(
    owner: LifecycleOwner,
    state: Lifecycle.State = Lifecycle.State.STARTED,
    noinline onLoading: () -> Unit = {},
    crossinline onSuccess: (SUC?) -> Unit = {},
    noinline onFilter: (Int, String, String?) -> Unit = { _, _, _ -> },
    noinline onError: (Int, String, String?) -> Unit = { _, _, _ -> }
) = loadFlow(owner, state) {
    // Wraps onSuccess so the data string is parsed as SUC, or null when empty; the other three
    // callbacks pass straight into State.
    State(onLoading, { data -> onSuccess(if (data.isNullOrEmpty()) null else JsonUtil.fromJson(data, SUC::class.java)) }, onFilter, onError)
}

/**
 * launchAndCollectIn with the owner as receiver.
 */
fun <T> LifecycleOwner.launchAndCollect(flow: Flow<T>, state: Lifecycle.State, action: (T) -> Unit) =
    flow.launchAndCollectIn(this, state, action)
