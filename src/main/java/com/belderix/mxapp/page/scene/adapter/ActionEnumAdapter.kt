/*
 * Lists a property's enum options as a single-choice list and ticks the row whose key equals
 * value. setData reads propertyBean.dataType.specs as a key-to-label map. Tapping a row stores
 * that row's key as a Float in value, which redraws every row, and then passes the listener a
 * one-entry key-to-label map.
 */
package com.belderix.mxapp.page.scene.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import coil.load
import com.belderix.lib_http.adapter.BaseAdapter
import com.belderix.lib_http.adapter.BaseViewHolder
import com.belderix.mxapp.base.bean.PropertyBean
import com.belderix.mxapp.page.scene.R
import com.belderix.mxapp.page.scene.databinding.ItemActionEnumBinding

class ActionEnumAdapter(private val context: Context) : BaseAdapter<ItemActionEnumBinding>() {
    private var itemClickListener: ((Map<String, Any>) -> Unit)? = null

    private val dataTypes = arrayListOf<Spec>()

    // Setting the value refreshes the list
    var value: Any = -1
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        return dataTypes.size
    }

    override fun getViewBinding(parent: ViewGroup): ItemActionEnumBinding {
        return ItemActionEnumBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<ItemActionEnumBinding>, position: Int) {
        val spec = dataTypes[position]
        holder.binding.content.text = spec.value
        // Keys are parsed with toFloat, so "2" matches a value of 2.0f but not Int 2, because
        // equality on Any also compares the boxed type. The initial -1 matches no row, and a
        // non-numeric key throws NumberFormatException.
        holder.binding.ivOpen.load(if (value == spec.key.toFloat()) {
            R.drawable.ic_round_selected
        } else {
            R.drawable.ic_round_unselected
        })

        holder.itemView.setOnClickListener {
            value = spec.key.toFloat()
            itemClickListener?.invoke(mapOf(spec.key to spec.value))
        }

    }

    fun setItemClickListener(listener: (Map<String, Any>) -> Unit) {
        itemClickListener = listener
    }

    fun setData(propertyBean: PropertyBean) {
        val specs = propertyBean.dataType?.specs
        if (null != specs) {
            dataTypes.clear()
            // This cast throws ClassCastException unless specs is a Map. When specs is null the
            // old rows stay and are only redrawn.
            for (obj in specs as Map<*, *>) {
                dataTypes.add(Spec(obj.key.toString(), obj.value.toString()))
            }
        }
        notifyDataSetChanged()
    }

    private data class Spec(
        val key: String,
        val value: String
    )
}
