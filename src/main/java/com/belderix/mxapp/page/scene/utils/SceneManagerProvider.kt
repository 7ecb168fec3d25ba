package com.belderix.mxapp.page.scene.utils

import android.content.Context
import com.belderix.lib.api.scene.vm.SceneViewModel
import com.belderix.lib_http.response.NetState
import com.belderix.lib_router_api.IProvider
import com.belderix.mxapp.base.MXBusinessApplication
import com.belderix.mxapp.base.bean.SceneBean
import com.belderix.mxapp.base.utils.ToastUtil
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Registered at /page/scene/SceneManagerProvider: runs the one-click scene handed in from a home
 * card. Success stays silent; an error shows its message.
 */
class SceneManagerProvider : IProvider {
    override fun provide(context: Context?, data: Any?) {
        val scene = data as? SceneBean ?: return
        MainScope().launch {
            SceneViewModel().executeScene(scene.scene_id).collect {
                if (it.state.status == NetState.Status.ERROR) {
                    ToastUtil.showToast(context ?: MXBusinessApplication.mxBusinessApp, it.state.message.toString())
                }
            }
        }
    }
}
