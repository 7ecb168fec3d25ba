/*
 * Lists sensor properties, showing each device's image and nickname plus a ring drawable that
 * marks the row whose iotid equals selectedIotId. Row clicks are handled by BaseItemClickAdapter
 * through super.onBindViewHolder. setSelectedIotId only stores the id, so the caller has to
 * trigger a rebind for the marker to move.
 */
package com.belderix.mxapp.adapter

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import coil.load
import com.belderix.lib_http.adapter.BaseViewHolder
import com.belderix.mxapp.R
import com.belderix.mxapp.base.adapter.BaseItemClickAdapter
import com.belderix.mxapp.base.utils.generateShape
import com.belderix.mxapp.base.utils.generateStoke
import com.belderix.mxapp.bean.SmartHomePropertiesBean
import com.belderix.mxapp.databinding.ItemSmarthomeSensorBinding

class SmartHomeSensorSettingAdapter : BaseItemClickAdapter<ItemSmarthomeSensorBinding>() {
    private val mData = mutableListOf<SmartHomePropertiesBean>()

    //已选的iotid
    private var selectedIotId: String? = null

    /**
     * Created once on the first getViewBinding and then shared by every row, instead of building a
     * drawable per bind.
     */
    private var selected: GradientDrawable? = null

    private var unSelected: GradientDrawable? = null

    /**
     * Changes only the field; visible rows keep their old marker until they are rebound.
     */
    fun setSelectedIotId(iotId: String?) {
        this.selectedIotId = iotId
    }

    fun setData(data: MutableList<SmartHomePropertiesBean>) {
        mData.clear()
        mData.addAll(data)
        notifyDataSetChanged()
    }

    fun getData() = mData

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun getViewBinding(parent: ViewGroup): ItemSmarthomeSensorBinding {

        if (selected == null) {
            selected = generateStoke(
                3,
                ContextCompat.getColor(parent.context, R.color.global_main_color),
                90
            )
        }

        if (unSelected == null) {
            unSelected = generateShape(
                ContextCompat.getColor(parent.context, R.color.global_dividers_color), 90
            )
        }

        return ItemSmarthomeSensorBinding.inflate(LayoutInflater.from(parent.context), parent, false)

    }

    override fun onBindViewHolder(holder: BaseViewHolder<ItemSmarthomeSensorBinding>, position: Int) {
        // Called first so the base adapter's click handling is attached before this row's content
        // is set.
        super.onBindViewHolder(holder, position)

        val bean = mData[position]

        holder.binding.ivIcon.load(bean.product_image)

        holder.binding.tvName.text = bean.nick_name

        // Exactly one drawable is set on each bind, so a recycled row never keeps the previous
        // item's marker.
        if (bean.iotid == selectedIotId) {
            holder.binding.ivSelect.setImageDrawable(selected)
        } else {
            holder.binding.ivSelect.setImageDrawable(unSelected)
        }
    }

}
