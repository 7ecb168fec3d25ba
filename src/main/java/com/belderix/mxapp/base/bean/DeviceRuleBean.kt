/*
 * Turns a device's rule set into an Android Parcel and rebuilds it, with every field handled by
 * hand. writeToParcel and the Parcel constructor must visit the fields in the same order. Before
 * each nullable field goes an int flag that is 0 for null and 1 for present. Each list goes as its
 * size followed by its elements, and each element is written by its own writeToParcel and read
 * back by its type's creator. Android reaches the reading side through the CREATOR companion.
 */
package com.belderix.mxapp.base.bean

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

data class DeviceRuleBean(
    val device_id: Int? = null,
    val one_click: List<RuleOneClickBean>,
    val local_auto: List<RuleLocalAutoBean>,
    val extend_rule: List<RuleExtendBean>? = null,
    val groups: List<RuleGroupBean>? = null,
    val config_propertys: List<PropertyBean>? = null,
    val remote_controller_virtual_device: List<VirtualController>? = null,
    val cevt: List<RuleCEVTBean>? = null,
    var room_address: Int? = null
): Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them, so reordering or adding a field
     * on one side shifts every later read. A nullable list costs a flag, then a count, then the
     * elements. For example, null groups writes only 0, while two groups write 1, 2 and then both
     * groups' own data. Non-null lists always come back as ArrayList, empty when the count is 0.
     */
    constructor(source: Parcel) : this(
        (source.readInt() != 0).let { if (it) source.readInt() else null },
        ArrayList<RuleOneClickBean>().apply {
            // one_click is non-null, so there is no presence flag and the next int is read
            // straight as its count.
            repeat(source.readInt()) {
                add(RuleOneClickBean.CREATOR.createFromParcel(source))
            }
        },
        ArrayList<RuleLocalAutoBean>().apply {
            repeat(source.readInt()) {
                add(RuleLocalAutoBean.CREATOR.createFromParcel(source))
            }
        },
        (source.readInt() != 0).let { if (it) ArrayList<RuleExtendBean>().apply {
            repeat(source.readInt()) {
                add(RuleExtendBean.CREATOR.createFromParcel(source))
            }
        } else null },
        (source.readInt() != 0).let { if (it) ArrayList<RuleGroupBean>().apply {
            repeat(source.readInt()) {
                add(RuleGroupBean.CREATOR.createFromParcel(source))
            }
        } else null },
        (source.readInt() != 0).let { if (it) ArrayList<PropertyBean>().apply {
            repeat(source.readInt()) {
                add(PropertyBean.CREATOR.createFromParcel(source))
            }
        } else null },
        (source.readInt() != 0).let { if (it) ArrayList<VirtualController>().apply {
            repeat(source.readInt()) {
                // Gets the creator through parcelableCreator instead of a CREATOR member, unlike
                // the other element types here.
                add(parcelableCreator<VirtualController>().createFromParcel(source))
            }
        } else null },
        (source.readInt() != 0).let { if (it) ArrayList<RuleCEVTBean>().apply {
            repeat(source.readInt()) {
                add(RuleCEVTBean.CREATOR.createFromParcel(source))
            }
        } else null }
        ,
        (source.readInt() != 0).let { if (it) source.readInt() else null }
    )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null device_id takes one int (0), while a present one takes two (1, then the value).
        if(device_id == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(device_id)
        }
        // The count goes before the elements so the reader knows how many creator calls to make;
        // an empty list writes only 0.
        parcel.writeInt(one_click.size)
        one_click.forEach {
            it.writeToParcel(parcel,flags)
        }
        parcel.writeInt(local_auto.size)
        local_auto.forEach {
            it.writeToParcel(parcel,flags)
        }
        // extend_rule is a val, so the null check smart-casts it and no !! is needed below.
        if(extend_rule == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(extend_rule.size)
            extend_rule.forEach {
                it.writeToParcel(parcel,flags)
            }
        }
        if(groups == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(groups.size)
            groups.forEach {
                it.writeToParcel(parcel,flags)
            }
        }
        if(config_propertys == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(config_propertys.size)
            config_propertys.forEach {
                it.writeToParcel(parcel,flags)
            }
        }
        if(remote_controller_virtual_device == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(remote_controller_virtual_device.size)
            remote_controller_virtual_device.forEach {
                it.writeToParcel(parcel,flags)
            }
        }
        if(cevt == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(cevt.size)
            cevt.forEach {
                it.writeToParcel(parcel,flags)
            }
        }
        if(room_address == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            // room_address is a var, so the compiler won't smart-cast it after the null check, and
            // !! asserts the value tested just above.
            parcel.writeInt(room_address!!)
        }
    }

    /**
     * Android calls createFromParcel to rebuild an instance, and newArray returns an array of
     * nulls of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<DeviceRuleBean> {
        override fun createFromParcel(parcel: Parcel): DeviceRuleBean {
            return DeviceRuleBean(parcel)
        }

        override fun newArray(size: Int): Array<DeviceRuleBean?> {
            return arrayOfNulls(size)
        }
    }

}
