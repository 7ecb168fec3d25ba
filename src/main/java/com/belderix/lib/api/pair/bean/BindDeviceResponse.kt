/*
 * Carries one string that Moshi reads from the JSON key iotid into iotId.
 */
package com.belderix.lib.api.pair.bean

import com.squareup.moshi.Json

data class BindDeviceResponse(
    @Json(name = "iotid") val iotId: String,
)
