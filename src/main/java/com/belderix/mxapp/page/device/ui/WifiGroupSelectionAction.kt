/*
 * Opens the Wi-Fi group creation screen for the given device's product, passing the product key,
 * image, category and the IDs of the selected devices through the router.
 */
package com.belderix.mxapp.page.device.ui

import com.belderix.lib.api.device.bean.DeviceBean
import com.belderix.lib_router_api.MxRouter

class WifiGroupSelectionAction(
    private val device: DeviceBean,
    private val activity: DeviceDetailActivity,
) : (List<DeviceBean>) -> Unit {

    override fun invoke(selectedDevices: List<DeviceBean>) {
        // iotIds keep the order of the selection, and an empty selection still navigates with an
        // empty array.
        MxRouter.build("/page/device/CreateWifiGroupActivity")
            .withString("product_key", device.productKey)
            .withString("product_image", device.productImage)
            .withStringArray("iotIds", selectedDevices.map { it.iotId }.toTypedArray())
            .withInt("categoryId", device.categoryId)
            .navigation(activity)
    }
}
