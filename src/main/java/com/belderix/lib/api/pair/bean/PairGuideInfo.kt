/*
 * Bundles five strings: a confirm text, and guide and help texts and images.
 */
package com.belderix.lib.api.pair.bean

data class PairGuideInfo(
    val bind_confirm_text: String,
    val bind_guide_image: String,
    val bind_guide_text: String,
    val bind_help_image: String,
    val bind_help_text: String
)
