// Stand-in for the cloud HTTP API (part of CloudStandIn, built with the tests only).
package com.belderix.cloud

import java.io.ByteArrayOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.json.JSONArray
import org.json.JSONObject

/** A panel package (the file name's dot-free version in it): a zip whose dist/index.html is a plain page with the package's name. */
internal fun panelZip(name: String): ByteArray = ByteArrayOutputStream().also { out ->
    ZipOutputStream(out).use {
        it.putNextEntry(ZipEntry("dist/index.html"))
        it.write("<html><body><h1>$name</h1></body></html>".toByteArray())
        it.closeEntry()
    }
}.toByteArray()

/** The upgrade task a device's firmware offer stands for. */
private val CloudState.Device.taskId get() = iotId.hashCode() and 0xffff

internal fun CloudStandIn.panelRoutes() {
    fun Call.fileUrl(name: String) = url("/files/$name.zip")
    route("GET", "/files/{name}.zip", open = true) { FileBody(panelZip(pathParams[0])) }
    // A product's H5 panel: its version and where its package lies.
    route("GET", "/app/v1/panel/h5/upgradeInfo") {
        val productKey = string("product_key")
        state.panels[productKey]?.let { JSONObject().put("url", fileUrl("${productKey}_$it")).put("version", it) }
    }
    route("GET", "/app/v3/user/exper/list") {
        page(state.experiences.map {
            JSONObject().put("id", it.id).put("category_id", it.categoryId).put("name", it.name)
                .put("url", fileUrl("exper_${it.id}_${it.version}")).put("ctime", "").put("mtime", "")
        })
    }
    // Firmware: a device is offered its new version until it reports that version.
    route("GET", "/app/v3/ota/device") {
        val home = home()
        JSONObject().put("list", JSONArray(state.devices.filter { it.homeId == home.id && it.newFirmware != null }.map {
            JSONObject().put("product_key", it.productKey).put("iotid", it.iotId).put("current_version", it.firmware)
                .put("target_version", it.newFirmware).put("name", it.nickName.ifEmpty { it.productName }).put("image", "")
                .put("cloud_platform", 0).put("task_id", it.otaTask).put("ota_type", 1).put("module", "")
        }))
    }
    route("GET", "/app/v3/ota/newVersion") {
        val device = device()
        device.newFirmware?.let {
            JSONObject().put("oss_url", "").put("upgrade_type", "2").put("version", it).put("current_version", device.firmware)
                .put("algorithms", 0).put("remark", "Firmware $it").put("sign", "").put("sign_method", "")
                .put("task_id", device.taskId).put("description", "").put("need_app_confirm", true).put("ota_type", 1)
        }
    }
    route("PUT", "/app/v3/ota/upgrade/confirmation") {
        val device = device()
        if (device.newFirmware == null || int("task_id") != device.taskId) throw CloudError(CloudStandIn.NOT_FOUND, "no such upgrade")
        device.otaTask = int("task_id")
        null
    }
    route("PUT", "/app/v3/ota/upgrade/cancel") {
        val device = device()
        if (device.otaTask != int("task_id")) throw CloudError(CloudStandIn.NOT_FOUND, "no such upgrade")
        device.otaTask = null
        null
    }
    route("PUT", "/app/v1/device/version/update") {
        val device = device()
        device.firmware = string("version")
        if (device.firmware == device.newFirmware) device.newFirmware = null
        device.otaTask = null
        null
    }
}
