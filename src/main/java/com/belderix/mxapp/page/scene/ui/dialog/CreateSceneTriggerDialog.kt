/*
 * A rounded panel offering two ways to trigger a scene: a device change or a timer. Tapping either
 * option dismisses the panel and routes to the matching scene page, passing the current scene type
 * as the "sceneType" extra. The scene type starts as "cloud_auto_tca" unless setSceneType replaces
 * it.
 */
package com.belderix.mxapp.page.scene.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.content.ContextCompat
import com.belderix.lib_router_api.MxRouter
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.ShapeRadius
import com.belderix.mxapp.base.utils.generateShape
import com.belderix.mxapp.page.scene.R
import com.belderix.mxapp.page.scene.databinding.DialogCreateSceneTriggerBinding

class CreateSceneTriggerDialog : BaseDialogFragment() {
    private lateinit var binding: DialogCreateSceneTriggerBinding
    private var mSceneType: String = "cloud_auto_tca"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogCreateSceneTriggerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The background takes the third global background colour, with the top two corners
        // rounded to 20 and the bottom corners square, so the panel reads as a sheet rising from
        // below.
        binding.root.background = requireContext().getColor(R.color.global_background_third)
            .generateShape(ShapeRadius(20, 20, 0, 0))
        // Both option icons are tinted with the app's configured theme colour, not a fixed
        // resource colour.
        val color = ContextCompat.getColor(requireContext(), AppConfigManager.getAppColorRes())
        binding.ivDeviceChange.setColorFilter(color)
        binding.ivTimer.setColorFilter(color)

        inject()
    }

    /**
     * The value is read only when an option is tapped, so calling this at any point before the tap
     * changes what gets passed on.
     */
    fun setSceneType(sceneType: String){
        mSceneType = sceneType
    }
    private fun inject() {
        binding.layoutDeviceChange.setOnClickListener {
            // Dismissing comes first, then navigation, so the panel is gone when the next page
            // opens.
            dismiss()
            MxRouter.build("/page/scene/DeviceListActivity")
                .withString("sceneType", mSceneType)
                .navigation(requireContext())
        }
        binding.layoutTimer.setOnClickListener {
            dismiss()
            MxRouter.build("/page/scene/TimerActivity")
                .withString("sceneType", mSceneType)
                .navigation(requireContext())
        }
    }
}
