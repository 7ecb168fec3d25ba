/*
 * Reads the language from the default Locale as a BCP 47 tag, e.g. "zh-CN", and sets per-app
 * locales through LocaleManager.
 */
package com.belderix.mxapp.base.utils

import android.app.LocaleManager
import android.os.LocaleList
import com.belderix.mxapp.base.MXBusinessApplication
import java.util.Locale

/**
 * 多语言工具类
 */
object LanguageUtil {

    fun isZh(): Boolean {
        // True for any Chinese tag, such as "zh-CN" or "zh-Hant-TW".
        return getCurrentLanguage().startsWith("zh")
    }

    /**
     * 获取默认的语言描述
     * @return 默认语言
     */
    fun getDefaultLanguage(): String {
        return Locale.getDefault().toLanguageTag()
    }

    /**
     * 获取当前的APP语言
     * @return 当前语言
     */
    fun getCurrentLanguage(): String {
        var currentLanguage = ""
        currentLanguage = getDefaultLanguage()
        return currentLanguage
    }

    /**
     * 设置APP语言
     * @param currentLanguage 目标语言
     */
    fun setCurrentLanguage(currentLanguage: String) {
        val localeList = LocaleList.forLanguageTags(currentLanguage)
        // LocaleManager exists only on API 33 and later, and the change applies to this app only.
        MXBusinessApplication.mxBusinessApp.getSystemService(LocaleManager::class.java).applicationLocales = localeList
    }
}
