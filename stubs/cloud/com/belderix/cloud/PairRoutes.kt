// Stand-in for the cloud HTTP API (part of CloudStandIn, built with the tests only).
package com.belderix.cloud

import java.security.MessageDigest
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import org.json.JSONArray
import org.json.JSONObject

/** What a Fog device answers to a random: HMAC-SHA256 of it under the device secret, in hex. */
internal fun fogCipher(secret: String, random: String): String =
    Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(secret.toByteArray(), "HmacSHA256")) }
        .doFinal(random.toByteArray()).joinToString("") { "%02x".format(it) }

/** The AES-128 key a device and the cloud both take from the secret and the random. */
internal fun fogBleKey(secret: String, random: String): ByteArray =
    MessageDigest.getInstance("MD5").digest((secret + random).toByteArray())

/** The catalogue, the pairing guide, the Fog BLE key exchange and the bind of a paired device. */
internal fun CloudStandIn.pairRoutes() {
    fun Call.fogDevice() = state.fogDevices.firstOrNull { it.productKey == string("product_key") && it.deviceName == string("device_name") }
        ?: throw CloudError(CloudStandIn.NOT_FOUND, "device not found")

    route("GET", "/app/v3/category/product/info") {
        var id = 0
        JSONObject().put("list", JSONArray(state.products.groupBy { it.category }.map { (category, products) ->
            JSONObject().put("category_id", ++id).put("name", category).put("categorys", JSONArray(products.groupBy { it.subCategory }.map { (sub, items) ->
                JSONObject().put("category_id", ++id).put("name", sub).put("products", JSONArray(items.map {
                    JSONObject().put("category_id", id).put("cloud_platform", 2).put("product_key", it.productKey).put("name", it.name)
                        .put("image", "").put("feiyan_product_id", "").put("link_type_id", it.linkType).put("heartbeat_interval", 0)
                }))
            }))
        }))
    }
    route("GET", "/app/v1/product/bindGuide") {
        val product = state.products.firstOrNull { it.productKey == string("product_key") } ?: throw CloudError(CloudStandIn.NOT_FOUND, "product not found")
        JSONObject().put("bind_guide_text", "Switch the ${product.name} on and off three times.")
            .put("bind_confirm_text", "The ${product.name} blinks quickly").put("bind_guide_image", "")
            .put("bind_help_text", "Keep the ${product.name} close to the phone.").put("bind_help_image", "")
    }

    route("POST", "/app/v3/fog/device/setNet/getRandom") {
        val device = fogDevice()
        device.random = UUID.randomUUID().toString().replace("-", "")
        JSONObject().put("random", device.random)
    }
    // The key is given only to one who shows the device's answer to the random.
    route("POST", "/app/v3/fog/device/setNet/getBleKey") {
        val device = fogDevice()
        val random = string("random")
        if (random != device.random || string("cipher") != fogCipher(device.secret, random)) JSONObject().put("Verify", false)
        else JSONObject().put("Verify", true).put("ble_key", fogBleKey(device.secret, random).joinToString("") { "%02x".format(it) })
    }
    route("GET", "/app/v3/fog/device/bleConfigNetworking") { JSONObject().put("connected", fogDevice().online) }
    // A device on the cloud joins the home; one that replaces another takes its name and room.
    route("POST", "/app/v3/device/bind") {
        val fog = fogDevice()
        if (!fog.online) throw CloudError(CloudStandIn.NOT_FOUND, "device is not online")
        val home = home()
        val product = state.products.firstOrNull { it.productKey == fog.productKey }
        val device = state.devices.firstOrNull { it.iotId == fog.iotId }
            ?: state.addDevice(home, null, fog.productKey, product?.name ?: fog.productKey).also { fog.iotId = it.iotId }
        opt("replaced_iotid")?.let { old ->
            val replaced = state.devices.first { it.iotId == old && it.homeId == home.id }
            device.nickName = replaced.nickName
            device.roomId = replaced.roomId
            state.devices -= replaced
        }
        JSONObject().put("iotid", device.iotId)
    }
    // Names, rooms and visibility of devices just paired, in one go.
    route("POST", "/app/v3/device/batchSet") {
        val home = home()
        list("device").forEach {
            val item = it as JSONObject
            val device = state.devices.firstOrNull { d -> d.iotId == item.getString("iotid") && d.homeId == home.id }
                ?: throw CloudError(CloudStandIn.NOT_FOUND, "device not found")
            if (!item.isNull("nick_name")) device.nickName = item.getString("nick_name")
            if (!item.isNull("room_id")) device.roomId = item.getInt("room_id")
            device.show = item.optBoolean("show", device.show)
        }
        null
    }
}
