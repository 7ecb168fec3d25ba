package com.belderix.mxapp.base.bean

/**
 * The latest app release the server offers: version, download url, notes and whether it is forced.
 */
data class AppUpgradeBean(
    val version: String = "",
    val version_code: Long = 0L,
    val upgrade_type: Int = 0,
    val url: String = "",
    val remark: String? = null
)
