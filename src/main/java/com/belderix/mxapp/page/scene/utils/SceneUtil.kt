/*
 * Converts scene timer and color values into display forms. It makes zero-padded clock strings and
 * a readable label for a cron day-of-week field. It also converts between packed color ints and a
 * Hue/Saturation/Value map whose saturation and value are scaled to 0–100.
 */
package com.belderix.mxapp.page.scene.utils

import android.content.Context
import android.graphics.Color
import com.belderix.mxapp.page.scene.R
import java.util.Locale

object SceneUtil {
    fun formatTime(hour: Int, minute: Int, second: Int? = null): String {
        // Hour 7 and minute 5 give "07:05"; adding second 9 gives "07:05:09".
        val h = String.format(Locale.CHINA, "%02d", hour)
        val m = String.format(Locale.CHINA, "%02d", minute)
        return if (second != null) {
            val s = String.format(Locale.CHINA, "%02d", second)
            "$h:$m:$s"
        } else {
            "$h:$m"
        }
    }

    fun formatTimerWeek(context: Context, cronWeeks: String?): String {
        var week = ""
        if (cronWeeks.isNullOrEmpty()) return context.getString(R.string.mx_every_day)
        // Removing commas leaves one digit per day, so "1,2,3,4,5" becomes "12345". Any
        // seven-character result counts as every day, without checking which digits it holds.
        val cronWeeK = cronWeeks.replace(",", "")

        if (cronWeeK == "*" || cronWeeK.length == 7) {
            week = context.getString(R.string.mx_every_day)
        } else {
            // Only the exact set 1 to 5 shows as workday, and only 0 and 6 as weekend.
            if (cronWeeK.length == 5 && cronWeeK.contains('1') && cronWeeK.contains('2') && cronWeeK.contains('3') && cronWeeK.contains(
                    '4'
                ) && cronWeeK.contains('5')
            ) {
                week = context.getString(R.string.mx_workday)
            } else if (cronWeeK.length == 2 && cronWeeK.contains('6') && cronWeeK.contains('0')) {
                week = context.getString(R.string.mx_weekend)
            } else {
                val scene_week = context.resources.getStringArray(R.array.scene_week)
                val weekStringBuilder = StringBuilder()
                for (i in cronWeeK.indices) {
                    // Each digit is used as an index into the scene_week array, so "13" gives
                    // entries 1 and 3, each followed by a space.
                    weekStringBuilder.append(scene_week[cronWeeK[i].toString().toInt()]).append(" ")
                }
                week = weekStringBuilder.toString()
            }
        }
        return week
    }

    fun propertyHsvColor(colorInt: Int): MutableMap<String, Double> {
        val map = HashMap<String, Double>()
        val hsv = FloatArray(3)
        Color.colorToHSV(colorInt, hsv)
        // Hue is cut to whole degrees, and saturation and value to whole percents, so 0.756
        // becomes 75.0. hsvToColorInt divides by 100 to undo this scale.
        map["Hue"] = hsv[0].toInt().toDouble()
        map["Saturation"] = (hsv[1] * 100).toInt().toDouble()
        map["Value"] = (hsv[2] * 100).toInt().toDouble()
        return map

    }
    fun hsvToColorInt(hsv: Map<String, Double>?): Int {
        return if (hsv != null) {
            Color.HSVToColor(floatArrayOf(
                hsv["Hue"]!!.toFloat(),
                (hsv["Saturation"]!!.toFloat())/100,
                hsv["Value"]!!.toFloat()/100))
        } else {
            //默认值白色
            Color.WHITE
        }
    }
}
