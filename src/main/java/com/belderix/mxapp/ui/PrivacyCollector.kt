/*
 * Reads doc_id from each response's JSON data and acts only on a positive id. It marks the
 * document as read when the activity was started with isLogin true, and otherwise shows the
 * privacy change tips.
 */
package com.belderix.mxapp.ui

import com.belderix.lib_http.response.NetStateResponse
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

internal class PrivacyCollector(
    private val activity: MainActivity
) : FlowCollector<NetStateResponse> {

    override suspend fun emit(response: NetStateResponse) {
        // A response with null data returns here. optInt gives 0 when doc_id is missing, so the
        // check below drops that case, and data that is not valid JSON throws JSONException.
        val docId = response.data?.let { JSONObject(it).optInt("doc_id") } ?: return
        if (docId > 0) {
            if (activity.intent.getBooleanExtra("isLogin", false)) {
                activity.vm.readPrivacy(docId)
            } else {
                activity.showPrivacyChangeTips(docId)
            }
        }
    }
}
