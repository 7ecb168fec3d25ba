/*
 * Contract for device action views: read and set a PropertyBean, update selected state, plus an
 * optional hook.
 */
package com.belderix.mxapp.page.scene.widget

import com.belderix.mxapp.base.bean.PropertyBean

interface IDeviceActionView {
    fun getProperty(): PropertyBean?

    fun setProperty(bean: PropertyBean)

    fun updateValueState(selected: Boolean?, disableClick: Boolean = false)
    fun isSetDefaultValue(set: Boolean) {}
}
