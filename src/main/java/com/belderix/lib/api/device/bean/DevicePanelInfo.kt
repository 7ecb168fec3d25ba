/*
 * Holds a device panel's URL and version; desc stays mutable, file_updated defaults to 0.
 */
package com.belderix.lib.api.device.bean

data class DevicePanelInfo(val url:String, val version:String, var desc:String? = null, val file_updated: Long = 0)
