/*
 * Carries a rule id, its conditions, its attachments and a list of actions across a Parcel using
 * hand-written Parcelable code. writeToParcel writes the id, then the two nested beans, then the
 * action count followed by each action. CREATOR.createFromParcel reads them back in exactly that
 * order, so a change to one side must be made on the other side too.
 */
package com.belderix.mxapp.base.bean

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

/**
 * 规则模板设备传值
 */
data class RuleCEVTBean(
    val ruleid: Int,
    val conditions: CEVTConditionsBean,
    val attachments: ConditionsBean,
    val actions: List<ItemsBean>
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(ruleid)
        conditions.writeToParcel(parcel, flags)
        attachments.writeToParcel(parcel, flags)
        // The count goes before the actions so the reader knows how many to read back. An empty
        // list writes only 0 and comes back as an empty list.
        parcel.writeInt(actions.size)
        actions.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<RuleCEVTBean> {
        override fun createFromParcel(parcel: Parcel): RuleCEVTBean {
            val ruleid = parcel.readInt()
            // The nested beans are written with no presence marker, so they are always read back
            // as present values.
            val conditions = parcelableCreator<CEVTConditionsBean>().createFromParcel(parcel)
            val attachments = parcelableCreator<ConditionsBean>().createFromParcel(parcel)
            val length = parcel.readInt()
            val action = mutableListOf<ItemsBean>()
            repeat(length){
                action.add(ItemsBean.CREATOR.createFromParcel(parcel))
            }
            return RuleCEVTBean(ruleid, conditions, attachments, action)
        }

        override fun newArray(size: Int): Array<RuleCEVTBean?> {
            return arrayOfNulls(size)
        }
    }
}
