// Stand-in for the cloud HTTP API (part of CloudStandIn, built with the tests only).
package com.belderix.cloud

import java.util.UUID
import org.json.JSONObject

/** What the cloud stand-in knows: accounts, homes and what is in them. Requests change it. */
class CloudState {
    private var lastId = 0
    fun nextId() = ++lastId

    class User(val id: Int, val account: String, var password: String) {
        var token: String? = null
        /** The push service's id of the app install the user last signed in from. */
        var clientId = ""
        var nickname = account
        var avatar = ""
        var themeMode = 0
        var wholeHomeSwitch = 0
        var currentHomeId = 0
        /** The privacy document version agreed to, and when the app last reported use. */
        var privacyRead = 1
        var lastActive = 0L
        /** Message switches by their field name; 1 is on. */
        val messageSwitches = mutableMapOf("device_message_switch" to 1, "share_message_switch" to 1, "notify_message_switch" to 1)
    }

    /** members: user id to role, 0 owner, 1 administrator, 2 member. */
    class Home(val id: Int, var name: String, val networkKey: String) {
        val members = LinkedHashMap<Int, Int>()
        /** A member's name in this home, and the rooms a member (role 2) may use. */
        val memberNames = HashMap<Int, String>()
        val memberRooms = HashMap<Int, List<Int>>()
        var locationKey: String? = null
        var countryName: String? = null
        var provinceName: String? = null
        var cityName: String? = null
        var recoveryStatus = 0
    }

    class Room(val id: Int, val homeId: Int, var name: String) {
        var bgColor: String? = null
        /** The device a room reads each whole-home sensor type from. */
        val sensors = HashMap<Int, String>()
    }

    class Device(val iotId: String, val homeId: Int, var roomId: Int, val productKey: String, val productName: String) {
        var nickName = ""
        var show = true
        var online = true
        val properties = JSONObject()
        /** A property's declared type, where its value does not tell it: {type, specs}. */
        val propertyTypes = HashMap<String, JSONObject>()
        var gateway = false
        var mainGateway = false
        /** Users outside the home that the device is shared to. */
        val sharedTo = mutableSetOf<Int>()
        /** How the device links: from 7 up, its firmware is checked before its panel opens. */
        var linkType = 0
        var firmware = "1.0.0"
        /** A firmware version offered to the device, and the upgrade task running for it. */
        var newFirmware: String? = null
        var otaTask: Int? = null
    }

    class Group(val id: Int, val homeId: Int, var roomId: Int, var name: String) {
        val iotIds = mutableListOf<String>()
        var show = true
        var groupType = 0
        var groupAddress = 0xC000 + id
    }

    /** type: "one_click", or an automation: "local_auto", "cloud_auto", "cloud_auto_tca", "gateway_auto". */
    class Scene(val id: Int, val homeId: Int, var roomId: Int, var name: String, val type: String) {
        var iconImage = "scene-icon-1"
        var iconColor = "1A9BD7"
        var enable = true
        var show = true
        var runs = 0
        /** Its triggers, conditions, actions and attachments, as the app sent them. */
        var rules = JSONObject()
    }

    val users = mutableListOf<User>()
    val homes = mutableListOf<Home>()
    val rooms = mutableListOf<Room>()
    val devices = mutableListOf<Device>()
    val groups = mutableListOf<Group>()
    val scenes = mutableListOf<Scene>()

    /** The last verification code sent to each phone or email. */
    val codes = HashMap<String, String>()

    /** Tokens a third-party or one-tap sign-in gives before an account is bound, to the phone it names (if any). */
    val registerTokens = HashMap<String, String?>()

    /** Invite codes to the home, role and rooms they let someone join as. */
    class Invite(val homeId: Int, val role: Int, val roomIds: List<Int>)
    val invites = HashMap<String, Invite>()

    /** Homes shared to an account that has not yet accepted. */
    class Share(val id: Int, val homeId: Int, val userId: Int, val role: Int, val roomIds: List<Int>) {
        val time = System.currentTimeMillis() / 1000
        /** 0 waiting, 1 accepted, 2 refused. */
        var status = 0
    }
    val shares = mutableListOf<Share>()

    /** Devices offered to an account outside their home; accepting adds the account to the device's sharedTo. */
    class DeviceShare(val id: Int, val iotId: String, val userId: Int) {
        val time = (System.currentTimeMillis() / 1000).toInt()
        var status = 0
    }
    val deviceShares = mutableListOf<DeviceShare>()

    /** Notices to a user, and alarms that devices raise. */
    class Notice(val id: Int, val userId: Int, val title: String, val message: String) {
        val time = System.currentTimeMillis() / 1000
        var read = false
    }
    val notices = mutableListOf<Notice>()
    class Alarm(val id: String, val iotId: String, val title: String, val content: String) {
        val time = System.currentTimeMillis() / 1000
    }
    val alarms = mutableListOf<Alarm>()

    /** The privacy document's current version. */
    var privacyDoc = 1

    /** The weather now at a place, by its location key. */
    class Weather(val icon: Int, val temperature: String, val phrase: String)
    val weather = HashMap<String, Weather>()

    /** The shop's goods, the voice services offered, and the newest app release. */
    class Commodity(val id: Int, val type: Int, val name: String, val price: String)
    val commodities = mutableListOf<Commodity>()
    class VoiceService(val title: String, val url: String)
    val voiceServices = mutableListOf<VoiceService>()
    class AppRelease(val version: String, val versionCode: Long, val force: Boolean, val apk: ByteArray)
    var appRelease: AppRelease? = null

    /** Places the weather service knows, with where they are. */
    class Place(val country: String, val province: String, val city: String, val key: String, val lat: Double, val lon: Double)
    val places = mutableListOf(
        Place("China", "Beijing", "Beijing", "101010100", 39.90, 116.40),
        Place("China", "Shanghai", "Shanghai", "101020100", 31.23, 121.47),
        Place("China", "Guangdong", "Shenzhen", "101280601", 22.54, 114.06),
        Place("Germany", "Berlin", "Berlin", "2950159", 52.52, 13.40),
        Place("United Kingdom", "England", "London", "2643743", 51.51, -0.13)
    )

    /** What the pairing catalogue offers, under a category and a sub-category; 12 links by BLE then Wi-Fi. */
    class Product(val productKey: String, val name: String, val category: String, val subCategory: String, val linkType: Int = 12)
    val products = mutableListOf<Product>()

    /** Wi-Fi devices that pair over BLE: the secret the cloud shares with each, and whether it is on the cloud yet. */
    class FogDevice(val productKey: String, val deviceName: String, val secret: String) {
        var random: String? = null
        var online = false
        var iotId: String? = null
    }
    val fogDevices = mutableListOf<FogDevice>()

    /** Each product's H5 panel package version. */
    val panels = HashMap<String, String>()

    /** The demo panels of the experience centre. */
    class Experience(val id: Int, val categoryId: Int, val name: String, val version: String)
    val experiences = mutableListOf<Experience>()

    /** Help answers by FAQ type, for one product or (null) for all. */
    class Faq(val id: Int, val type: Int, val productKey: String?, val title: String)
    val faqs = mutableListOf<Faq>()

    /** Uploaded images by file name. */
    val images = HashMap<String, ByteArray>()

    /** A user's feedback and its conversation; userType 2 is support. */
    class Feedback(val id: Int, val userId: Int, val type: Int, val content: String, val productName: String, val images: List<String>) {
        val time = System.currentTimeMillis() / 1000
        val messages = mutableListOf<FeedbackMessage>()
    }
    class FeedbackMessage(val id: Int, val userType: Int, val content: String) {
        val time = System.currentTimeMillis() / 1000
        var appRead = userType == 1
    }
    val feedbacks = mutableListOf<Feedback>()

    /** Central controls: iotid and list type ("device", "scene", "group") to the ids added. */
    val centralControl = HashMap<Pair<String, String>, List<String>>()

    fun addUser(account: String, password: String) = User(nextId(), account, password).also { users += it }

    fun signIn(user: User) = UUID.randomUUID().toString().also { user.token = it }

    fun issueRegisterToken(phone: String?) = UUID.randomUUID().toString().also { registerTokens[it] = phone }

    fun addHome(owner: User, name: String) = Home(nextId(), name, UUID.randomUUID().toString().take(8)).also {
        it.members[owner.id] = 0
        homes += it
        if (owner.currentHomeId == 0) owner.currentHomeId = it.id
    }

    fun addRoom(home: Home, name: String) = Room(nextId(), home.id, name).also { rooms += it }

    fun addDevice(home: Home, room: Room?, productKey: String, productName: String) =
        Device(UUID.randomUUID().toString().replace("-", ""), home.id, room?.id ?: 0, productKey, productName).also { devices += it }

    fun addGroup(home: Home, room: Room?, name: String, vararg members: Device) =
        Group(nextId(), home.id, room?.id ?: 0, name).also { it.iotIds += members.map { d -> d.iotId }; groups += it }

    fun addScene(home: Home, room: Room?, name: String, type: String) =
        Scene(nextId(), home.id, room?.id ?: 0, name, type).also { scenes += it }
}
