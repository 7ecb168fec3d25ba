/*
 * Identifies a mesh node by uuid, MAC and mesh address, all kept as strings; two beans are equal
 * only when all three match exactly.
 */
package com.belderix.lib.api.device.bean

data class MeshDeviceBean(
    val uuid: String,
    val mac: String,
    val meshAddress: String
){
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MeshDeviceBean) return false

        if (uuid != other.uuid) return false
        if (mac != other.mac) return false
        if (meshAddress != other.meshAddress) return false

        return true
    }

    /**
     * Folds the same three fields in the same order, so equal beans hash alike.
     */
    override fun hashCode(): Int {
        var result = uuid.hashCode()
        result = 31 * result + mac.hashCode()
        result = 31 * result + meshAddress.hashCode()
        return result
    }
}
