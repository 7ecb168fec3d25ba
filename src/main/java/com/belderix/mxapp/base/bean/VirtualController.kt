package com.belderix.mxapp.base.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * @desc: 虚拟遥控器数据模型类
 */
@Parcelize
data class VirtualController(
    val name: String,
    val index: Int,
    val brand_name: String,
    val brand_type: Int,
    val pack_id: Int,
) : Parcelable
