/*
 * Builds one route request: a fluent builder that collects a target path, Intent extras in a
 * Bundle, Intent flags, transition animations, activity options and an optional
 * ActivityResultLauncher. Every with and add method changes this same instance and returns it, so
 * calls chain, and a later value for the same key replaces an earlier one. The navigation and
 * launch methods pass the finished Messenger to MxRouter. The no-argument navigation passes only
 * the Messenger.
 */
package com.belderix.lib_router_api

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.util.SparseArray

import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityOptionsCompat

import java.io.Serializable

/**
 * The constructor is internal, so instances are created only within this module, and path is fixed
 * for the life of the object.
 */
class Messenger internal constructor(internal val path: String) {
    /**
     * Stays null unless launch or navigation with a launcher was called; it is set before
     * delegating to MxRouter.
     */
    internal var launch: ActivityResultLauncher<Intent>? = null
    /**
     * Lazy, so no Bundle is allocated until the first extra is added.
     */
    internal val mBundle: Bundle by lazy { Bundle() }
    /**
     * -1 marks no flags; addFlag on -1 starts from the given flag instead of OR-ing into -1.
     */
    internal var mFlag = -1

    /**
     * -1 means no animation pair was set; both values change only together, through
     * withOverridePendingTransition.
     */
    internal var enterAnim = -1
    internal var exitAnim = -1

    internal var options: ActivityOptionsCompat? = null

    /**
     * Copies every entry of the given bundle; for keys it shares with earlier extras, its values
     * win.
     */
    fun withBundle(bundle: Bundle) = this.apply { mBundle.putAll(bundle) }

    /**
     * Replaces all earlier flags, unlike addFlag, which merges.
     */
    fun withFlag(flag: Int)  = this.apply { mFlag = flag }

    /**
     * E.g. from -1, addFlag(0x10) gives 0x10, and a following addFlag(0x20) gives 0x30.
     */
    fun addFlag(flag: Int)  = this.apply { mFlag = if (mFlag == -1) flag else mFlag.or(flag) }

    /**
     * 向路由赋值
     * @param key String 属性名
     * @param value String
     * @return Messenger
     */
    fun withString(key: String, value: String) = this.apply { mBundle.putString(key, value) }
    /**
     * 向路由赋值
     * @param key String 属性名
     * @param value Boolean
     * @return Messenger
     */
    fun withBoolean(key: String, value: Boolean) = this.apply { mBundle.putBoolean(key, value) }

    /**
     * Each with method below stores one value under key in the shared bundle, replacing any value
     * already held there.
     */
    fun withByte(key: String, value: Byte) = this.apply { mBundle.putByte(key, value) }
    fun withByteArray(key: String, value: ByteArray) = this.apply { mBundle.putByteArray(key, value) }

    fun withCharSequence(key: String, value: CharSequence) =
        this.apply { mBundle.putCharSequence(key, value) }

    fun withInt(key: String, value: Int) = this.apply { mBundle.putInt(key, value) }

    fun withShort(key: String, value: Short) = this.apply { mBundle.putShort(key, value) }

    fun withLong(key: String, value: Long) = this.apply { mBundle.putLong(key, value) }

    fun withFloat(key: String, value: Float) = this.apply { mBundle.putFloat(key, value) }

    fun withDouble(key: String, value: Double) = this.apply { mBundle.putDouble(key, value) }

    fun withChar(key: String, value: Char) = this.apply { mBundle.putChar(key, value) }

    fun withIntArray(key: String, value: IntArray) = this.apply { mBundle.putIntArray(key, value) }

    fun withIntegerArrayList(key: String, value: ArrayList<Int>) =
        this.apply { mBundle.putIntegerArrayList(key, value) }

    fun withShortArray(key: String, value: ShortArray) =
        this.apply { mBundle.putShortArray(key, value) }

    fun withStringArray(key: String, value: Array<String>) =
        this.apply { mBundle.putStringArray(key, value) }

    fun withStringArrayList(key: String, value: ArrayList<String>) =
        this.apply { mBundle.putStringArrayList(key, value) }

    fun withLongArray(key: String, value: LongArray) =
        this.apply { mBundle.putLongArray(key, value) }

    fun withFloatArray(key: String, value: FloatArray) =
        this.apply { mBundle.putFloatArray(key, value) }

    fun withDoubleArray(key: String, value: DoubleArray) =
        this.apply { mBundle.putDoubleArray(key, value) }

    fun withParcelable(key: String, value: Parcelable) =
        this.apply { mBundle.putParcelable(key, value) }

    fun withParcelableArray(key: String, value: Array<Parcelable>) =
        this.apply { mBundle.putParcelableArray(key, value) }

    fun withParcelableArrayList(key: String, value: ArrayList<out Parcelable>) =
        this.apply { mBundle.putParcelableArrayList(key, value) }

    fun withSparseParcelableArray(key: String, value: SparseArray<out Parcelable>) =
        this.apply { mBundle.putSparseParcelableArray(key, value) }

    fun withSerializable(key: String, value: Serializable) =
        this.apply { mBundle.putSerializable(key, value) }


    /** 设置跳转动画  */
    fun withOverridePendingTransition(enterAnim: Int, exitAnim: Int) = this.apply {
        // Both values are stored as given, so passing -1 keeps the unset marker.
        this.enterAnim = enterAnim
        this.exitAnim = exitAnim
    }


    /**
     * 设置启动转场动画选项
     */
    fun withSceneTransition(option: ActivityOptionsCompat) = this.apply { this.options = option }

    /**
     * 导航 所有方式都将调用该方法执行跳转逻辑
     * @param context Context
     */
    fun navigation(context: Context, requestCode: Int = -1) = MxRouter.navigation(context, this, requestCode)


    /**
     * Same effect as navigation(context, launch): stores the launcher, then navigates with
     * requestCode -1.
     */
    fun launch(context: Context, launch: ActivityResultLauncher<Intent>) =
        this.apply { this.launch = launch }.navigation(context)

    /**
     * 导航 通过 ActivityResultLauncher 执行跳转逻辑
     * @param context Context
     */
    fun navigation(context: Context, launch: ActivityResultLauncher<Intent>) =
        this.apply { this.launch = launch }.navigation(context, -1)


    /**
     * 导航 获取通信的实现类
     * @return IProvider
     */
    fun navigation() = MxRouter.navigation(this)

    companion object {
        /**
         * The same as messenger.navigation(context).
         */
        fun navigation(messenger: Messenger, context: Context) = messenger.navigation(context)
    }

    /**
     * Prints only the path and flags; extras, animations, options and the launcher are left out.
     */
    override fun toString(): String {
        return "Messenger(path='$path', mFlag=$mFlag)"
    }
}
