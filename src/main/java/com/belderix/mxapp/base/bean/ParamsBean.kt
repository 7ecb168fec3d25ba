/*
 * Carries optional room, device, group, schedule, scene and rule fields between Android components
 * as a Parcelable. writeToParcel writes the fields in constructor order, and CREATOR reads them
 * back by position in that same order. Nullable Int and Boolean fields are written as a 0/1
 * presence flag followed by the value. Each list is written as a flag, then a size, then each
 * element's own parcel form. A field added to the constructor must be written and read at the same
 * position in both methods, or every later read is shifted.
 */
package com.belderix.mxapp.base.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * Because selected is declared in the class body, the generated equals, hashCode, toString and
 * copy ignore it. Two beans that differ only in selection compare equal.
 */
data class ParamsBean(
    var room_name: String? = null,
    val device_id: Int? = null,
    val product_key: String? = null,
    var iotid: String? = null,
    var propertys: List<PropertyBean>? = null,
    var group_id: Int = 0,
    var group_type: Int = 0,
    var group_address: Int? = null,
    var cron: String? = null,
    var timezoneid: String? = null,
    var one_click_id: Int = 0,
    var image: String? = null,
    var icon_image: String? = null,
    var icon_color: String? = null,
    var name: String? = null,
    var written: Boolean? = null,
    val uuid: String? = null,
    val mesh_address: Int? = null,
    var message: String? = null,
    var once: Boolean? = null,
    var valid: Boolean? = null,
    var status: Int = 0,
    var scene_id: Int? = null,
    var scene_name: String? = null,
    var switch: Boolean? = null,
    var nodes: List<GroupNode>? = null,
    var ruleid: Int? = null,
    var vid: Int? = null,
    var delay_time: Int? = null,
    var trigger_method: Int? = null,
    var duration: Int? = null,

    ) : Parcelable {
    @Transient
    var selected: Boolean = false

    /**
     * Strings go straight to writeString, which stores null itself and so needs no flag. For
     * nullable numbers, device_id = 5 writes 1 then 5, while null writes only 0. createFromParcel
     * depends on this flag to decide whether a second int follows.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(room_name)
        if (device_id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(device_id)
        }
        parcel.writeString(product_key)
        parcel.writeString(iotid)
        if (propertys == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size is written before the elements so the reader knows how many elements to
            // read. Elements carry no per-item null marker.
            parcel.writeInt(propertys!!.size)
            for (bean in propertys!!) {
                // Each element writes its own fields here, and PropertyBean.CREATOR must consume
                // exactly those bytes for the reads that follow to line up.
                bean.writeToParcel(parcel, flags)
            }
        }
        // group_id, group_type, one_click_id and status are non-null Ints, so they are written
        // bare with no presence flag.
        parcel.writeInt(group_id)
        parcel.writeInt(group_type)
        if (group_address == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(group_address!!)
        }
        parcel.writeString(cron)
        parcel.writeString(timezoneid)
        parcel.writeInt(one_click_id)
        parcel.writeString(image)
        parcel.writeString(icon_image)
        parcel.writeString(icon_color)
        parcel.writeString(name)
        if (written == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A Boolean becomes two ints: written = false writes 1 then 0, true writes 1 then 1,
            // and null writes only 0.
            parcel.writeInt(if (written!!) 1 else 0)
        }
        parcel.writeString(uuid)
        if (mesh_address == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(mesh_address)
        }
        parcel.writeString(message)
        if (once == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (once!!) 1 else 0)
        }
        if (valid == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (valid!!) 1 else 0)
        }
        // status is non-null, so the reader takes this int directly.
        parcel.writeInt(status)
        if (scene_id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(scene_id!!)
        }
        parcel.writeString(scene_name)
        if (switch == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (switch!!) 1 else 0)
        }
        if (nodes == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(nodes!!.size)
            for (node in nodes!!) {
                // Uses the same size-then-elements layout as propertys, read back through
                // GroupNode.CREATOR.
                node.writeToParcel(parcel, flags)
            }
        }
        if (ruleid == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(ruleid!!)
        }
        if (vid == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(vid!!)
        }
        if (delay_time == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(delay_time!!)
        }
        if (trigger_method == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(trigger_method!!)
        }
        if (duration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(duration!!)
        }
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParamsBean> =
            object : Parcelable.Creator<ParamsBean> {
                override fun createFromParcel(parcel: Parcel): ParamsBean {
                    // Kotlin evaluates constructor arguments left to right, so the order of the
                    // reads below matches the order of the writes. Each ternary reads the flag
                    // first and reads the value only when the flag is non-zero.
                    return ParamsBean(
                        parcel.readString(),  // room_name
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        parcel.readString(),  // product_key
                        parcel.readString(),  // iotid
                        // list elements are written without a per-item null marker
                        if (parcel.readInt() == 0) null
                        else {
                            // The size is read only after a non-zero flag. For two properties the
                            // stream holds 1, 2, then both elements.
                            val size = parcel.readInt()
                            val list = ArrayList<PropertyBean>(size)
                            for (i in 0 until size) {
                                // Each call consumes one element's bytes, leaving the parcel
                                // positioned at the next element or at group_id.
                                list.add(PropertyBean.CREATOR.createFromParcel(parcel))
                            }
                            list
                        },
                        parcel.readInt(),  // group_id
                        parcel.readInt(),  // group_type
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        parcel.readString(),  // cron
                        parcel.readString(),  // timezoneid
                        parcel.readInt(),  // one_click_id
                        parcel.readString(),  // image
                        parcel.readString(),  // icon_image
                        parcel.readString(),  // icon_color
                        parcel.readString(),  // name
                        if (parcel.readInt() == 0) null else (parcel.readInt() != 0),
                        parcel.readString(),  // uuid
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        parcel.readString(),  // message
                        if (parcel.readInt() == 0) null else (parcel.readInt() != 0),
                        if (parcel.readInt() == 0) null else (parcel.readInt() != 0),
                        parcel.readInt(),  // status
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        parcel.readString(),  // scene_name
                        if (parcel.readInt() == 0) null else (parcel.readInt() != 0),
                        if (parcel.readInt() == 0) null
                        else {
                            val size = parcel.readInt()
                            val list = ArrayList<GroupNode>(size)
                            for (i in 0 until size) {
                                // After the loop the parcel is positioned at the ruleid flag, and
                                // the remaining five nullable Ints are read with the same
                                // flag-then-value pattern.
                                list.add(GroupNode.CREATOR.createFromParcel(parcel))
                            }
                            list
                        },
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt()
                    )
                }

                // Returns an array of nulls of the given size; the Parcelable mechanism uses this
                // when unparceling arrays of this type.
                override fun newArray(size: Int): Array<ParamsBean?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
