/*
 * Holds one scene's id, name, vid, and icon image and colour strings.
 */
package com.belderix.mxapp.bean

data class SmartHomeSceneBean(
    val scene_id: Int,
    val name: String,
    val vid: Int,
    val icon_image: String,
    val icon_color: String,
)
