/*
 * Shows enum options as a single-choice list and checks the row whose key equals value. setData
 * copies the caller's list of PropertyEnumDialog.Spec entries. Tapping a row parses its key to Int
 * and stores it in value, which redraws every row, then passes that same Int to the constructor's
 * itemClickListener.
 */
package com.belderix.mxapp.page.scene.adapter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import coil.load
import com.belderix.lib_http.adapter.BaseAdapter
import com.belderix.lib_http.adapter.BaseViewHolder
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.generateShape
import com.belderix.mxapp.base.utils.generateStoke
import com.belderix.mxapp.page.scene.R
import com.belderix.mxapp.page.scene.databinding.ItemActionEnumV2Binding
import com.belderix.mxapp.page.scene.ui.dialog.PropertyEnumDialog

class ActionEnumAdapterV2(
    private val itemClickListener: (Any) -> Unit
) : BaseAdapter<ItemActionEnumV2Binding>() {
    private var selectDrawable: Drawable? = null
    private var unSelectDrawable: Drawable? = null

    private val dataTypes = arrayListOf<PropertyEnumDialog.Spec>()

    // Setting the value refreshes the list
    var value: Int = -1
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        return dataTypes.size
    }

    override fun getViewBinding(parent: ViewGroup): ItemActionEnumV2Binding {
        // These shapes are rebuilt every time a row view is created, with colors read from the
        // parent's context.
        unSelectDrawable = generateShape(
            parent.context.getColor(R.color.global_dividers_color),
            10
        )
        selectDrawable =
            generateStoke(
                3,
                ContextCompat.getColor(parent.context, AppConfigManager.getAppColorRes()),
                10
            )
        return ItemActionEnumV2Binding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<ItemActionEnumV2Binding>, position: Int) {
        val spec = dataTypes[position]
        holder.binding.content.text = spec.value
        // The key is parsed again on every bind. "3" matches a value of 3, the initial -1 matches
        // only a key of "-1", and a non-numeric key throws NumberFormatException.
        holder.binding.ivOpen.load(if (value == spec.key.toInt()) {
            R.drawable.ic_round_selected
        } else {
            R.drawable.ic_round_unselected
        })

        holder.itemView.setOnClickListener {
            value = spec.key.toInt()
            // value already holds the new key here, so the listener gets the Int that was just
            // selected.
            itemClickListener.invoke(value)
        }

    }

    fun setData(dataType: ArrayList<PropertyEnumDialog.Spec>) {
        // Clearing first makes setData replace the rows rather than append to them. value is kept,
        // so an earlier selection stays checked if its key comes back.
        dataTypes.clear()
        dataTypes.addAll(dataType)

        notifyDataSetChanged()
    }

}
