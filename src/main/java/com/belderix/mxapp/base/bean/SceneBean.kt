/*
 * Holds one scene's name, icon, type, trigger, condition, action and attachment data, and moves it
 * through an Android Parcel with a hand-written Parcelable. writeToParcel writes the fields in a
 * fixed order, and CREATOR.createFromParcel reads them back in exactly that order. Each nullable
 * non-string field is preceded by an int flag, 0 for null and 1 for present. The action list is
 * preceded by its size. Any change to one side must be mirrored on the other, or every later read
 * shifts.
 */
package com.belderix.mxapp.base.bean

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

/**
 * CREATOR passes values positionally, so this parameter order must match the order in which it
 * reads them.
 */
data class SceneBean(
    var name : String,
    var icon_image : String,
    var icon_color : String = "",
    var scene_type: String,
    var triggers: ConditionsBean? = null,              //触发
    var conditions: ConditionsBean? = null,            //条件
    var actions : MutableList<ItemsBean>,              //执行
    var attachments: ConditionsBean? = null,   //辅助
    var vid: Int=-1,
    var scene_id: Int=-1,
    var home_id: Int=-1,
    var show: Boolean=true,
    var enable: Boolean?=null,
    val cevt_ruleid: Long?=null,
    val cevt_status: Int?=null,
    val room_name: String?=null,
    var room_id: Int?=null,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel?, flag: Int) {
        dest!!.writeString(this.name)
        dest!!.writeString(this.icon_image)
        dest!!.writeString(this.icon_color)
        dest!!.writeString(this.scene_type)

        // The 0/1 presence flag lets the reader decide whether to decode a ConditionsBean or
        // return null without consuming further data.
        if (this.triggers == null) {
            dest!!.writeInt(0)
        } else {
            dest!!.writeInt(1)
            this.triggers!!.writeToParcel(dest,flag)
        }

        if (this.conditions == null) {
            dest!!.writeInt(0)
        } else {
            dest!!.writeInt(1)
            this.conditions!!.writeToParcel(dest,flag)
        }

        // The count comes first so the reader knows how many ItemsBean records follow; an empty
        // list writes just 0.
        dest!!.writeInt(this.actions.size)
        for (bean in this.actions) {
            bean.writeToParcel(dest,flag)
        }

        if (this.attachments == null) {
            dest!!.writeInt(0)
        } else {
            dest!!.writeInt(1)
            this.attachments!!.writeToParcel(dest,flag)
        }

        // These ints are written even when they still hold their -1 defaults, so they need no
        // presence flag.
        dest!!.writeInt(this.vid)
        dest!!.writeInt(this.scene_id)
        dest!!.writeInt(this.home_id)
        dest!!.writeInt(if (this.show) 1 else 0)
        // This encodes three states in one or two ints: null writes 0; false writes 1 then 0; true
        // writes 1 then 1.
        if (this.enable == null) {
            dest!!.writeInt(0)
        } else {
            dest!!.writeInt(1)
            dest!!.writeInt(if (this.enable!!) 1 else 0)
        }

        if (this.cevt_ruleid == null) {
            dest!!.writeInt(0)
        } else {
            dest!!.writeInt(1)
            dest!!.writeLong(this.cevt_ruleid!!)
        }

        if (this.cevt_status == null) {
            dest!!.writeInt(0)
        } else {
            dest!!.writeInt(1)
            dest!!.writeInt(this.cevt_status!!)
        }

        // writeString accepts null, so room_name needs no separate flag, unlike the other nullable
        // fields.
        dest!!.writeString(this.room_name)
        if (this.room_id == null) {
            dest!!.writeInt(0)
        } else {
            dest!!.writeInt(1)
            dest!!.writeInt(this.room_id!!)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SceneBean> = object : Parcelable.Creator<SceneBean> {
            override fun createFromParcel(source: Parcel): SceneBean {
                // Kotlin evaluates arguments left to right, so the reads below happen in the same
                // order as the writes in writeToParcel.
                return SceneBean(
                    source!!.readString()!!,
                    source!!.readString()!!,
                    source!!.readString()!!,
                    source!!.readString()!!,
                    if (0 == source!!.readInt()) null else parcelableCreator<ConditionsBean>().createFromParcel(source),
                    if (0 == source!!.readInt()) null else parcelableCreator<ConditionsBean>().createFromParcel(source),
                    source.run {
                        val list = mutableListOf<ItemsBean>()
                        // The size written earlier drives repeat, so 0 yields an empty mutable
                        // list.
                        repeat(source.readInt()) {
                            list.add(ItemsBean.CREATOR.createFromParcel(source))
                        }
                        list
                    },
                    if (0 == source!!.readInt()) null else parcelableCreator<ConditionsBean>().createFromParcel(source),
                    source!!.readInt(),
                    source!!.readInt(),
                    source!!.readInt(),
                    source!!.readInt() != 0,
                    if (0 == source!!.readInt()) null else source!!.readInt() != 0,
                    if (0 == source!!.readInt()) null else source!!.readLong(),
                    if (0 == source!!.readInt()) null else source!!.readInt(),
                    source!!.readString(),
                    if (0 == source!!.readInt()) null else source!!.readInt(),
                )
            }

            override fun newArray(size: Int): Array<SceneBean?> {
                // The array starts filled with nulls, matching the nullable element type required
                // by Parcelable.Creator.
                return arrayOfNulls<SceneBean>(size)
            }
        }
    }
}
