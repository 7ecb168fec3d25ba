/*
 * Holds shared string keys for device name, type, model, web view path, group, room, product and
 * category values. Writers and readers of these values use the same key text. The group type
 * values 1 to 4 and the device type names are listed only in the comments.
 */
package com.belderix.mxapp.base.device.consts

object DeviceConstants {


    /**
     * Like KEY_DEVICE_BEAN, this key is dotted, while the other keys use underscores.
     */
    const val KEY_DEVICE_NAME = "device.name"

    /**
     *可操作后缀
     */
    const val KEY_WEB_VIEW_PATH = "web_view_path"

    /**
     *设备类型
     * gateway-网关，device-子设备，group-分组，wifiDevice-wifi设备
     */
    const val KEY_DEVICE_TYPE = "device_type"

    /**
     * 设备model
     */
    const val KEY_DEVICE_BEAN = "device.bean"
    /**
     *分组Id
     */
    const val KEY_GROUP_ID = "group_id"

    /**
     * 1自定义分组，2可视化分组，3设备分组，4 逻辑定义分组
     */
    const val KEY_GROUP_TYPE = "group_type"

    /**
     *房间Id
     */
    const val KEY_ROOM_ID = "room_id"

    /**
     *房间名称
     */
    const val KEY_ROOM_NAME = "room_name"

    /**
     *产品Key
     */
    const val KEY_PRODUCT_KEY = "product_key"

    /**
     *设备品类
     */
    const val KEY_CATEGORY_ID = "category_id"


}
