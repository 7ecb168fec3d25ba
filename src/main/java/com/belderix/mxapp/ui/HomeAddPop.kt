/*
 * Dialog pinned near the top-right corner that offers add-device, add-group, add-scene and scan
 * entries. The constructor places the window, attaches the click handlers, and then sets which
 * entries show according to RoleManager.isUser. checkViewState returns the dialog, so a caller can
 * rerun it in a chain before showing the dialog again. Each handler dismisses the dialog first,
 * then either routes to a page through MxRouter or calls the scan callback that the caller
 * supplied.
 */
package com.belderix.mxapp.ui

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import com.belderix.lib_router_api.MxRouter
import com.belderix.mxapp.base.device.utils.DeviceManage
import com.belderix.mxapp.base.pair.utils.PairManager
import com.belderix.mxapp.base.utils.RoleManager
import com.belderix.mxapp.base.utils.dp2px
import com.belderix.mxapp.databinding.PopwindowAddBinding

class HomeAddPop(activity: Activity, private val scanListener: () -> Unit) :
    AppCompatDialog(activity) {

    private val binding = PopwindowAddBinding.inflate(LayoutInflater.from(context), null, false)

    init {
        setContentView(binding.root)
        // With TOP and END gravity, the x and y values set below are offsets from the top edge and
        // the end edge, not from the centre.
        window?.setGravity(Gravity.TOP or Gravity.END)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val layoutParams = window?.attributes
        // Both offsets are given in dp and converted to pixels, so the placement looks the same
        // across screen densities.
        layoutParams?.y = dp2px(54)
        layoutParams?.x = dp2px(10)
        window?.attributes = layoutParams

        initEvent()
        checkViewState()
    }

    /**
     * The user branch hides only the device, group and scene rows and their icons, and leaves scan
     * as the layout set it. The other branch makes the device row and icon follow
     * DeviceManage.isSupportAddDevice, and shows group, scene and scan; the ivGroup and ivSmart
     * icons keep whatever state they already had.
     */
    fun checkViewState(): HomeAddPop {
        if (RoleManager.isUser()) {
            binding.addDevice.visibility = View.GONE
            binding.ivDevice.visibility = View.GONE
            binding.addGroup.visibility = View.GONE
            binding.ivGroup.visibility = View.GONE
            binding.addScene.visibility = View.GONE
            binding.ivSmart.visibility = View.GONE
        } else {
            val supportAddDevice = if (DeviceManage.isSupportAddDevice()) View.VISIBLE else View.GONE
            binding.addDevice.visibility = supportAddDevice
            binding.ivDevice.visibility = supportAddDevice
            binding.addGroup.visibility = View.VISIBLE
            binding.addScene.visibility = View.VISIBLE
            binding.scan.visibility = View.VISIBLE
        }
        return this
    }

    private fun initEvent() {
        binding.addDevice.setOnClickListener {
            dismiss()
            // Clears the room info held by PairManager, so pairing started from this menu begins
            // with no room set.
            PairManager.setFromRoomInfo(null, null)
            // Selects the product list when product categories are supported, and opens the scan
            // pairing page directly otherwise.
            if (PairManager.isSupportProductCategory()){
                MxRouter.build("/page_pair/ProductActivity").navigation(context)
            } else {
                MxRouter.build("/page_pair/PairScanActivity").navigation(context)
            }
        }
        binding.addGroup.setOnClickListener {
            dismiss()
            MxRouter.build("/page/device/GroupProductActivity").navigation(context)
        }
        binding.scan.setOnClickListener {
            dismiss()
            scanListener()
        }
        binding.addScene.setOnClickListener {
            dismiss()
            MxRouter.build("/page/scene/TimerActivity").navigation(context)
        }
    }

}
