/*
 * Identifies the phone's ROM family by reading system properties through the getprop command,
 * falling back to Build.DISPLAY and Build.MANUFACTURER, and separately detects HarmonyOS. Each
 * check recomputes the ROM name from scratch and nothing is cached, so one call may start up to
 * five getprop processes.
 */
package com.belderix.lib_utils

import android.content.Context
import android.content.res.Resources
import android.os.Build
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

object OSUtil {
    private const val ROM_VIVO = "VIVO"
    private const val ROM_OPPO = "OPPO"
    private const val ROM_FLYME = "FLYME"
    private const val ROM_MIUI = "MIUI"
    private const val ROM_EMUI = "EMUI"
    private const val ROM_SMARTISAN = "SMARTISAN"
    private const val ROM_QIKU = "QIKU"
    private const val KEY_VERSION_MIUI = "ro.miui.ui.version.name"
    private const val KEY_VERSION_EMUI = "ro.build.version.emui"
    private const val KEY_VERSION_OPPO = "ro.build.version.opporom"
    private const val KEY_VERSION_VIVO = "ro.vivo.os.version"
    private const val KEY_VERSION_SMARTISAN = "ro.smartisan.version"
    fun isEmui(): Boolean {
        return check(ROM_EMUI)
    }

    val isMiui: Boolean
        get() = check(ROM_MIUI)
    val isVivo: Boolean
        get() = check(ROM_VIVO)
    val isOppo: Boolean
        get() = check(ROM_OPPO)
    val isFlyme: Boolean
        get() = check(ROM_FLYME)
    val is360: Boolean
        get() = check(ROM_QIKU) || check("360")
    val isSmartisan: Boolean
        get() = check(ROM_SMARTISAN)

    /**
     * Properties are probed in a fixed order and the first non-blank one decides, so a device
     * reporting both MIUI and EMUI keys counts as MIUI. Example: with no ROM properties, a DISPLAY
     * without FLYME and manufacturer "vivo" yields "VIVO", so isVivo is true. is360 relies on this
     * fallback matching "QIKU" or "360".
     */
    private fun check(rom: String): Boolean {
        val romName: String
        romName = if (!getProp(KEY_VERSION_MIUI).isNullOrBlank()) {
            ROM_MIUI
        } else if (!getProp(KEY_VERSION_EMUI).isNullOrBlank()) {
            ROM_EMUI
        } else if (!getProp(KEY_VERSION_OPPO).isNullOrBlank()) {
            ROM_OPPO
        } else if (!getProp(KEY_VERSION_VIVO).isNullOrBlank()) {
            ROM_VIVO
        } else if (!getProp(KEY_VERSION_SMARTISAN).isNullOrBlank()) {
            ROM_SMARTISAN
        } else {
            val display = Build.DISPLAY.uppercase()
            if (display.contains("FLYME")) {
                ROM_FLYME
            } else Build.MANUFACTURER.uppercase()
        }
        return romName == rom
    }

    /**
     * Returns the first line of getprop output, or null when the command cannot be run; check
     * treats null and blank output alike as an unset property.
     */
    private fun getProp(property: String): String? {
        var reader: BufferedReader? = null
        var line: String? = null
        try {
            val process = Runtime.getRuntime().exec("getprop $property")
            reader = BufferedReader(
                InputStreamReader(process.inputStream), 1024
            )
            line = reader.readLine()
        } catch (ignored: IOException) {
        } finally {
            if (reader != null) {
                try {
                    reader.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        return line
    }

    /**
     * Reads the system string config_os_brand first; if it is missing, getString throws and the
     * reflective BuildEx.getOsBrand lookup is tried instead. A brand that is found but is not
     * "harmony" returns false without trying the fallback.
     */
    fun isHarmony(context: Context): Boolean {
        try {
            val stringId = Resources.getSystem().getIdentifier("config_os_brand", "string", "android")
            return context.getString(stringId) == "harmony"
        } catch (ignore: Exception) {
            try {
                val buildExClass = Class.forName("com.huawei.system.BuildEx")
                val osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass)
                return "harmony" == osBrand
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }
    }
}
