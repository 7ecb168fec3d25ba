/*
 * Plain pairing of a scene icon id with its image string.
 */
package com.belderix.lib.api.scene.bean

data class SceneIconBean(
    val id: Int,
    val image: String
)
