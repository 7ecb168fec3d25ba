/*
 * Flattens a recommended scene into an Android Parcel and rebuilds it from one, so it can go
 * wherever a Parcelable is accepted. writeToParcel and CREATOR.createFromParcel must stay in
 * lockstep, with the same fields in the same order and the same encodings. A leading flag int
 * marks whether the nullable actions list is present.
 */
package com.belderix.lib.api.scene.bean

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

data class RecommendSceneBean(
    val actions: List<Action>?, // 场景设备动作列表
    val description: String, // 场景描述
    val device_range: Int, // 设备范围
    val enable: Boolean,
    val icon_color: String, // 场景图标颜色
    val icon_image: String, // 场景图标
    val name: String, // 场景名称
    val scene_id: Int, // 场景ID
    val type: String, // 场景类型
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Flag 0 means a null list; flag 1 is followed by the count and then each Action's own
        // record, so an empty list writes 1, 0 and stays distinct from null.
        if (actions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(actions.size)
            for (action in actions) {
                action.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(description)
        parcel.writeInt(device_range)
        // Stored as 1 or 0; the reader counts any nonzero value as true.
        parcel.writeInt(if (enable) 1 else 0)
        parcel.writeString(icon_color)
        parcel.writeString(icon_image)
        parcel.writeString(name)
        parcel.writeInt(scene_id)
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RecommendSceneBean> {
        override fun createFromParcel(parcel: Parcel): RecommendSceneBean {
            // For two actions this reads flag 1 and size 2, then two Action records, before
            // reaching description.
            val actions = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<Action>(size)
                for (i in 0 until size) {
                    list.add(parcelableCreator<Action>().createFromParcel(parcel))
                }
                list
            }

            // Arguments follow the constructor order; each !! throws if a string slot holds null.
            return RecommendSceneBean(
                actions,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<RecommendSceneBean?> {
            return arrayOfNulls(size)
        }
    }
}
