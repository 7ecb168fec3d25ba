/*
 * Describes one device firmware update: download URL, target and current versions, and signature
 * details.
 */
package com.belderix.lib.api.device.bean

/**
 * Only module and task_id may be null; need_app_confirm defaults to false when not given.
 */
data class DeviceOtaV3Bean(
    val oss_url: String,
    val upgrade_type: String,
    val version: String,
    val current_version: String,
    val algorithms: Int,
    val remark: String,
    val sign: String,
    val sign_method: String,
    val module: String?,
    val task_id: Int?,
    val description: String,
    val need_app_confirm: Boolean = false,
    val ota_type: Int
)
