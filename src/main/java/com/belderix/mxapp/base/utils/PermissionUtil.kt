package com.belderix.mxapp.base.utils

import android.app.Activity
import android.bluetooth.BluetoothManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Build
import android.provider.Settings
import androidx.core.location.LocationManagerCompat
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions

/**
 * Checks what a Bluetooth device search needs: the runtime permissions and the Bluetooth and
 * location switches, and opens the system pages that turn the switches on.
 */
object PermissionUtil {

    /**
     * Calls result at once with, in this order: location permission granted, location service
     * on, Bluetooth permission granted, Bluetooth on. Location permission means both fine and
     * coarse. Bluetooth permission means scan and connect from Android 12 on; below that the
     * Bluetooth permissions are granted at install, so it is always true.
     */
    fun checkFindBlePermission(
        context: Context,
        result: (Boolean, Boolean, Boolean, Boolean) -> Unit
    ) {
        val locationGranted = XXPermissions.isGranted(
            context,
            Permission.ACCESS_FINE_LOCATION,
            Permission.ACCESS_COARSE_LOCATION
        )
        val bleGranted = Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
            XXPermissions.isGranted(
                context,
                Permission.BLUETOOTH_SCAN,
                Permission.BLUETOOTH_CONNECT
            )
        result(locationGranted, isLocationEnable(context), bleGranted, isBleEnable(context))
    }

    /**
     * Whether the system location switch is on; false when the device has no location service.
     */
    fun isLocationEnable(context: Context): Boolean {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            ?: return false
        return LocationManagerCompat.isLocationEnabled(manager)
    }

    /**
     * Opens the system location settings, where the user can turn location on.
     */
    fun remindStartLocateService(context: Context) {
        startSettings(context, Settings.ACTION_LOCATION_SOURCE_SETTINGS)
    }

    /**
     * Opens the system Bluetooth settings, where the user can turn Bluetooth on.
     */
    fun remindStartBlueService(context: Context) {
        startSettings(context, Settings.ACTION_BLUETOOTH_SETTINGS)
    }

    /**
     * False when the device has no Bluetooth adapter, or when the system refuses to tell.
     */
    private fun isBleEnable(context: Context): Boolean {
        val manager = context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
        return try {
            manager?.adapter?.isEnabled == true
        } catch (e: SecurityException) {
            false
        }
    }

    /**
     * Falls back to the main settings page when the device has no page for action.
     */
    private fun startSettings(context: Context, action: String) {
        // A context that is not an activity, such as the application, needs a new task.
        val flags = if (context is Activity) 0 else Intent.FLAG_ACTIVITY_NEW_TASK
        try {
            context.startActivity(Intent(action).addFlags(flags))
        } catch (e: ActivityNotFoundException) {
            context.startActivity(Intent(Settings.ACTION_SETTINGS).addFlags(flags))
        }
    }
}
