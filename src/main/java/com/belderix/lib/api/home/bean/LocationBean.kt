package com.belderix.lib.api.home.bean

/**
 * One place from the weather location endpoints: a keyword search gives a "list" of them,
 * geoToLocation gives one. Once chosen it is posted on "location.selected", and location_key is
 * what the weather requests are made with.
 */
data class LocationBean(
    val country_name: String = "",
    val province_name: String = "",
    val city_name: String = "",
    val location_key: String = ""
)
