/*
 * Pairs a product's property identifier with a value of any type, plus an optional extension rule.
 */
package com.belderix.lib.api.device.bean

import com.belderix.mxapp.base.bean.RuleExtendBean

data class DevicePropertiesFunctionBean(
    val name: String,
    val product_key: String,
    /**标识符*/
    val identifier: String,
    val value: Any,
    val extend_rule:  RuleExtendBean ?= null

)
