/*
 * Keeps one process-wide, mutable list of SceneBean entries in a singleton object.
 */
package com.belderix.mxapp.page.scene.consts

import com.belderix.mxapp.base.bean.SceneBean

object SceneDataCenter {
    /**
     * Starts empty; as a val it is never reassigned, only changed in place.
     */
    val invalidSceneList = mutableListOf<SceneBean>() // 失效场景缓存
}
