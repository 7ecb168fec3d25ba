/*
 * Binds devices found for pairing into list rows that show an icon, a name, a MAC address and a
 * marker on the right. Callers add devices one at a time with append and must notify the adapter
 * themselves, while clearData empties the list and refreshes at once. In replace mode the marker
 * is an arrow. Otherwise it is a round selected or unselected image that follows each device's
 * isSelected.
 */
package com.belderix.mxapp.page.pair.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import coil.Coil
import coil.request.ImageRequest
import com.belderix.lib.api.pair.bean.PairDeviceBean
import com.belderix.lib_http.adapter.BaseViewHolder
import com.belderix.mxapp.base.adapter.BaseItemClickAdapter
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.generateShape
import com.belderix.mxapp.page.pair.R
import com.belderix.mxapp.page.pair.databinding.ItemAutoFindBinding

class AutoFindAdapter(private val context: Context): BaseItemClickAdapter<ItemAutoFindBinding>() {

    private var datas: MutableList<PairDeviceBean>? = null
    val data: MutableList<PairDeviceBean>?
        get() = datas
    // 更换模式：显示右箭头而不是选中状态
    private var isReplaceMode:Boolean = false
    fun clearData(){
        datas?.clear()
        notifyDataSetChanged()
    }

    /**
     * The list is created on the first append. No refresh is triggered here, so the caller must
     * notify the adapter after adding.
     */
    fun append(data: PairDeviceBean){
        if(datas == null){
            datas = mutableListOf()
        }
        datas?.add(data)
    }

    /**
     * The flag is only read during binding, so a change shows once the rows are bound again.
     */
    fun setReplaceMode(replaceMode: Boolean){
        this.isReplaceMode = replaceMode
    }

    override fun getItemCount() = datas?.size ?: 0
    override fun getViewBinding(parent: ViewGroup) = ItemAutoFindBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    override fun onBindViewHolder(holder: BaseViewHolder<ItemAutoFindBinding>, position: Int) {
        super.onBindViewHolder(holder, position)
        datas?.get(position)?.let {
            //设置ICON
            val icon = holder.binding.icon
            Coil.imageLoader(icon.context).enqueue(
                ImageRequest.Builder(icon.context).data(it.icon).target(icon).build()
            )
            holder.binding.name.text = it.name
            holder.binding.mac.text = it.mac


            if(isReplaceMode){
                holder.binding.ivSelect.setImageResource(R.drawable.ic_arrow_right)
            }else{
                holder.binding.ivSelect.changeIvSelectedState(it.isSelected)
            }

        }
        holder.itemView.background = context.getColor(R.color.global_background_third).generateShape(16)
    }

    /**
     * This runs on the view, so context here is the ImageView's. The tint is cleared in the
     * unselected branch because a recycled row may still carry the app-color tint from an item
     * that was selected.
     */
    private fun ImageView.changeIvSelectedState(isSelected: Boolean){
        if (isSelected){
            Coil.imageLoader(context).enqueue(
                ImageRequest.Builder(context).data(com.belderix.mxapp.base.device.R.drawable.ic_round_selected).target(this).build()
            )
            setColorFilter(ContextCompat.getColor(context,AppConfigManager.appColorRes))
        }else{
            Coil.imageLoader(context).enqueue(
                ImageRequest.Builder(context).data(com.belderix.mxapp.base.device.R.drawable.ic_round_unselected).target(this).build()
            )
            clearColorFilter()
        }
    }

}
