/*
 * Fills the activity's icon picker from a successful icon-list response. When no scene is being
 * edited or force is set, it also adopts the picker's default icon and color. All UI work is
 * posted to the main dispatcher through the activity's lifecycle scope.
 */
package com.belderix.mxapp.page.scene.ui.activity

import android.graphics.Color

import androidx.lifecycle.lifecycleScope

import com.belderix.lib.api.scene.bean.SceneIconBean
import com.belderix.lib_http.response.NetState
import com.belderix.lib_http.response.NetStateResponse
import com.belderix.mxapp.base.utils.JsonUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

// Collector for list of scene-icon.
internal class IconListCollector<T>(
    private val activity: SceneAutoInfoActivity,
    private val force: Boolean,
) : FlowCollector<NetStateResponse> {
    override suspend fun emit(response: NetStateResponse) {
        // Non-success states are ignored, leaving the picker unchanged.
        if (response.state == NetState.SUCCESS) {
            JsonUtil.fromJsonMXList(
                response.data,
                SceneIconBean::class.java
            )?.let { list ->
                if (list.isEmpty()) {
                    // A null or empty parse result skips all updates.
                    return@let
                }

                activity.lifecycleScope.launch(Dispatchers.Main) {
                    activity.apply {
                        iconStyleDialog.setIconList(list)
                        // Editing an existing scene keeps its icon unless forced.
                        if (mEditScene == null || force) {
                            iconStyleDialog.default().apply {
                                mIconImageUrl = imageUrl
                                mIconColor = color
                                // The color is held without a leading hash, so one is prepended
                                // before parsing.
                                binding.iconStyle
                                    .endIcon(imageUrl, Color.parseColor("#$color"))
                                    .implement()
                            }
                        }
                    }
                }
            }
        }
    }
}
