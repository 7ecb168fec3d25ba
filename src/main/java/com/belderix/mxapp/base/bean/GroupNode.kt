/*
 * Serializes a group's device entry, made almost entirely of nullable fields, to and from an
 * Android Parcel. Strings pass straight through writeString, which can carry null. Each nullable
 * Int and Boolean is written as a presence flag, followed by its value when present.
 * createFromParcel reads the fields back in the same order, so the two methods must change
 * together, and GroupBean reads and writes its lists of these entries through this same pair.
 */
package com.belderix.mxapp.base.bean

import android.os.Parcelable

data class GroupNode (
    val device_id: Int?,
    val iotid : String?,
    val uuid: String?,
    val nick_name : String?,
    val product_key: String?,
    val product_name: String?,
    val product_image : String?,

    val room_id: Int?,
    val room_name: String?,
    val valid: Boolean?,
    var status : Int?,
    val ruleid: Int? = null,
    val service: Int? = null,
    val is_master : Boolean? = null
): Parcelable{
    override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
        // each nullable primitive is preceded by a presence flag
        if(device_id == null) parcel.writeInt(0) else {
            // For example, device_id 5 writes 1 then 5, two ints, while a null device_id writes a
            // single 0.
            parcel.writeInt(1);parcel.writeInt(device_id) }
        parcel.writeString(iotid)
        parcel.writeString(uuid)
        parcel.writeString(nick_name)
        parcel.writeString(product_key)
        parcel.writeString(product_name)
        parcel.writeString(product_image)
        if(room_id== null) parcel.writeInt(0) else {
            parcel.writeInt(1);parcel.writeInt(room_id) }
        parcel.writeString(room_name)
        // A present Boolean takes two ints, the flag and then 1 or 0, so false (written as 1, 0)
        // stays distinct from null (written as 0).
        if(valid == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(if(valid) 1 else 0) }
        // status is a var, so the compiler will not smart-cast it after the null check, which is
        // why the !! is needed here.
        if(status == null) parcel.writeInt(0) else {  parcel.writeInt(1); parcel.writeInt(status!!) }
        if(ruleid == null) parcel.writeInt(0) else {  parcel.writeInt(1); parcel.writeInt(ruleid) }
        if(service == null) parcel.writeInt(0) else {  parcel.writeInt(1); parcel.writeInt(service) }
        if(is_master == null) parcel.writeInt(0) else {  parcel.writeInt(1); parcel.writeInt(if(is_master) 1 else 0) }
    }

    override fun describeContents(): Int = 0
    companion object CREATOR : Parcelable.Creator<GroupNode> {
        override fun createFromParcel(parcel: android.os.Parcel): GroupNode {
            return GroupNode(
                if(parcel.readInt() ==0) null else parcel.readInt(), parcel.readString(),
                parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(),
                parcel.readString(),
                if(parcel.readInt() ==0) null else parcel.readInt(),
                parcel.readString(),
                if(parcel.readInt()==0) null else parcel.readInt()!=0,
                if(parcel.readInt() ==0) null else parcel.readInt(),
                if(parcel.readInt() ==0) null else parcel.readInt(),
                if(parcel.readInt() ==0) null else parcel.readInt(),
                if(parcel.readInt() ==0) null else parcel.readInt()!=0,
            )
        }

        /**
         * Parcelable.Creator requires this method, and it returns an array of the given size
         * filled with nulls.
         */
        override fun newArray(size: Int): Array<GroupNode?> {
            return arrayOfNulls(size)
        }
    }

}
