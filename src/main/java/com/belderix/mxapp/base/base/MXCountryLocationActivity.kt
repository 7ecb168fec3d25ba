/*
 * Finds the user's country for subclasses. It loads a country list from the countrys.json asset,
 * requests coarse and fine location, turns the location into an address and matches the address
 * country code against each entry's ISO2 or ISO3 code. A match passes that entry's phone code and
 * ISO3 code to setRegionCode. If there is no location, or the address has no country code, it
 * passes the fallback 86 and "CHN".
 */
package com.belderix.mxapp.base.base

import androidx.viewbinding.ViewBinding
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.belderix.mxapp.base.bean.CountryBean
import com.belderix.mxapp.base.location.LocationHelper
import com.belderix.mxapp.base.utils.AssetsUtil
import com.belderix.mxapp.base.utils.JsonUtil
import java.util.Locale

abstract class MXCountryLocationActivity<Binding : ViewBinding> : MXBusinessActivity<Binding>() {

    fun initRegionCode() {
        val countryJson = AssetsUtil.toJsonString(this, "countrys.json")
        // The !! throws NullPointerException when the converter returns null for the asset text.
        val countries = JsonUtil.fromJsonToArray(countryJson, CountryBean::class.java)!!
        getLocation(countries)
    }

    private fun getLocation(countries: List<CountryBean>) {
        XXPermissions.with(this)
            .permission(
                Permission.ACCESS_COARSE_LOCATION,
                Permission.ACCESS_FINE_LOCATION
            )
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    // Acts only when every requested permission is granted; a partial grant does
                    // nothing.
                    if (all) {
                        LocationHelper.location { location ->
                            if (location == null) {
                                setRegionCode(86, "CHN")
                            } else {
                                LocationHelper.getAddress(
                                    this@MXCountryLocationActivity,
                                    location.latitude,
                                    location.longitude
                                )?.let { address ->
                                    val countryCode = address.countryCode
                                    countries.forEach {
                                        // This check sits inside the loop, so a null country code
                                        // calls the fallback once for every country entry.
                                        if (countryCode == null) {
                                            setRegionCode(86, "CHN")
                                        } else if (it.iso2.uppercase(Locale.ROOT) == countryCode.uppercase(Locale.ROOT) ||
                                            it.iso3.uppercase(Locale.ROOT) == countryCode.uppercase(Locale.ROOT)
                                        ) {
                                            // Reached when iso2 or iso3 equals the code ignoring
                                            // case, e.g. "cn" matches "CN"; every matching entry
                                            // calls setRegionCode, so with duplicates the last
                                            // match is applied last.
                                            setRegionCode(it.phone_code, it.iso3)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    // never means the denial is permanent; only then is the permission screen
                    // opened through XXPermissions, otherwise nothing happens.
                    if (never) XXPermissions.startPermissionActivity(this@MXCountryLocationActivity, permissions)
                }
            })
    }

    // Called with the phone code and ISO3 code of the detected country; subclasses override to use it.
    open fun setRegionCode(code: Int, ios3: String) {

    }
}
