// Stand-in for XXPermissions (runtime permission requests): hands the request to Android's runtime permission flow through the activity's result registry.
package com.hjq.permissions

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import java.util.concurrent.atomic.AtomicInteger

class XXPermissions private constructor(private val activity: ComponentActivity) {

    private val permissions = LinkedHashSet<String>()

    fun permission(vararg permissions: String): XXPermissions {
        this.permissions.addAll(permissions)
        return this
    }

    /**
     * Granted permissions go to onGranted (all is true only when every one was granted), the others
     * to onDenied (never is true when one of them can no longer be asked for). Permissions that are
     * already granted are answered at once, without a system prompt.
     */
    fun request(callback: OnPermissionCallback) {
        val requested = permissions.toList()
        require(requested.isNotEmpty()) { "no permission to request" }
        val missing = requested.filterNot { granted(activity, it) }
        if (missing.isEmpty()) {
            callback.onGranted(ArrayList(requested), true)
            return
        }
        // A registration of its own, made at request time, so the request needs no set-up in
        // onCreate; it is dropped again once the answer has come.
        lateinit var launcher: ActivityResultLauncher<Array<String>>
        launcher = activity.activityResultRegistry.register(
            "XXPermissions#" + nextKey.incrementAndGet(),
            ActivityResultContracts.RequestMultiplePermissions()
        ) { results ->
            launcher.unregister()
            report(requested, results, callback)
        }
        launcher.launch(missing.toTypedArray())
    }

    private fun report(requested: List<String>, results: Map<String, Boolean>, callback: OnPermissionCallback) {
        val granted = requested.filter { results[it] == true || granted(activity, it) }
        val denied = requested.filterNot { it in granted }
        if (granted.isNotEmpty()) {
            callback.onGranted(ArrayList(granted), denied.isEmpty())
        }
        if (denied.isNotEmpty()) {
            // After a refusal the system offers a rationale only while it will still prompt, so
            // none means the user chose not to be asked again.
            val never = denied.any { !ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
            callback.onDenied(ArrayList(denied), never)
        }
    }

    companion object {

        private val nextKey = AtomicInteger()

        // Runtime permissions newer than the device's release are granted at install there.
        private val runtimeSince = mapOf(
            Manifest.permission.BLUETOOTH_SCAN to Build.VERSION_CODES.S,
            Manifest.permission.BLUETOOTH_CONNECT to Build.VERSION_CODES.S
        )

        fun with(activity: ComponentActivity): XXPermissions = XXPermissions(activity)

        fun with(fragment: Fragment): XXPermissions = XXPermissions(fragment.requireActivity())

        fun isGranted(context: Context, vararg permissions: String): Boolean =
            permissions.all { granted(context, it) }

        /** Opens the app's page in the system settings, where every runtime permission is switched. */
        fun startPermissionActivity(activity: Activity, permissions: List<String>) {
            val intent = Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.packageName, null)
            )
            activity.startActivity(intent)
        }

        private fun granted(context: Context, permission: String): Boolean {
            val since = runtimeSince[permission]
            if (since != null && Build.VERSION.SDK_INT < since) return true
            return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        }
    }
}
