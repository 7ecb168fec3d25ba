/*
 * Collects the route path strings that identify the app's pages and one provider, grouped by
 * feature: start-up and login, scenes, pairing, device panels and groups, sharing, account, the
 * mine settings pages, OTA, and homes and rooms. Every entry is a const val, so each use site
 * inlines the string and annotation arguments may use it. Changing a value therefore means
 * recompiling the code that uses it. The value, not the constant's name, is what identifies a
 * page, and names and values do not always line up.
 */
package com.belderix.mxapp.base.router

object RouterConstants {

    /**
     * Every entry in this first block shares the /page_start first segment.
     */
    const val APP_STATE_ACTIVITY = "/page_start/AppStateActivity"
    const val MAIN_ACTIVITY = "/page_start/MainActivity"
    const val LOGIN_GUIDE_ACTIVITY = "/page_start/LoginGuideActivity"
    const val WECHAT_BIND_PHONE_ACTIVITY = "/page_start/WechatBindPhoneActivity"
    const val WECHAT_VERIFICATION_ACTIVITY = "/page_start/WechatVerificationActivity"
    const val MASTER_GATEWAY_MANAGE_ACTIVITY = "/page_start/MasterGatewayManageActivity"
    const val PROTOCOL_ACTIVITY = "/page_start/ProtocolActivity"
    const val SMART_HOME_SENSOR_SETTING_ACTIVITY = "/page_start/SmartHomeSensorSettingActivity"

    /**
     * Scene routes use the two-level /page/scene prefix, unlike the one-segment /page_start and
     * /page_pair groups.
     */
    const val SCENE_SETTING_ACTIVITY = "/page/scene/SceneSettingActivity"
    const val MANUAL_SCENE_ACTIVITY = "/page/scene/ManualSceneActivity"
    const val AUTO_SCENE_ACTIVITY = "/page/scene/AutoSceneActivity"
    const val SCENE_STATUS_ACTIVITY = "/page/scene/SceneStatusActivity"
    const val CHOOSE_MANUAL_SCENE_ACTIVITY = "/page/scene/ChooseManualSceneActivity"
    const val MULTI_CONTROL_DEVICE_ACTIVITY = "/page/scene/MultiControlDeviceActivity"
    const val CREATE_SCENE_TIMER_ACTIVITY = "/page/scene/TimerActivity"
    const val DEVICE_LIST_ACTIVITY = "/page/scene/DeviceListActivity"
    const val DEVICE_LIST_MULTI_ACTIVITY = "/page/scene/DeviceListMultiActivity"
    /**
     * The last segment is settingProperty rather than a name like the constant's, so the constant
     * is the handle to use for this route.
     */
    const val DEVICE_ACTION_LIST_ACTIVITY = "/page/scene/settingProperty"
    const val SELECT_ACTION_ACTIVITY = "/page/scene/SelectActionActivity"          //选择可设置的设备状态
    const val DEVICE_SCENE_ACTIVITY = "/page/scene/DeviceSceneActivity"            //选择联动场景
    /**
     * Among all the entries, only this value ends in Provider rather than Activity, though it
     * shares the scene prefix.
     */
    const val SCENE_MANAGER_PROVIDER = "/page/scene/SceneManagerProvider"

    /**
     * Pairing routes all sit under /page_pair; the trailing notes name each step, such as the
     * guide, product choice, scanning, router password, progress, success and failure.
     */
    const val PAIR_GUIDE_ACTIVITY = "/page_pair/PairGuideActivity"                      // 配网向导
    const val PAIR_GUIDE_HELP_ACTIVITY = "/page_pair/PairGuideHelpActivity"             // 配网向导帮助
    const val PRODUCT_ACTIVITY = "/page_pair/ProductActivity"                           //配网产品
    const val PAIR_SCAN_ACTIVITY = "/page_pair/PairScanActivity"                        // 配网扫码
    const val PAIR_WIFI_ACTIVITY = "/page_pair/PairWIFIActivity"                        //路由器密码
    const val CATEGORY_SEARCH_ACTIVITY = "/page_pair/CategorySearchActivity"            //产品二级搜索
    const val PAIR_SUCCESS_ACTIVITY = "/page_pair/PairSuccessActivity"                  //配网成功
    const val PAIR_FAILED_ACTIVITY = "/page_pair/PairFailedActivity"                    //配网失败
    const val PAIRING_ACTIVITY = "/page_pair/PairingActivity"                           //配网Loading
    /**
     * The value ends in ReplacePairingActivity while the constant is named ONE_KEY_REPLACE, so
     * search by the constant, not by the page name.
     */
    const val ONE_KEY_REPLACE_ACTIVITY = "/page_pair/ReplacePairingActivity"            // 一键替换

    /**
     * The device block mixes prefixes: this camera panel sits under /page/device, the next five
     * routes under /page_device, and the detail and group routes further down go back to
     * /page/device.
     */
    const val DEVICE_CAMERA_PANEL_ACTIVITY = "/page/device/DeviceCameraPanel"           // 摄像头设备面板
    const val DEVICE_MANAGER_ACTIVITY = "/page_device/DeviceEditActivity"               //设备编辑
    const val WIFI_GROUP_PANEL_ACTIVITY = "/page_device/WifiGroupPanelActivity"         //组面板
    const val DEVICE_ALARM_LIST_ACTIVITY = "/page_device/DeviceWarnListActivity"        //告警信息
    const val DEVICE_PANEL_ACTIVITY = "/page_device/DevicePanelActivity"                //通用设备面板
    const val DEVICE_MANAGE_SEARCH_ACTIVITY = "/page_device/DeviceManageSearchActivity"  //设备搜索

    // 设备分享 begin
    const val DEVICE_SHARE_LIST_ACTIVITY = "/page/share/DeviceShareListActivity"
    /**
     * This route and the next three, with the one above, are the only values under /page/share.
     */
    const val MINE_DEVICE_DETAIL_ACTIVITY = "/page/share/MineDeviceDetailActivity"
    const val INVITEE_MEMBER_ACTIVITY = "/page/share/InviteMemberActivity"
    const val DEVICE_SHARE_ACCOUNT_ACTIVITY = "/page/share/DeviceShareAccountActivity"
    const val JOIN_HOME_BY_INVITE_CODE_ACTIVITY = "/page/share/JoinHomeByInviteCodeActivity"
    // 设备分享 end

    const val DEVICE_DETAIL_ACTIVITY = "/page/device/detail"
    /**
     * Like the detail route above, this value ends in a lower-case segment, group_info, rather
     * than in a page class name.
     */
    const val GROUP_DETAIL_ACTIVITY = "/page/device/group_info"                    //组详情页面
    const val CREATE_GROUP_PRODUCT_ACTIVITY = "/page/device/GroupProductActivity"   //选择分组设备
    const val CREATE_WIFI_GROUP_ACTIVITY = "/page/device/CreateWifiGroupActivity"   //创建并编辑分组
    const val GROUP_EDIT_ACTIVITY = "/page/device/GroupEditActivity"                //分组编辑
    const val SHARED_DEVICE_DETAIL_ACTIVITY = "/page/device/SharedDeviceDetailActivity"

    /**
     * Account routes here use the /page_account prefix, with the trailing notes naming the
     * password, login, register and verification pages.
     */
    const val PASSWORD_ACTIVITY = "/page_account/PasswordActivity"                     //密码页面
    const val LOGIN_ACTIVITY = "/page_account/LoginActivity"                            //登录页面
    const val REGISTER_ACTIVITY = "/page_account/RegisterActivity"                      //注册页面
    const val VERIFICATION_ACTIVITY = "/page_account/VerificationActivity"              //验证页面
    const val SELECT_REGION_ACTIVITY = "/page_count/SelectRegionCodeActivity"           //选择地区

    // Mine
    const val PERSONAL_SETTING_ACTIVITY = "/page/mine/PersonalSettingActivity"            //个人信息设置页面
    /**
     * The mine block mostly uses /page/mine, but the four feedback routes in its middle sit under
     * /page/feedback.
     */
    const val ABOUT_ACTIVITY = "/page/mine/AboutActivity"                                 //关于页面
    const val APP_COMMODITY_ACTIVITY = "/page/mine/CommodityActivity"                     //商品页面
    const val CLIP_IMAGE_ACTIVITY = "/page/mine/ClipImageActivity"                        //裁剪头像页面
    /**
     * The feedback history, edit, list and chat routes differ only in their last segment.
     */
    const val FEEDBACK_HISTORY_ACTIVITY = "/page/feedback/FeedbackHistoryActivity"
    const val FEEDBACK_EDIT_ACTIVITY = "/page/feedback/FeedbackEditActivity"
    const val FEEDBACK_ACTIVITY = "/page/feedback/FeedbackActivity"                       //反馈列表内容页面
    const val FEEDBACK_CHAT_ACTIVITY = "/page/feedback/FeedbackChatActivity"              //反馈聊天页面
    const val USE_HELP_ACTIVITY = "/page/mine/UseHelpActivity"                            //使用帮助页面
    const val USE_HELP_ITEMS_ACTIVITY = "/page/mine/UseHelpItemsActivity"                 //问题列表页面
    const val SYSTEM_SETTING_ACTIVITY = "/page/mine/SystemSettingActivity"                //系统设置页面
    const val NIGHT_MODE_ACTIVITY = "/page/mine/NightModeActivity"                //暗黑模式
    const val THIRD_VOICE_SERVICE_ACTIVITY = "/page/mine/ThirdVoiceServiceActivity"       //三方语音服务页面
    const val MESSAGE_SETTING_ACTIVITY = "/page/mine/MessageSettingActivity"              //消息设置页面
    const val MESSAGE_CENTER_ACTIVITY = "/page/mine/MessageCenterActivity"                //消息中心页面
    const val SELECT_REPLACE_DEVICE_ACTIVITY = "/page/mine/SelectReplaceDeviceActivity"   //选择不在线设备页面
    const val DELETE_ACCOUNT_CONFIRM_ACTIVITY = "/page/mine/DeleteAccountConfirmActivity" //注销账户
    const val PRODUCT_EXPERIENCE_ACTIVITY = "/page/mine/ProductExperienceActivity"       //体验中心
    const val PRODUCT_EXPERIENCE_PANEL_ACTIVITY = "/page/mine/ProductExperiencePanelActivity"       //体验中心设备面板

    // OTA
    const val OTA_LIST_ACTIVITY = "/page/ota/OTAListActivity"                       //ota列表页面
    /**
     * The three OTA routes share /page/ota and differ only in their last segment.
     */
    const val OTA_FOG_ACTIVITY = "/page/ota/OTAFogActivity"
    const val OTA_MESH_ACTIVITY = "/page/ota/OTAMeshActivity"

    // Home(family)
    const val ROOM_SELECT_ACTIVITY = "/page/room/roomSelectActivity"        //房间列表
    /**
     * Room routes, including the one above whose last segment starts in lower case, use
     * /page/room.
     */
    const val ROOM_SETTING_ACTIVITY = "/page/room/RoomSettingActivity"      //房间设置
    const val ROOM_SETTING_DEVICE_ACTIVITY = "/page/room/RoomDeviceManagerActivity"      //关联设备
    const val ROOM_SETTING_SCENE_ACTIVITY = "/page/room/RoomSceneManagerActivity"      //关联场景
    const val ROOM_PERMISSION_ACTIVITY = "/page/room/RoomPermissionActivity"      //房间权限
    const val ROOM_CREATE_ACTIVITY = "/page/room/RoomCreateActivity"      //创建房间
    /**
     * Family routes switch to /page/home, and these two constants map to HomeManageActivity and
     * HomeEditActivity, so constant names and page names differ here.
     */
    const val FAMILY_MANAGE_ACTIVITY = "/page/home/HomeManageActivity"      // 家庭管理
    const val FAMILY_SETTING_ACTIVITY = "/page/home/HomeEditActivity"       // 家庭设置
    const val HOME_MEMBER_DETAIL_ACTIVITY = "/page/home/HomeMemberDetailActivity"
    const val CREATE_HOME_GUIDE_ACTIVITY = "/page/home/CreateHomeGuideActivity"
    const val CREATE_ROOM_GUIDE_ACTIVITY = "/page/home/CreateRoomGuideActivity"
    const val HAND_OVER_VERIFICATION_ACTIVITY = "/page/home/HandOverVerificationActivity"
    /**
     * The last entry, and like the home entries above it, it sits under /page/home.
     */
    const val LOCATION_ACTIVITY = "/page/home/LocationActivity"
}
