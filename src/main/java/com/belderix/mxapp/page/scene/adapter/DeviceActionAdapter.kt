/*
 * Shows a device's properties as rows, each titled with the property name and, when a chosen
 * action already sets that property, a description of the chosen value. setIotId and setGroupId
 * must be called before setChosenActions, because its filter reads both fields to decide which
 * stored actions belong to this screen. setProperty merges later picks into the same chosen list
 * that binding reads. Rows with a chosen value ignore taps, and other rows pass their property and
 * position to the click listener.
 */
package com.belderix.mxapp.page.scene.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.belderix.lib_http.adapter.BaseAdapter
import com.belderix.lib_http.adapter.BaseViewHolder
import com.belderix.mxapp.base.bean.ItemsBean
import com.belderix.mxapp.base.bean.PropertyBean
import com.belderix.mxapp.page.scene.databinding.ItemSceneDeviceActionBinding
import com.belderix.mxapp.scene.util.SceneActionTools

class DeviceActionAdapter(
    private val context: Context,
) : BaseAdapter<ItemSceneDeviceActionBinding>() {

    private val mList = mutableListOf<PropertyBean>()
    private var itemClickListener: ((prop: PropertyBean, position: Int) -> Unit)? = null
    /**
     * Properties that already have a value, matched to rows by identifier; setProperty keeps one
     * entry per identifier, and binding uses the first match.
     */
    private val chosenPropertyList = mutableListOf<PropertyBean>()
    private var iotid: String = ""
    private var groupId: Int? = null

    override fun getViewBinding(parent: ViewGroup): ItemSceneDeviceActionBinding {
        return ItemSceneDeviceActionBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder<ItemSceneDeviceActionBinding>,
        position: Int,
    ) {
        val prop = mList[position]
        holder.binding.device.setTitle(prop.name)

        // Linear scan over the chosen list, so the cost grows with chosen count times row count.
        var chosenProp: PropertyBean? = null
        for (item in chosenPropertyList) {
            if (item.identifier == prop.identifier) {
                chosenProp = item
                break
            }
        }
        if (chosenProp == null) {
            holder.binding.device.setContent("")
        } else {
            // The type comes from the property's data type together with its identifier, and it
            // selects how getDescFromType formats the chosen value.
            val type =
                SceneActionTools.getType(chosenProp.dataType?.type, chosenProp.identifier)
            holder.binding.device.setContent(
                SceneActionTools.getDescFromType(
                    type,
                    chosenProp
                )
            )
        }
        holder.itemView.setOnClickListener {
            // chosenProp is captured at bind time, so a property picked later through setProperty
            // stays tappable until its row is bound again.
            if (chosenProp != null) {
                return@setOnClickListener
            }
            itemClickListener?.invoke(prop, position)
        }
    }

    fun setItemClickListener(listener: ((prop: PropertyBean, position: Int) -> Unit)?) {
        this.itemClickListener = listener
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    fun notifyData(list: List<PropertyBean>) {
        mList.clear()
        mList.addAll(list)
        notifyDataSetChanged()
    }

    fun setIotId(iotid: String): DeviceActionAdapter {
        this.iotid = iotid
        return this
    }

    fun setGroupId(groupId: Int?): DeviceActionAdapter {
        this.groupId = groupId
        return this
    }

    /**
     * The actions are copied into a local list, so the caller's list is not changed. A null
     * argument leaves the previously chosen properties as they are. For example, with groupId 5
     * only actions whose group_id is 5 survive; with groupId null or 0, only actions whose iotid
     * equals this adapter's iotid survive.
     */
    fun setChosenActions(actions: ArrayList<ItemsBean>?): DeviceActionAdapter {
        val chosenActions = mutableListOf<ItemsBean>()
        if (actions != null) {
            chosenActions.clear()
            chosenActions.addAll(actions)
            chosenActions.removeAll {
                // With a positive group id, keep actions of that group; otherwise keep actions of this device
                if (groupId != null && groupId!! > 0) {
                    return@removeAll it.params.group_id != groupId
                }
                it.params.iotid != iotid
            }
            // Cleared only on this non-null path, then refilled with every property of the
            // surviving actions.
            chosenPropertyList.clear()
            for (action in chosenActions) {
                chosenPropertyList.addAll(action.params.propertys!!)
            }
        }
        return this
    }

    /**
     * Updates the value in place when the identifier is already chosen; otherwise it appends.
     * Nothing is notified here, so the text changes when the row is next bound.
     */
    fun setProperty(prop: PropertyBean): DeviceActionAdapter {
        val property = chosenPropertyList.firstOrNull { it.identifier == prop.identifier }
        if (property == null) {
            chosenPropertyList.add(prop)
        } else {
            property.value = prop.value
        }
        return this
    }


}
