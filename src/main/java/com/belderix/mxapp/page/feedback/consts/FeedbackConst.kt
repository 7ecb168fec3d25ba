/*
 * Intent extra keys for passing a feedback record and product details between feedback pages, plus
 * integer codes for FAQ categories.
 */
package com.belderix.mxapp.page.feedback.consts

const val KEY_FEEDBACK_HISTORY_BEAN = "feedback.history.bean" // 反馈详情

const val KEY_PRODUCT_KEY = "product.key" // 设备类型产品key
const val KEY_PRODUCT_NAME = "product.name" // 设备类型名称

const val FEEDBACK_FAQ_TYPE_OTHER = 0 // 其他问题
const val FEEDBACK_FAQ_TYPE_DEVICE = 1 // 设备管理
const val FEEDBACK_FAQ_TYPE_PAIR = 2 // 配网
const val FEEDBACK_FAQ_TYPE_FAULT = 3 // 故障
const val FEEDBACK_FAQ_TYPE_APP = 4 // 应用
