/*
 * Holds one device's identity, fixed at construction, plus mutable flags that record how each part
 * of a write to that device turned out. Equality and hashing use iotid only, so beans for the same
 * device match in sets and maps even when other fields differ. resetWriteSuccessfulState clears
 * the per-part flags before a new write pass and leaves writeState and writeDescription alone.
 */
package com.belderix.lib.api.device.bean

data class DeviceWriteStateBean(

    val iotid: String = "",  //设备id
    val uuid: String = "",
    val room_id: Int ?= null,
    val room_name: String? = null,
    val product_key: String? = null,   //产品key
    val product_name: String? = null,
    val product_image: String? = null,
    val nick_name: String? = null, //昵称
    val node_type_v2: String? = null, //网关子设备字段
    val recovery_status: Int = 0,
    val groupWriteType: Int?=null//分组写入类型
) {
    /**
     * Body properties are left out of the generated copy, toString and componentN, so a copy
     * starts with defaults again; the JVM fields are transient.
     */
    @Transient
    var writeState: Int = -1//写入状态，默认-1

    /**变位写入成功*/
    @Transient
    var writeButtonFunction: Boolean = false
    @Transient
    var writeDescription:String?=null//失败原因描述
    /**联动写入成功*/
    @Transient
    var writeRemoteControllerVirtual: Boolean = false
    /**执行写入成功*/
    @Transient
    var writeGroup: Boolean = false
    /**扩展写入成功*/
    @Transient
    var writeExtend: Boolean = false
    /**规则写入成功*/
    @Transient
    var writeRule: Boolean = false
    /**记录规则写入成功的rule_id*/
    @Transient
    var writeRuleSuccessfulRuleIds:MutableList<Int>?=null
    /**多键开关属性写入成功*/
    @Transient
    var writeCEVT: Boolean = false
    //预设场景映射地址
    @Transient
    var writePresetSceneAddress :Boolean=false

    /**重置各项写入成功标记，不包括writeState和writeDescription*/
    fun resetWriteSuccessfulState(){
        writeButtonFunction=false
        writeRemoteControllerVirtual=false
        writeGroup=false
        writeExtend=false
        writeRule=false
        // Cleared to null rather than to an empty list, so callers must check for null before
        // adding ids.
        writeRuleSuccessfulRuleIds=null
        writeCEVT=false
        writePresetSceneAddress=false

    }


    fun isGateWay():Boolean{
        // An exact, case-sensitive match; a null node_type_v2 gives false.
        return node_type_v2 == "gateway"
    }


    /**
     * 只按iotid判断相等
     * */
    override fun equals(other: Any?): Boolean {
        return if (other !is DeviceWriteStateBean) {
            false
        } else {
            return iotid == other.iotid
        }
    }

    /**
     * Matches equals, which uses iotid only.
     */
    override fun hashCode(): Int {
        return iotid.hashCode()
    }

}
