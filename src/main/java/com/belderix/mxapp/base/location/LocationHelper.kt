package com.belderix.mxapp.base.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.belderix.mxapp.base.MXBusinessApplication
import java.io.IOException
import java.util.Locale

/**
 * Reads the device position from the platform LocationManager and turns positions into addresses
 * with Geocoder. The caller must hold a location permission.
 */
object LocationHelper {

    /**
     * Longest wait for a new fix when no provider has a last known one.
     */
    private const val FIX_TIMEOUT_MS = 10_000L

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Calls block once on the main thread with a position: the newest last known fix of the
     * enabled providers, or else the first new fix. It gets null when no provider is enabled, the
     * permission is missing, or no fix comes within 10 s.
     */
    @SuppressLint("MissingPermission")
    fun location(block: (Location?) -> Unit) {
        val manager = MXBusinessApplication.mxBusinessApp
            .getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        if (manager == null) {
            mainHandler.post { block(null) }
            return
        }
        try {
            val providers = manager.getProviders(true)
            val lastKnown = providers
                .mapNotNull { manager.getLastKnownLocation(it) }
                .maxByOrNull { it.time }
            if (lastKnown != null) {
                mainHandler.post { block(lastKnown) }
                return
            }
            // Network answers fastest indoors; GPS next. The passive provider never asks for a
            // fix of its own, so it is not used for a request.
            val provider = listOf(LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER)
                .firstOrNull { it in providers }
            if (provider == null) {
                mainHandler.post { block(null) }
                return
            }
            requestSingleFix(manager, provider, block)
        } catch (e: SecurityException) {
            mainHandler.post { block(null) }
        }
    }

    /**
     * The address at latitude and longitude in the default locale, or null when there is no
     * geocoder, no match, or the lookup fails. It may use the network; avoid calling it in a tight
     * loop on the main thread.
     */
    fun getAddress(context: Context, latitude: Double, longitude: Double): Address? {
        if (!Geocoder.isPresent()) return null
        return try {
            @Suppress("DEPRECATION")
            Geocoder(context, Locale.getDefault())
                .getFromLocation(latitude, longitude, 1)
                ?.firstOrNull()
        } catch (e: IOException) {
            null
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    /**
     * Listens on provider until the first fix or the timeout, whichever comes first, then stops
     * listening and calls block once.
     */
    @SuppressLint("MissingPermission")
    private fun requestSingleFix(
        manager: LocationManager,
        provider: String,
        block: (Location?) -> Unit
    ) {
        var done = false
        lateinit var listener: LocationListener
        val timeout = Runnable {
            if (!done) {
                done = true
                manager.removeUpdates(listener)
                block(null)
            }
        }
        listener = object : LocationListener {
            override fun onLocationChanged(location: Location) {
                if (!done) {
                    done = true
                    mainHandler.removeCallbacks(timeout)
                    manager.removeUpdates(this)
                    block(location)
                }
            }

            override fun onProviderEnabled(provider: String) {}

            override fun onProviderDisabled(provider: String) {}

            // Abstract before API 30; without it older devices throw AbstractMethodError.
            @Deprecated("Never called from API 29 on")
            override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
        }
        manager.requestLocationUpdates(provider, 0L, 0f, listener, Looper.getMainLooper())
        mainHandler.postDelayed(timeout, FIX_TIMEOUT_MS)
    }
}
