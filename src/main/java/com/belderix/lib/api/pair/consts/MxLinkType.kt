package com.belderix.lib.api.pair.consts

/**
 * Mx配网类型
 */
enum class MxLinkType(val code: Int) {
    /**
     * The code, not the ordinal, is the type's value. Codes 6 and 9 are unused, so entries must
     * keep their numbers.
     */
    UNKNOWN(0),
    ALI_SOFT_AP(1),       // Ali ap 配网
    ALI_BROADCAST(2),     // Ali 广播配网
    ALI_TMALL(3),         // Ali 天猫-精灵配网
    ALI_WIFI_BATCH(4),    // Ali wifi 批量配网
    ALI_BLE(5),           // Ali 蓝牙配网
    MX_MESH(7),           // MxMesh 配网
    MX_MESH_BATCH(8),     // MxMesh 批量配网
    MX_MESH_WIFI(10),     // MxMesh 联网
    MX_MESH_WIFI_2(11),
    FOG_BLE_WIFI(12),
    MX_BLE_MESH_SCAN(13), // MxBle-Mesh 扫描型
    MX_BLE_MESH_DYNAMIC(14), // MxBle-Mesh 动态广播型
    MX_4G_SCAN(15)        // Mx4G 扫描型
}
