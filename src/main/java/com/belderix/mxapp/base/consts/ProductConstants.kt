/*
 * Keys for passing product category, name, key, image and a list of product keys between pages.
 */
package com.belderix.mxapp.base.consts

object ProductConstants {

    // 品类
    const val KEY_PRODUCT_CATEGORY = "product_category"

    // 产品名称
    const val KEY_PRODUCT_NAME = "product_name"

    // 产品Key
    const val KEY_PRODUCT_KEY = "product_key"

    // 产品图片
    const val KEY_PRODUCT_IMAGE = "product_image"

    //KEY_PRODUCT_KEY的列表
    const val KEY_PRODUCT_KEY_LIST = "product_key.list"

}
