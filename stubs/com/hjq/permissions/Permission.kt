// Stand-in for XXPermissions' Permission names: the platform's own permission strings.
package com.hjq.permissions

import android.Manifest

object Permission {
    const val ACCESS_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION
    const val ACCESS_COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION
    const val BLUETOOTH_SCAN = Manifest.permission.BLUETOOTH_SCAN
    const val BLUETOOTH_CONNECT = Manifest.permission.BLUETOOTH_CONNECT
    const val CAMERA = Manifest.permission.CAMERA
}
