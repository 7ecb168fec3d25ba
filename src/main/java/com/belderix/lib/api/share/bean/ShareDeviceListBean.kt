/*
 * One shared device: image URL, id, name, plus an owner name and share type that may be null.
 */
package com.belderix.lib.api.share.bean

data class ShareDeviceListBean(
    val image_url: String,
    val iotid: String,
    val name: String,
    val master_username: String?,
    val share_type: Int?
)
