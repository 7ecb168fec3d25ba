/*
 * Describes one device to add to or remove from a room preset; writeResult stays null until a
 * write outcome is set.
 */
package com.belderix.mxapp.page.room.bean

data class RoomEditWritePresetBean(
        //设备类型
        val deviceType: Int,
        //productKey
        val productKey: String,
        //deviceId
        val deviceId: Int,
        //iotId
        val iotId: String,
        //uuid
        val uuid: String?,
        //是否为添加，true为添加，false为删除
        val isAdd: Boolean,
        //是否显示hub相关
        val show: Boolean,
        //写入预设值后的写入结果，true为成功
        var writeResult: Boolean? = null
)
