// Stand-in for DSBridge's DWebView (JavaScript bridge on the X5 WebView): JavaScript calls the @JavascriptInterface methods of registered objects by "namespace.method".
package wendu.lib_dsbridge

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.webkit.JavascriptInterface
import com.tencent.smtt.sdk.WebView
import org.json.JSONException
import org.json.JSONObject
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The page calls `_dsbridge.call("device.getStatus", JSON.stringify({data: args, callbackId: "cb1"}))`.
 * A method `name(args)` answers in the returned JSON `{"code": 0, "data": ...}`; a method
 * `name(args, handler)` answers later, each answer evaluated in the page as
 * `window._dsbridgeReply({"callbackId": "cb1", "data": ..., "complete": true|false})`.
 * A failed call returns `{"code": -1, "message": ...}`.
 */
class DWebView : WebView {

    private val objects = ConcurrentHashMap<String, Any>()
    private val sent = ArrayList<String>()
    private val mainHandler = Handler(Looper.getMainLooper())

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    init {
        addJavascriptInterface(this, "_dsbridge")
    }

    /** The replies of asynchronous methods so far, in the order they were sent, as JSON text. */
    val replies: List<String>
        get() = synchronized(sent) { sent.toList() }

    /** Makes the object's @JavascriptInterface methods callable as "namespace.method"; null takes it away. */
    fun addJavascriptObject(obj: Any?, namespace: String?) {
        val key = namespace ?: ""
        if (obj == null) objects.remove(key) else objects[key] = obj
    }

    @JavascriptInterface
    fun call(methodName: String, argsJson: String): String {
        val dot = methodName.lastIndexOf('.')
        val namespace = if (dot < 0) "" else methodName.substring(0, dot)
        val name = methodName.substring(dot + 1)
        val target = objects[namespace] ?: return failure("no object for namespace \"$namespace\"")
        val args = try {
            if (argsJson.isBlank()) JSONObject() else JSONObject(argsJson)
        } catch (e: JSONException) {
            return failure("arguments are not a JSON object: ${e.message}")
        }
        val data = args.opt("data") ?: JSONObject.NULL
        val callbackId = if (args.isNull("callbackId")) null else args.get("callbackId").toString()
        val methods = target.javaClass.methods.filter {
            it.name == name && it.isAnnotationPresent(JavascriptInterface::class.java)
        }
        val async = methods.firstOrNull {
            it.parameterTypes.size == 2 && it.parameterTypes[1] == CompletionHandler::class.java
        }
        val sync = methods.firstOrNull { it.parameterTypes.size == 1 }
        return try {
            when {
                async != null -> {
                    async.invoke(target, data, Reply(callbackId))
                    JSONObject().put("code", 0).toString()
                }
                sync != null -> JSONObject().put("code", 0).put("data", sync.invoke(target, data) ?: JSONObject.NULL).toString()
                else -> failure("no @JavascriptInterface method $methodName(args[, handler])")
            }
        } catch (e: InvocationTargetException) {
            Log.e(TAG, "$methodName failed", e.targetException)
            failure("$methodName failed: ${e.targetException}")
        } catch (e: IllegalArgumentException) {
            failure("$methodName does not take $data")
        }
    }

    private fun failure(message: String): String =
        JSONObject().put("code", -1).put("message", message).toString()

    private inner class Reply(private val callbackId: String?) : CompletionHandler<Any?> {

        private val over = AtomicBoolean()

        override fun complete(retValue: Any?) = send(retValue, true)

        override fun complete() = send(null, true)

        override fun setProgressData(value: Any?) = send(value, false)

        private fun send(value: Any?, complete: Boolean) {
            if (over.get() || (complete && !over.compareAndSet(false, true))) return
            val reply = JSONObject()
                .put("callbackId", callbackId ?: JSONObject.NULL)
                .put("data", value ?: JSONObject.NULL)
                .put("complete", complete)
                .toString()
            synchronized(sent) { sent.add(reply) }
            // Without a callback id the page asked for no answer.
            if (callbackId != null) {
                mainHandler.post { evaluateJavascript("window._dsbridgeReply($reply)", null) }
            }
        }
    }

    private companion object {
        const val TAG = "DWebView"
    }
}
