/*
 * Holds one room's devices with a check flag that can be changed.
 */
package com.belderix.mxapp.page.scene.adapter

import com.belderix.mxapp.base.bean.SceneDeviceBean

data class RoomBeanWrapper(
    val room_name: String,val room_id: Int, val devices: ArrayList<SceneDeviceBean>, var isChecked: Boolean = false
)
