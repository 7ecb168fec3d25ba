/*
 * Moves a rule extension through a Parcel: a type code, four optional device-parameter strings and
 * an optional list of scene bindings. The strings go through writeString and readString, which
 * carry null values through. The list is written as a presence flag, then a count, then each
 * entry. createFromParcel reads this same sequence in the same order.
 */
package com.belderix.mxapp.base.bean

import android.os.Parcel
import android.os.Parcelable

data class RuleExtendBean(
    val type: Int,
    //设备参数
    val attr_type: String? = null,
    val attr_value: String? = null,
    val opcode: String? = null,
    val bind_value: String? = null,
    //情景联动
    val event_bind_scene: List<RuleExtendBindScene>? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeString(attr_type)
        parcel.writeString(attr_value)
        parcel.writeString(opcode)
        parcel.writeString(bind_value)
        // A flag of 0 means null and 1 means a list follows. This keeps null separate from empty:
        // null writes [0], while an empty list writes [1, 0].
        if (event_bind_scene == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(event_bind_scene.size)
            event_bind_scene.forEach {
                it.writeToParcel(parcel, flags)
            }
        }

    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<RuleExtendBean> {
        override fun createFromParcel(parcel: Parcel): RuleExtendBean {
            return RuleExtendBean(
                type = parcel.readInt(),
                attr_type = parcel.readString(),
                attr_value = parcel.readString(),
                opcode = parcel.readString(),
                bind_value = parcel.readString(),
                event_bind_scene = let {
                    if (parcel.readInt() == 0) {
                        return@let null
                    } else {
                        val length = parcel.readInt()
                        val temp = mutableListOf<RuleExtendBindScene>()
                        repeat(length) {
                            temp.add(RuleExtendBindScene.CREATOR.createFromParcel(parcel))
                        }
                        return@let temp
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<RuleExtendBean?> {
            return arrayOfNulls(size)
        }
    }
}
