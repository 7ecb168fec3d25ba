package com.belderix.lib.api.home.bean

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

/**
 * One home of the user, as the home list, home info, create and share-bind responses return it.
 */
@Parcelize
data class HomeBean(
    @Json(name = "home_id")
    val homeId: Int = 0,
    val name: String = "",
    val role: Int = 2,
    @Json(name = "network_key")
    val networkKey: String = "",
    @Json(name = "is_selected")
    val isSelected: Boolean = false,
    @Json(name = "country_name")
    val countryName: String? = null,
    @Json(name = "province_name")
    val provinceName: String? = null,
    @Json(name = "city_name")
    val cityName: String? = null,
    @Json(name = "location_key")
    val locationKey: String? = null,
    val address: String? = null,
    @Json(name = "room_count")
    val roomCount: Int = 0,
    @Json(name = "device_count")
    val deviceCount: Int = 0,
    @Json(name = "member_count")
    val memberCount: Int = 0
) : Parcelable
