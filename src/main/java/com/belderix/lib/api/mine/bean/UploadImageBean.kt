/*
 * Wraps a single non-null file_url string in a value-compared data class.
 */
package com.belderix.lib.api.mine.bean

data class UploadImageBean(
    val file_url: String
)
