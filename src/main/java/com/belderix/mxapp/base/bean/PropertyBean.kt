/*
 * Carries one device property, keyed by its identifier, with an untyped value, a compare type, a
 * data type, a duration and nullable click and automation flags, and passes it between components
 * as a Parcelable. writeToParcel and the CREATOR's createFromParcel form a matched pair: they
 * write and read the fields in the same order and encoding, so a change to one must be repeated in
 * the other. Equality and hashing use only identifier. Neither the parcel nor copy() keeps the
 * three body properties.
 */
package com.belderix.mxapp.base.bean

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

data class PropertyBean(
    val identifier: String,
    var name: String? = null,
    var value: Any? = null,
    var compare_type: String? = null,
    var dataType: DataType? = null,

    var duration: Int? = null,

    val one_click_action: Boolean? = null,
    val local_auto_condtion: Boolean? = null,
    val local_auto_action: Boolean? = null,
    val gateway_auto_condtion: Boolean? = null,
    val gateway_auto_action: Boolean? = null,
    val cloud_auto_condtion: Boolean? = null,
    val cloud_auto_action: Boolean? = null,
) : Parcelable {

    /**
     * Like isChecked and roomId, this is declared outside the constructor, so copy(), the parcel
     * and toString leave it out; a bean read back from a parcel has null here.
     */
    @Transient
    var iotId: String? = null

    @Transient
    var isChecked = false

    /**
     * Starts at -1, and a bean that has gone through a parcel or copy() is back at -1.
     */
    @Transient
    var roomId: Int = -1

    override fun describeContents(): Int = 0

    /**
     * Only identifier counts here, so two beans with the same identifier but a different value or
     * name are equal, and a set or map keeps just one of them; hashCode agrees with this.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is PropertyBean) return false
        return other.identifier == identifier
    }

    override fun hashCode(): Int {
        return identifier.hashCode()
    }

    override fun toString(): String {
        return "PropertyBean(identifier=$identifier, name=$name, value=$value, compare_type=$compare_type, dataType=$dataType, duration=$duration, one_click_action=$one_click_action, local_auto_condtion=$local_auto_condtion, local_auto_action=$local_auto_action, gateway_auto_condtion=$gateway_auto_condtion, gateway_auto_action=$gateway_auto_action, cloud_auto_condtion=$cloud_auto_condtion, cloud_auto_action=$cloud_auto_action)"
    }

    // Each nullable field is written as a presence flag (0/1) followed by its value.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(identifier)
        parcel.writeString(name)
        // writeValue stores a type tag with the value, so value may hold any type Parcel supports;
        // any other type makes it throw.
        parcel.writeValue(value)
        parcel.writeString(compare_type)
        val dataType = this.dataType
        if (dataType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // This is written without a class name, so the reader calls DataType's creator
            // directly rather than readParcelable.
            dataType.writeToParcel(parcel, flags)
        }
        val duration = this.duration
        if (duration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // For example, a duration of 30 is written as 1 then 30, while null is a single 0.
            parcel.writeInt(duration)
        }

        if (one_click_action == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Each Boolean takes two ints, presence and then 1 for true or 0 for false, so false
            // is written as 1,0 and null as 0.
            parcel.writeInt(if (one_click_action) 1 else 0)
        }
        if (local_auto_condtion == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (local_auto_condtion) 1 else 0)
        }
        if (local_auto_action == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (local_auto_action) 1 else 0)
        }
        if (gateway_auto_condtion == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (gateway_auto_condtion) 1 else 0)
        }
        if (gateway_auto_action == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (gateway_auto_action) 1 else 0)
        }
        if (cloud_auto_condtion == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (cloud_auto_condtion) 1 else 0)
        }
        if (cloud_auto_action == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (cloud_auto_action) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<PropertyBean> {

        override fun createFromParcel(parcel: Parcel): PropertyBean {
            // Arguments are read in constructor order, which is also the write order; a read out
            // of step shifts every later field.
            return PropertyBean(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readValue(PropertyBean::class.java.classLoader),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcelableCreator<DataType>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt(),

                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<PropertyBean?> {
            return arrayOfNulls(size)
        }

    }

}
