// Stand-in for the cloud HTTP API (part of CloudStandIn, built with the tests only).
package com.belderix.cloud

import okhttp3.MultipartReader
import okio.Buffer
import org.json.JSONArray
import org.json.JSONObject

internal fun CloudStandIn.feedbackRoutes() {
    fun Call.feedback() = state.feedbacks.firstOrNull { it.id == int("feedback_id") && it.userId == me.id }
        ?: throw CloudError(CloudStandIn.NOT_FOUND, "no such feedback")
    // The products of the devices in the user's current home.
    route("GET", "/app/v3/user/product/list") {
        val home = home()
        page(state.devices.filter { it.homeId == home.id }.distinctBy { it.productKey }.map {
            JSONObject().put("product_key", it.productKey).put("name", it.productName).put("image", "")
        })
    }
    route("GET", "/app/v1/help/faqList") {
        val productKey = string("product_key").ifEmpty { null }
        page(state.faqs.filter { it.type == int("faq_type") && (it.productKey == null || it.productKey == productKey) }.map {
            JSONObject().put("title", it.title).put("url", url("/help/${it.id}.html"))
        })
    }
    route("GET", "/help/{id}.html", open = true) {
        Html("<html><body><h1>${state.faqs.first { it.id.toString() == pathParams[0] }.title}</h1></body></html>")
    }
    route("POST", "/app/v1/oss/uploadImage") {
        val boundary = request.getHeader("Content-Type")!!.substringAfter("boundary=")
        val part = MultipartReader(Buffer().write(raw), boundary).nextPart() ?: throw CloudError(CloudStandIn.BAD_PARAM, "missing image")
        val name = "${state.nextId()}.jpg"
        state.images[name] = part.body.readByteArray()
        JSONObject().put("file_url", url("/oss/$name"))
    }
    route("GET", "/oss/{name}.jpg", open = true) { FileBody(state.images["${pathParams[0]}.jpg"]!!) }
    route("POST", "/app/v1/feedback/submit") {
        val content = string("content").ifBlank { throw CloudError(CloudStandIn.BAD_PARAM, "missing content") }
        state.feedbacks += CloudState.Feedback(state.nextId(), me.id, int("type"), content,
            opt("product_name")?.toString() ?: "", list("images").map { it.toString() })
        null
    }
    route("GET", "/app/v1/feedback/list") {
        page(state.feedbacks.filter { it.userId == me.id }.reversed().map { f ->
            JSONObject().put("feedback_id", f.id).put("content", f.content).put("type", f.type)
                .put("status", if (f.messages.any { it.userType == 2 }) 1 else 0).put("platform", 1).put("version", "1.0.0")
                .put("product_name", f.productName).put("unread_count", f.messages.count { !it.appRead })
                .put("feedback_time", f.time).put("images", JSONArray(f.images))
        })
    }
    // Reading the conversation marks support's messages read.
    route("GET", "/app/v1/feedback/msgList") {
        page(feedback().messages.map {
            it.appRead = true
            JSONObject().put("feedback_msg_id", it.id).put("user_type", it.userType).put("content", it.content)
                .put("app_is_read", 1).put("web_is_read", if (it.userType == 1) 0 else 1).put("msg_time", it.time)
        })
    }
    route("POST", "/app/v1/feedback/sendMsg") {
        feedback().messages += CloudState.FeedbackMessage(state.nextId(), 1, string("content"))
        null
    }
}
