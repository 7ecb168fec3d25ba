/*
 * Holds on/off flags in one process-wide object, one flag for each entry of the mine page. Each
 * setter writes one private field and each getter reads it back. Setters return the object itself,
 * so calls can chain, e.g. MineManager.setSupportOTA(false).setSupportFAQ(false). The values live
 * only in memory, so they return to their defaults whenever the process starts again. A change is
 * seen only by getters called after it.
 */
package com.belderix.mxapp.page.mine.utils

object MineManager {

    private var _messageCenter: Boolean = true
    private var _ota: Boolean = true
    private var _faq: Boolean = true
    private var _about: Boolean = true
    private var _moreServices: Boolean = true
    private var _recovery: Boolean = true
    /**
     * Every flag starts true except this one, so the Matter entry stays off until
     * setSupportMatter(true) is called.
     */
    private var _matter: Boolean = false
    private var _experienceCenter: Boolean = true
    private var _feedback: Boolean = true
    private var _nightMode: Boolean = true


    /**
     * 消息中心
     */
    fun setSupportMessageCenter(show: Boolean): MineManager {
        _messageCenter = show
        // Returns the same object, not a copy, so a chained call writes to the shared state.
        return this
    }

    fun isSupportMessageCenter(): Boolean {
        return _messageCenter
    }

    /**
     * ota升级
     */
    fun setSupportOTA(show: Boolean): MineManager {
        _ota = show
        return this
    }

    fun isSupportOTA(): Boolean {
        return _ota
    }

    /**
     * 常见问题
     */
    fun setSupportFAQ(show: Boolean): MineManager {
        _faq = show
        return this
    }

    fun isSupportFAQ(): Boolean {
        return _faq
    }

    /**
     * 关于我们
     */
    fun setSupportAbout(show: Boolean): MineManager {
        _about = show
        return this
    }

    fun isSupportAbout(): Boolean {
        return _about
    }

    /**
     * 更多服务
     */
    fun setSupportMoreServices(show: Boolean): MineManager {
        _moreServices = show
        return this
    }

    fun isSupportMoreServices(): Boolean {
        return _moreServices
    }

    /**
     * 恢复出厂设置
     */
    fun setSupportRecovery(show: Boolean): MineManager {
        _recovery = show
        return this
    }

    fun isSupportRecovery(): Boolean {
        return _recovery
    }

    /**
     * Matter
     */
    fun setSupportMatter(show: Boolean): MineManager {
        _matter = show
        return this
    }

    fun isSupportMatter(): Boolean {
        return _matter
    }

    /**
     * 体验中心
     */
    fun setSupportExperienceCenter(show: Boolean): MineManager {
        _experienceCenter = show
        return this
    }

    fun isSupportExperienceCenter(): Boolean {
        return _experienceCenter
    }

    /**
     * 反馈问题
     */
    fun setSupportFeedback(show: Boolean): MineManager {
        _feedback = show
        return this
    }

    fun isSupportFeedback(): Boolean {
        return _feedback
    }

    /**
     * 夜间模式
     */
    fun setSupportNightMode(enable: Boolean): MineManager {
        // The argument is named enable, not show, but it is stored and read back the same way as
        // the other flags.
        _nightMode = enable
        return this
    }

    fun isSupportNightMode(): Boolean {
        return _nightMode
    }
}
