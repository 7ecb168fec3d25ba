// Stand-in for the app's cloud API, a server that signs users in and commands devices and is not
// rebuilt here. It serves the endpoints the app calls, on loopback at the base URL of
// env.properties, with the {code, message, data} envelope, from a small in-memory state that the
// requests change. It checks each request's sign header and token as the real cloud does.
package com.belderix.cloud

import java.net.InetAddress
import java.security.MessageDigest
import java.util.Properties
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.json.JSONArray
import org.json.JSONObject

/** A page served as it is, outside the envelope. */
class Html(val text: String)

/** A file served as it is, outside the envelope. */
class FileBody(val bytes: ByteArray)

/** An answer other than success: the code and message go into the envelope. */
class CloudError(val code: Int, message: String) : Exception(message)

/** One request as a handler sees it: its parameters from the query or the JSON body, and its user. */
class Call(val request: RecordedRequest, val state: CloudState, val user: CloudState.User?, val pathParams: List<String>) {
    val raw: ByteArray = request.body.readByteArray()
    val body: JSONObject = String(raw).let { if (it.startsWith("{")) JSONObject(it) else JSONObject() }

    /** An address on this server, as the app reached it. */
    fun url(path: String) = request.requestUrl!!.resolve(path).toString()

    fun opt(name: String): Any? = request.requestUrl!!.queryParameter(name) ?: body.opt(name)?.takeIf { it != JSONObject.NULL }

    fun string(name: String): String = opt(name)?.toString() ?: throw CloudError(CloudStandIn.BAD_PARAM, "missing $name")

    fun int(name: String): Int = string(name).toIntOrNull() ?: throw CloudError(CloudStandIn.BAD_PARAM, "bad $name")

    fun optInt(name: String): Int? = opt(name)?.toString()?.toIntOrNull()

    fun ints(name: String): List<Int> = list(name).map { it.toString().toInt() }

    fun list(name: String): List<Any> = when (val v = opt(name)) {
        is JSONArray -> (0 until v.length()).map { v.get(it) }
        null -> emptyList()
        else -> v.toString().trim('[', ']').split(',').map { it.trim().trim('"') }.filter { it.isNotEmpty() }
    }

    val me: CloudState.User get() = user!!

    /** A home the caller belongs to, by the home_id parameter or the caller's current home. */
    fun home(): CloudState.Home {
        val id = optInt("home_id") ?: me.currentHomeId
        return state.homes.firstOrNull { it.id == id && me.id in it.members }
            ?: throw CloudError(CloudStandIn.NOT_FOUND, "home not found")
    }

    /** page_no / page_size paging as the app's lists read it: {list, page}. */
    fun page(items: List<JSONObject>): JSONObject {
        val no = optInt("page_no") ?: 1
        val size = optInt("page_size") ?: 20
        val part = items.drop((no - 1) * size).take(size)
        return JSONObject().put("list", JSONArray(part))
            .put("page", JSONObject().put("page_no", no).put("page_size", size).put("total", items.size))
    }
}

object CloudStandIn {
    const val SUCCESS = 0
    const val BAD_PARAM = 10400
    const val TOKEN_INVALID = 10401
    const val BAD_SIGN = 10402
    const val NOT_FOUND = 10404
    const val DENIED = 10403

    private val env = Properties().apply { CloudStandIn::class.java.getResourceAsStream("/env.properties")!!.use { load(it) } }
    private val baseUrl = env.getProperty("base_url").toHttpUrl()
    private val server = MockWebServer()
    private var started = false
    private val routes = LinkedHashMap<Regex, Pair<Boolean, Call.() -> Any?>>()

    var state = CloudState()
        private set

    /** Every request that reached the server, in order; tests read it while the server adds to it. */
    val requests: MutableList<RecordedRequest> = CopyOnWriteArrayList()

    init {
        accountRoutes()
        homeRoutes()
        homeManageRoutes()
        roomRoutes()
        deviceRoutes()
        groupRoutes()
        sceneRoutes()
        panelRoutes()
        pairRoutes()
        feedbackRoutes()
        shareRoutes()
        mineRoutes()
        dashboardRoutes()
        mqttRoutes()
        route("GET", "/ws") { socketFor(me) }
    }

    /** Starts serving once per process; later calls give the same server. */
    @Synchronized
    fun start(): CloudStandIn {
        if (!started) {
            server.dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest) = answer(request)
            }
            server.start(InetAddress.getByName(baseUrl.host), baseUrl.port)
            started = true
        }
        return this
    }

    /** A new, empty state. */
    fun reset() {
        state = CloudState()
        requests.clear()
    }

    /** Registers METHOD /path; {x} in the path matches one segment. open = no token needed. */
    fun route(method: String, path: String, open: Boolean = false, handler: Call.() -> Any?) {
        routes[Regex("$method " + path.replace(".", "\\.").replace(Regex("\\{[^}]+}"), "([^/.]+)"))] = open to handler
    }

    private fun answer(request: RecordedRequest): MockResponse {
        requests += request
        // Repeated slashes count as one, as web servers take them.
        val key = "${request.method} ${request.requestUrl!!.encodedPath.replace(Regex("/+"), "/")}"
        val (code, message, data) = try {
            val (regex, route) = routes.entries.firstOrNull { it.key.matches(key) }?.toPair()
                ?: return MockResponse().setResponseCode(404)
            if (key.contains(" /app/")) checkSign(request)
            val user = state.users.firstOrNull { it.token != null && it.token == request.getHeader("authorization") }
            if (!route.first && user == null) throw CloudError(TOKEN_INVALID, "token invalid, sign in again")
            val call = Call(request, state, user, regex.matchEntire(key)!!.groupValues.drop(1))
            val data = synchronized(state) { route.second(call) }
            if (data is MockResponse) return data
            if (data is Html) return MockResponse().setHeader("Content-Type", "text/html").setBody(data.text)
            if (data is FileBody) return MockResponse().setHeader("Content-Type", "application/zip").setBody(Buffer().write(data.bytes))
            Triple(SUCCESS, "success", data)
        } catch (e: CloudError) {
            Triple(e.code, e.message!!, null)
        }
        // An answer with nothing to return has no data field.
        val body = JSONObject().put("code", code).put("message", message).apply { if (data != null) put("data", data) }
        return MockResponse().setHeader("Content-Type", "application/json").setBody(body.toString())
    }

    /** API calls carry sign = md5(appid + secret + path + nonce + ts), as HeaderInterceptor makes it. */
    private fun checkSign(request: RecordedRequest) {
        val appId = request.getHeader("appid")
        val sign = md5(appId + env.getProperty("app_secret") + request.requestUrl!!.encodedPath +
            request.getHeader("nonce") + request.getHeader("ts"))
        if (appId != env.getProperty("app_id") || sign != request.getHeader("sign")) throw CloudError(BAD_SIGN, "bad sign")
    }

    private fun md5(s: String) = MessageDigest.getInstance("MD5").digest(s.toByteArray()).joinToString("") { "%02x".format(it) }
}
