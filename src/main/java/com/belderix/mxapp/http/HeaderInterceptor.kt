/*
 * Adds shared and signed headers to each outgoing OkHttp request. Fixed headers are built once at
 * construction. Each call then adds the language, a timestamp in seconds, a random nonce, the app
 * id, an MD5 signature and the login token before passing the request on.
 */
package com.belderix.mxapp.http

import com.belderix.mxapp.base.utils.AppUtil
import com.belderix.mxapp.base.utils.LanguageUtil
import com.belderix.mxapp.base.utils.LoginManager
import com.belderix.mxapp.utils.EnvConfigManager
import java.io.IOException
import java.net.URL
import java.security.MessageDigest
import java.util.UUID
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor : Interceptor {
    /**
     * Filled once in init, so the version header keeps the value read at construction.
     */
    private val headers = HashMap<String, String>()

    init {
        headers["platform"] = "android"
        headers["Content-type"] = "application/json;charset=UTF-8"
        headers["version"] = AppUtil.getVersionPrimaryName()
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val requestBuilder = originalRequest.newBuilder()
            .method(originalRequest.method, originalRequest.body)

        if (headers.isNotEmpty()) {
            for ((key, value) in headers) {
                requestBuilder.addHeader(key, value)
            }
        }
        requestBuilder.addHeader("accept-language", LanguageUtil.getCurrentLanguage())

        // Unix seconds, for example 1700000000123 ms becomes 1700000000. The same value goes into
        // ts and into the signature.
        val time = System.currentTimeMillis() / 1000
        requestBuilder.addHeader("ts", time.toString())
        val url: URL = originalRequest.url.toUrl()
        // Holds only the path, without host or query string, so query parameters are not part of
        // the signature.
        val path: String = url.path
        val nonce = UUID.randomUUID().toString()
        requestBuilder.addHeader("nonce", nonce)
        val appid = EnvConfigManager.getAppId()
        val appSecret = EnvConfigManager.getAppSecret()
        requestBuilder.addHeader("appid", appid)
        // sign = md5(appid + secret + path + nonce + ts)
        requestBuilder.addHeader("sign", bit32(appid + appSecret + path + nonce + time))
        requestBuilder.addHeader("authorization", LoginManager.getToken())

        return chain.proceed(requestBuilder.build())
    }

    private fun bit32(source: String): String {
        val instance = MessageDigest.getInstance("MD5")
        instance.update(source.toByteArray())
        val bytes = instance.digest()
        // The hex table is upper-case, so lowercase() yields 32 lower-case hex characters for the
        // 16-byte digest.
        return toHexString(bytes).lowercase()
    }

    private fun toHexString(b: ByteArray): String {
        val sb = StringBuilder(b.size * 2)
        for (i in b.indices) {
            // Masking after toInt drops sign extension. For example, byte 0xAB is -85, masking
            // with 0xf0 gives 0xA0, and ushr 4 gives 10, which is 'A'; the next line gives 'B'.
            sb.append(hexDigits[b[i].toInt() and 0xf0 ushr 4])
            sb.append(hexDigits[b[i].toInt() and 0x0f])
        }
        return sb.toString()
    }

    companion object {
        private val hexDigits =
            charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F')
    }

}
