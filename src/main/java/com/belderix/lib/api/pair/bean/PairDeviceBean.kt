/*
 * Holds a pairable device's constructor data plus mutable fields for its pair state, user
 * selection, product id and Bluetooth device.
 */
package com.belderix.lib.api.pair.bean

import android.bluetooth.BluetoothDevice
import com.belderix.lib.api.pair.consts.PairState

/**
 * 设备配网信息
 */
data class PairDeviceBean(
    val icon: String,
    val name: String,
    val mac: String,
    val pk: String,
    val cloudPlatform: Int,
    val linkTypeId: Int,
    val compositeProductKey: String? = null,
) {
    var deviceName: String? = null

    //配网状态
    var pairState: PairState? = null

    //用户是否选中此设备
    var isSelected = false

    var productId: Int? = null

    //对应产品的蓝牙广播
    var extBluetoothDevice: BluetoothDevice? = null

    /**
     * Only mac and pk decide equality, so beans differing in name, icon, state or selection still
     * match in sets and maps.
     */
    override fun equals(other: Any?): Boolean {
        return other is PairDeviceBean && other.mac == mac && other.pk == pk
    }

    override fun hashCode(): Int {
        var result = mac.hashCode()
        result = 31 * result + pk.hashCode()
        return result
    }
}
