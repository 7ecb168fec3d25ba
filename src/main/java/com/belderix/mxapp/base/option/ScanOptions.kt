package com.belderix.mxapp.base.option

import android.view.View
import android.view.ViewGroup

/**
 * Settings for the scan screen's overlay. The drawable getters return resource ids, and the
 * Boolean from the addLightButton callback picks the light icon after each click.
 */
interface ScanOptions {

    /**
     * 添加返回按钮
     */
    fun addBackButton(parent: ViewGroup, clickCallback: ((View) -> Unit)?)

    /**
     * 添加图库按钮
     */
    fun addPhotoButton(parent: ViewGroup, clickCallback: ((View) -> Unit)? = null)

    /**
     * 添加灯按钮
     * 是否点亮由 addLightButton中的 clickCallback 控制
     * 初始化时显示关灯图标（灯亮时的图标与灯灭时的图标不同）
     * 由 clickCallback 返回 true or false 控制显示不同的图标
     */
    fun addLightButton(parent: ViewGroup, clickCallback: ((View) -> Boolean)? = null)

    /**
     * 图库图标
     */
    fun getPhotoDrawable(): Int

    /**
     * 开灯图标
     */
    fun getLightOnDrawable(): Int

    /**
     * 关灯图标
     */
    fun getLightOffDrawable(): Int

    /**
     * 是否显示扫描框
     */
    fun isShowScanFrame(): Boolean

    /**
     * 扫描提示框的显示文字
     */
    fun scanHintText(): String
}
