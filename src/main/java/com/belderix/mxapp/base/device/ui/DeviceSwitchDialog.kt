/*
 * Shows a dialog anchored to the bottom of the screen that lists a device's switch properties in a
 * grid. The column count depends on how many properties there are. Callers chain setSwitchListener
 * and setClickDetailListener, then call show. Taps on a switch in the adapter are passed on to the
 * switch listener, and switchChange lets the caller push a new value back into one cell.
 */
package com.belderix.mxapp.base.device.ui

import android.app.AlertDialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import androidx.recyclerview.widget.GridLayoutManager
import com.belderix.mxapp.base.bean.PropertyBean
import com.belderix.mxapp.base.device.R
import com.belderix.mxapp.base.device.adapter.DeviceSwitchAdapter
import com.belderix.mxapp.base.device.databinding.DialogDeviceSwitchBinding
import com.belderix.mxapp.base.utils.generateShape
import com.belderix.mxapp.base.widget.RVItemDecorationSpace

class DeviceSwitchDialog(context: Context, val iotId: String, deviceName: String, list: List<PropertyBean>) {
    private val dialog = AlertDialog.Builder(context).create()
    private val binding = DialogDeviceSwitchBinding.inflate(LayoutInflater.from(context))
    /**
     * Built on first use, which is the adapter assignment in init. The item callback reads
     * itemSwitchListener at tap time, so a listener set after construction still gets the taps.
     * The position is dropped.
     */
    private val adapter: DeviceSwitchAdapter by lazy {
        DeviceSwitchAdapter().apply {
            // toMutableList copies the list but not its PropertyBean items, so switchChange also
            // edits the caller's beans.
            setData(list.toMutableList())
            setItemSwitchListener { position, prop -> itemSwitchListener?.invoke(prop) }
        }
    }

    private var itemSwitchListener: ((prop: PropertyBean) -> Unit)? = null
    private var detailClickListener: (() -> Unit)? = null

    init {
        dialog.setView(binding.root)
        // Makes the window background transparent so that only the background drawn on rootView
        // shows.
        dialog.window?.setBackgroundDrawable(ColorDrawable(0))
        dialog.window?.attributes = dialog.window?.attributes?.apply { gravity = Gravity.BOTTOM }
        val spanCount = adjust(list.size)
        binding.rootView.background = generateShape(context.getColor(R.color.global_background_forth), 20)
        binding.switchList.layoutManager = GridLayoutManager(context, spanCount)
        binding.switchList.addItemDecoration(RVItemDecorationSpace(null, null, 16))
        binding.switchList.adapter = adapter
        binding.deviceName.text = deviceName

        binding.ivEdit.setOnClickListener {
            dialog.dismiss()
            detailClickListener?.invoke()
        }
    }

    fun setSwitchListener(listener: (propBean: PropertyBean) -> Unit): DeviceSwitchDialog {
        itemSwitchListener = listener
        return this
    }

    fun setClickDetailListener(listener: () -> Unit): DeviceSwitchDialog {
        detailClickListener = listener
        return this
    }

    fun show() {
        dialog.show()
    }

    val isShowing: Boolean get() = dialog.isShowing

    /**
     * Writes newSwitch into the bean at switchIndex and redraws only that item, so switchIndex
     * must be a valid position in the adapter's data.
     */
    fun switchChange(switchIndex: Int, newSwitch: Int) {
        adapter.getData()?.get(switchIndex)?.value = newSwitch
        adapter.notifyItemChanged(switchIndex)
    }

    /**
     * Sets the column count. One or two items fill one row, four items make a 2×2 grid, and any
     * other count, zero included, uses 3 columns; for example, 5 items give rows of 3 and 2.
     */
    private fun adjust(size: Int) = when (size) {
        1 -> 1
        2 -> 2
        4 -> 2
        else -> 3
    }
}
