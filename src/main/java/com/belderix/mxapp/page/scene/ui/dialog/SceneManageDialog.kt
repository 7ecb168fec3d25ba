/*
 * Small dialog pinned to the top-end corner of the screen, showing two entries that report which
 * one was tapped. Clicks pass `TYPE_SCENE_MANAGER` or `TYPE_AUTO_MANAGER` to the listener given to
 * `setSceneManageListener()`. That setter returns the dialog, so it can be chained. The clicks do
 * not dismiss the dialog themselves.
 */
package com.belderix.mxapp.page.scene.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import com.belderix.mxapp.base.utils.dp2px
import com.belderix.mxapp.page.scene.databinding.DialogSceneManageBinding

class SceneManageDialog(context: Context) : Dialog(context) {

    /**
     * Declared before the `init` block, so the content view exists when `initEvent()` attaches the
     * click listeners.
     */
    private val binding: DialogSceneManageBinding =
        DialogSceneManageBinding.inflate(LayoutInflater.from(context), null, false).apply {
            setContentView(root)
        }

    init {// 初始化弹窗的布局
        window?.setGravity(Gravity.END or Gravity.TOP)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // 获取弹窗的属性
        val attributes = window?.attributes
        // With END|TOP gravity, `y` offsets down from the top and `x` offsets in from the right
        // edge.
        attributes?.y = 100.dp2px()
        attributes?.x = 10.dp2px()
        window?.setAttributes(attributes)
        initEvent()
    }

    /**
     * This initializer runs after the `init` block. The click handlers read the field only when
     * tapped, so a listener set later is still used.
     */
    private var sceneManagerBlock: ((Int) -> Unit)? = null

    private fun initEvent() {
        binding.sceneManage.setOnClickListener {
            sceneManagerBlock?.invoke(TYPE_SCENE_MANAGER)
        }
        binding.autoManage.setOnClickListener {
            sceneManagerBlock?.invoke(TYPE_AUTO_MANAGER)
        }
    }

    fun setSceneManageListener(block: (Int) -> Unit): SceneManageDialog {
        sceneManagerBlock = block
        return this
    }

    companion object {
        const val TYPE_SCENE_MANAGER = 1
        const val TYPE_AUTO_MANAGER = 2
    }


}
