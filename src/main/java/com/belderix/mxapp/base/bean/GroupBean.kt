/*
 * Flattens a group record, with its room, category, optional property list and two lists of
 * GroupNode entries, into an Android Parcel and rebuilds it from one. A Parcel carries no field
 * names, so writeToParcel and CREATOR.createFromParcel must handle the same fields in the same
 * order and with the same types, and adding or reordering a field means changing both.
 */
package com.belderix.mxapp.base.bean

import android.os.Parcelable

data class GroupBean(
    val group_id:Int,
    val group_type:Int,
    val group_address:Int,
    var name:String,
    val room_id:Int,
    val room_name:String,
    val show: Boolean = true,
    val ctime : Long = 0L,
    val category_id :Int = -1,
    val category_group_image:String = "",
    val propertys:List<PropertyBean>? = null,
    val nodes: List<GroupNode> = listOf(),
    val devices: List<GroupNode> = listOf()

    ): Parcelable {
    override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
        parcel.writeInt(group_id)
        parcel.writeInt(group_type)
        parcel.writeInt(group_address)
        parcel.writeString(name)
        parcel.writeInt(room_id)
        parcel.writeString(room_name)
        // The Boolean is stored as an int, 1 for true and 0 for false, and the reader treats any
        // nonzero value as true.
        parcel.writeInt(if(show) 1 else 0)
        parcel.writeLong(ctime)
        parcel.writeInt(category_id)
        parcel.writeString(category_group_image)

        // a leading flag marks whether the nullable list is present
        if(propertys == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            // The size goes before the elements so the reader knows how many entries to pull. A
            // null list writes one int (0), and an empty list writes 1 then 0, so the two cases
            // stay distinct.
            parcel.writeInt(propertys.size)
            propertys.forEach { it.writeToParcel(parcel,flags) }
        }
        // Non-null lists are written as a size followed by the elements, with no flag, so an empty
        // list writes just 0.
        parcel.writeInt(nodes.size)
        nodes.forEach { it.writeToParcel(parcel,flags) }
        parcel.writeInt(devices.size)
        devices.forEach { it.writeToParcel(parcel,flags) }

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GroupBean> {
        override fun createFromParcel(parcel: android.os.Parcel): GroupBean {
            // Kotlin evaluates constructor arguments left to right, so each read here consumes the
            // parcel in the same sequence that writeToParcel filled it. readString()!! throws if
            // the parcel yields a null string.
            return GroupBean(
                parcel.readInt(),parcel.readInt(),
                parcel.readInt(), parcel.readString()!!,
                parcel.readInt(), parcel.readString()!!,
                parcel.readInt()!=0, parcel.readLong(),
                parcel.readInt(), parcel.readString()!!,
                if(parcel.readInt()==0) null else MutableList(parcel.readInt()){ PropertyBean.CREATOR.createFromParcel(parcel)},
                MutableList(parcel.readInt()){ GroupNode.CREATOR.createFromParcel(parcel)},
                MutableList(parcel.readInt()){ GroupNode.CREATOR.createFromParcel(parcel)},)
        }

        override fun newArray(size: Int): Array<GroupBean?> {
            return arrayOfNulls(size)
        }
    }
}
