package com.belderix.lib_link.pair

/**
 * What a mesh pairing asks of the app's mesh network: provisioning the node, its messages, its
 * Wi-Fi, and the bind once it is provisioned.
 */
interface IMeshPairFun {
    fun setUnprovisionedNodeUnicastAddress(uuid: String, result: (Boolean) -> Unit)

    fun provisioning(uuid: String, result: (Boolean) -> Unit)

    /** Sends a vendor message of attrType and hands on the node's answer, {"data": ByteArray}. */
    fun getLinkMeshMsg(
        uuid: String,
        attrType: String,
        isReliable: Boolean,
        needResponse: Boolean,
        timeout: Long,
        result: (Boolean, Map<String, Any>?) -> Unit
    )

    fun setConfigBeforeWiFi(uuid: String, result: (Boolean) -> Unit)

    fun setMeshWiFi(uuid: String, msg: String, result: (Boolean) -> Unit)

    fun pairCompleted(param: Map<String, Any?>)
}
