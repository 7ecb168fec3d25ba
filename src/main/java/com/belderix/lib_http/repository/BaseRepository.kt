/*
 * Runs a suspend call that returns a raw body and turns it into a NetStateResponse. The JSON must
 * contain code and message fields and may contain data. Codes 0 and 200 succeed. Other codes, and
 * any exception, go to HttpManager.filter when one is set, and its answer decides between a filter
 * result and an error result.
 */
package com.belderix.lib_http.repository

import com.belderix.lib_http.HttpManager
import com.belderix.lib_http.internal.HttpError
import com.belderix.lib_http.response.NetStateResponse

import okhttp3.ResponseBody

import org.json.JSONObject

open class BaseRepository<T>(private val apiServiceClass: Class<T>) {

    /**
     * The Retrofit service is created only on first access, then reused by this repository.
     */
    protected val apiService: T by lazy { HttpManager.getRetrofit().create(apiServiceClass) }

    suspend fun stateApiCall(
        remote: suspend () -> ResponseBody?
    ): NetStateResponse {
        return try {
            // A null body makes the non-null assertion throw; the catch below turns that into an
            // error response.
            val bodyString = remote()!!.string()
            val jsonObject = JSONObject(bodyString)
            // getInt and getString throw if code or message is missing, which also ends in the
            // catch branch.
            val code = jsonObject.getInt("code")
            val msg = jsonObject.getString("message")
            var data: String? = null
            // A missing or JSON-null data field leaves data null; otherwise its JSON text is
            // passed on as a string.
            if (!jsonObject.isNull("data")) {
                data = jsonObject.getString("data")
            }
            when (code) {
                0, 200 -> {
                    NetStateResponse.success(data)
                }

                else -> {
                    // A filter result needs both a registered filter and a true return from
                    // onResponseFilter; without a filter every other code is an error.
                    val filter =
                        HttpManager.filter != null && HttpManager.filter!!.onResponseFilter(
                            code,
                            msg
                        )
                    if (filter) {
                        NetStateResponse.filter(code, msg, data)
                    } else {
                        NetStateResponse.error(code, msg, data)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // The exception is mapped to an HttpError so its code and message fill the response;
            // data is always null here.
            val error = HttpError.getError(e)
            val filter =
                HttpManager.filter != null && HttpManager.filter!!.onException(error)
            if (filter) {
                NetStateResponse.filter(error.errorCode, error.msg, null)
            } else {
                NetStateResponse.error(error.errorCode, error.msg, null)
            }
        }
    }

}
