/*
 * Holds one device or device group as returned by the server, mapped from JSON by Moshi and passed
 * between Android components as a Parcelable. Keys named in @Json annotations map to the Kotlin
 * properties, and the properties without one keep their Kotlin names as keys. writeToParcel and
 * the Parcel constructor must visit the properties in exactly the same order and with the same
 * encoding, because a Parcel carries no field names. equals, hashCode and toString are written out
 * by hand over every constructor property, matching what a data class would generate.
 */
package com.belderix.lib.api.device.bean

import android.os.Parcel
import android.os.Parcelable
import com.belderix.mxapp.base.bean.GroupNode
import com.belderix.mxapp.base.bean.PropertyBean
import com.squareup.moshi.Json

/**
 * Several properties are var and also take part in equals and hashCode, so changing one while the
 * object is a key in a hash map or an element of a hash set stops it from being found there.
 */
data class DeviceBean(
    @Json(name = "iotid")
    val iotId: String = "",
    //设备所在房间Id
    @Json(name = "room_id")
    var roomId: Int = -1,
    //设备所在房间名称
    @Json(name = "room_name")
    var roomName: String = "",
    //设备产品key
    @Json(name = "product_key")
    val productKey: String = "",
    //设备产品名
    @Json(name = "product_name")
    val productName: String = "",
    //设备配图
    @Json(name = "product_image")
    val productImage: String = "",
    @Json(name = "category_id")
    val categoryId: Int = -1,
    @Json(name = "link_type_id")
    val linkTypeId: Int = -1,
    @Json(name = "share_type")
    val shareType: Int = 0,
    @Json(name = "heartbeat_interval")
    //设备属性上报周期（单位：秒）,当该值为零时，无通讯状态
    val heartbeatInterval: Int = 0,
    val propertys: List<PropertyBean>? = null,
    @Json(name = "device_name")
    val deviceName: String = "",
    @Json(name = "is_share")
    val isShare: Boolean = false,
    //设备固件版本
    @Json(name = "firmware_version")
    val firmwareVersion: String? = null,
    //设备绑定时间
    @Json(name = "bind_time")
    val bindTime: Long? = null,
    val uuid: String = "",
    var show: Boolean = false, //设备WIFI Connect上是否显示
    @Json(name = "nick_name")
    var nickName: String = "",//设备昵称
    var online: Boolean = false,//设备是否在线
    val device_id: Int = 0,                 //设备ID
    var device_type: Int = 0,               //设备品类ID
    val group_id: Int = 0,   //分组ID
    val group_type: Int = 0,//分组类型
    val group_address: Int = 0,//分组地址
    val group_written: Boolean = false,  //是否已下发到固件
    val category_group_image: String = "",
    val name: String = "",
    var nodes: List<GroupNode>? = null,
    var node_type_v2: String? = null,//设备支持的能力
    var not_receive_message: Boolean? = null,  //是否接收消息
    val gateway_is_main: Int = -1,//是否为网关
    val gateway_network_mode: Int = -1,
    val wifi_group_enable: Int = 0//组状态反馈开关，0表示关闭，1表示开启
) : Parcelable {
    //是否隐藏设备在线状态（不显示在线或者离线）
    val isHideOnlineStatus: Boolean get() {
        // A zero heartbeat interval means the device reports no communication state, so callers
        // hide its online or offline label. For example, 0 gives true and 30 gives false.
        return heartbeatInterval == 0
    }

    // Rebuilds a bean by reading values positionally in the order writeToParcel wrote them.
    // Non-null strings are asserted with !!, while firmwareVersion and node_type_v2 are read as
    // nullable. Booleans come back as an int compared against zero.
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        if (0 != parcel.readInt()) {
            // The list was written as a presence flag, then a count, then each element, so a list
            // of two properties arrives as 1, 2 and two parcelables.
            arrayListOf<PropertyBean>().apply {
                // The count read here is the size that writeToParcel stored right after the
                // presence flag.
                repeat(parcel.readInt()) {
                    add(parcel.readParcelable(DeviceBean::class.java.classLoader)!!)
                }
            }
        } else {
            // A flag of 0 means writeToParcel stored null, so no count or elements follow.
            null
        },
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString(),
        if (0 != parcel.readInt()) parcel.readLong() else null,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!,
        if (0 != parcel.readInt()) {
            // The same flag, count and elements layout as propertys, applied to the group nodes.
            arrayListOf<GroupNode>().apply {
                repeat(parcel.readInt()) {
                    add(parcel.readParcelable(DeviceBean::class.java.classLoader)!!)
                }
            }
        } else {
            // A flag of 0 restores nodes as null rather than as an empty list.
            null
        },
        parcel.readString(),
        if (0 != parcel.readInt()) parcel.readInt() != 0 else null,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    )

    // Writes every property in constructor order. Each nullable list, the nullable Long and the
    // nullable Boolean get a leading 1 or 0 flag so that null can be told apart from a value when
    // the bean is read back.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(iotId)
        parcel.writeInt(roomId)
        parcel.writeString(roomName)
        parcel.writeString(productKey)
        parcel.writeString(productName)
        parcel.writeString(productImage)
        parcel.writeInt(categoryId)
        parcel.writeInt(linkTypeId)
        parcel.writeInt(shareType)
        parcel.writeInt(heartbeatInterval)
        // propertys is a val, so the compiler smart-casts it to non-null in the else branch
        // without any assertion.
        if (propertys == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count is written before the elements so that the reader knows how many
            // parcelables to pull back out.
            parcel.writeInt(propertys.size)
            propertys.forEach {
                parcel.writeParcelable(it, flags)
            }
        }
        parcel.writeString(deviceName)
        parcel.writeInt(if (isShare) 1 else 0)
        parcel.writeString(firmwareVersion)
        // A flag of 0 stands for a null bindTime and is followed by nothing, while 1 is followed
        // by the long itself.
        if (bindTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(bindTime)
        }
        parcel.writeString(uuid)
        parcel.writeInt(if (show) 1 else 0)
        parcel.writeString(nickName)
        parcel.writeInt(if (online) 1 else 0)
        parcel.writeInt(device_id)
        parcel.writeInt(device_type)
        parcel.writeInt(group_id)
        parcel.writeInt(group_type)
        parcel.writeInt(group_address)
        parcel.writeInt(if (group_written) 1 else 0)
        parcel.writeString(category_group_image)
        parcel.writeString(name)
        // nodes is a var, so the compiler cannot smart-cast it after the null check, and the
        // branches below assert non-null with !!.
        if (nodes == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(nodes!!.size)
            nodes!!.forEach {
                parcel.writeParcelable(it, flags)
            }
        }
        parcel.writeString(node_type_v2)
        // The three-state Boolean is encoded as flag 0 for null, or as flag 1 followed by 1 for
        // true and 0 for false.
        if (not_receive_message == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (not_receive_message!!) 1 else 0)
        }
        parcel.writeInt(gateway_is_main)
        parcel.writeInt(gateway_network_mode)
        parcel.writeInt(wifi_group_enable)
    }

    // Returns 0 because no file descriptors are written into the parcel.
    override fun describeContents(): Int {
        return 0
    }

    // Compares every constructor property one by one and stops at the first difference. Lists and
    // nullable values are compared with ==, which also treats two nulls as equal.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is DeviceBean) return false

        if (iotId != other.iotId) return false
        if (roomId != other.roomId) return false
        if (roomName != other.roomName) return false
        if (productKey != other.productKey) return false
        if (productName != other.productName) return false
        if (productImage != other.productImage) return false
        if (categoryId != other.categoryId) return false
        if (linkTypeId != other.linkTypeId) return false
        if (shareType != other.shareType) return false
        if (heartbeatInterval != other.heartbeatInterval) return false
        if (propertys != other.propertys) return false
        if (deviceName != other.deviceName) return false
        if (isShare != other.isShare) return false
        if (firmwareVersion != other.firmwareVersion) return false
        if (bindTime != other.bindTime) return false
        if (uuid != other.uuid) return false
        if (show != other.show) return false
        if (nickName != other.nickName) return false
        if (online != other.online) return false
        if (device_id != other.device_id) return false
        if (device_type != other.device_type) return false
        if (group_id != other.group_id) return false
        if (group_type != other.group_type) return false
        if (group_address != other.group_address) return false
        if (group_written != other.group_written) return false
        if (category_group_image != other.category_group_image) return false
        if (name != other.name) return false
        if (nodes != other.nodes) return false
        if (node_type_v2 != other.node_type_v2) return false
        if (not_receive_message != other.not_receive_message) return false
        if (gateway_is_main != other.gateway_is_main) return false
        if (gateway_network_mode != other.gateway_network_mode) return false
        if (wifi_group_enable != other.wifi_group_enable) return false

        return true
    }

    // Folds each property hash into the running total with a factor of 31, and Int overflow wraps
    // silently. For example, the defaults iotId "" and roomId -1 give 0, then 31*0 + -1 = -1, and
    // roomName "" then gives 31*-1 + 0 = -31.
    override fun hashCode(): Int {
        var result = iotId.hashCode()
        result = 31 * result + roomId.hashCode()
        result = 31 * result + roomName.hashCode()
        result = 31 * result + productKey.hashCode()
        result = 31 * result + productName.hashCode()
        result = 31 * result + productImage.hashCode()
        result = 31 * result + categoryId.hashCode()
        result = 31 * result + linkTypeId.hashCode()
        result = 31 * result + shareType.hashCode()
        result = 31 * result + heartbeatInterval.hashCode()
        // A null list contributes 0, and so does each other nullable property handled with the
        // same ?: 0 pattern.
        result = 31 * result + (propertys?.hashCode() ?: 0)
        result = 31 * result + deviceName.hashCode()
        result = 31 * result + (if (isShare) 1 else 0)
        result = 31 * result + (firmwareVersion?.hashCode() ?: 0)
        result = 31 * result + (bindTime?.hashCode() ?: 0)
        result = 31 * result + uuid.hashCode()
        result = 31 * result + (if (show) 1 else 0)
        result = 31 * result + nickName.hashCode()
        result = 31 * result + (if (online) 1 else 0)
        result = 31 * result + device_id.hashCode()
        result = 31 * result + device_type.hashCode()
        result = 31 * result + group_id.hashCode()
        result = 31 * result + group_type.hashCode()
        result = 31 * result + group_address.hashCode()
        result = 31 * result + (if (group_written) 1 else 0)
        result = 31 * result + category_group_image.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (nodes?.hashCode() ?: 0)
        result = 31 * result + (node_type_v2?.hashCode() ?: 0)
        // This uses Kotlin's hashCode extension on a nullable receiver, which returns 0 for null,
        // so no elvis operator is needed here.
        result = 31 * result + not_receive_message.hashCode()
        result = 31 * result + gateway_is_main.hashCode()
        result = 31 * result + gateway_network_mode.hashCode()
        result = 31 * result + wifi_group_enable.hashCode()
        return result
    }

    override fun toString(): String {
        return "DeviceBean(iotId=$iotId, roomId=$roomId, roomName=$roomName, productKey=$productKey, productName=$productName, productImage=$productImage, categoryId=$categoryId, linkTypeId=$linkTypeId, shareType=$shareType, heartbeatInterval=$heartbeatInterval, propertys=$propertys, deviceName=$deviceName, isShare=$isShare, firmwareVersion=$firmwareVersion, bindTime=$bindTime, uuid=$uuid, show=$show, nickName=$nickName, online=$online, device_id=$device_id, device_type=$device_type, group_id=$group_id, group_type=$group_type, group_address=$group_address, group_written=$group_written, category_group_image=$category_group_image, name=$name, nodes=$nodes, node_type_v2=$node_type_v2, not_receive_message=$not_receive_message, gateway_is_main=$gateway_is_main, gateway_network_mode=$gateway_network_mode, wifi_group_enable=$wifi_group_enable)"
    }

    // Naming the companion object CREATOR gives the class the static CREATOR field that Android
    // looks up to recreate Parcelable instances.
    companion object CREATOR : Parcelable.Creator<DeviceBean> {
        override fun createFromParcel(parcel: Parcel): DeviceBean {
            // Hands the parcel to the secondary constructor, which does all of the reading.
            return DeviceBean(parcel)
        }

        override fun newArray(size: Int): Array<DeviceBean?> {
            // Returns an array of nulls that the Parcel framework fills in when it reads typed
            // arrays.
            return arrayOfNulls(size)
        }
    }
}
