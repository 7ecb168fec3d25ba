/*
 * Plain data class holding two integer ids; unlike its sibling beans, not Parcelable.
 */
package com.belderix.lib.api.scene.bean

data class CreateSceneSuccessBean(
    val vid: Int,
    val scene_id:Int
)
