/*
 * Keys and type codes used when joining a home, picking a location and passing home, room and
 * member data between home-management pages.
 */
package com.belderix.mxapp.base.consts

object HomeConstants {

    /**
     * Codes for how a home is joined; they are separate from the TYPE_ codes below, which also
     * start at 0.
     */
    const val JOIN_HOME_TYPE_INVITE_CODE = 0
    const val JOIN_HOME_TYPE_QRCODE = 1

    // 获取地理位置是否成功
    const val LOCATION_SELECTED = "location.selected"

    /**
     * Keys for the location fields picked together with LOCATION_SELECTED.
     */
    const val KEY_CITY = "city"
    const val KEY_COUNTRY = "country"
    const val KEY_PROVINCE = "province"

    // 家庭ID
    const val KEY_HOME_ID = "home.id"

    // 家庭bean
    const val KEY_HOME_BEAN = "home.bean"

    // 家庭成员数量
    const val KEY_FAMILY_COUNT = "family.count"

    // 用户在当前家庭中的身份
    const val KEY_SELECT_HOME_OWNER_ROLE = "current.user.role"

    // 房间透传键
    const val KEY_ROOM_IDS = "room.ids"

    // 房间权限标题
    const val KEY_ROOM_PERMISSION_TITLE = "room.permission.title"

    // 家成员透传键
    const val KEY_MEMBER_NAME = "member.name"
    const val KEY_MEMBER_ACCOUNT = "member.account"

    // 房间权限类型
    const val KEY_ROOM_PERMISSION_TYPE = "room.permission.type"

    // 成员角色
    const val KEY_SELECT_MEMBER_ROLE = "member.role"

    // 成员头像
    const val KEY_MEMBER_AVATAR = "member.avatar"

    // 成员id
    const val KEY_MEMBER_ID = "member.id"

    /**
     * Invite and permission type codes; 0 here means QR code invite and has nothing to do with
     * JOIN_HOME_TYPE_INVITE_CODE.
     */
    const val TYPE_QRCODE_INVITE = 0

    // 邀请码加入
    const val TYPE_CODE_INVITE = 1

    // 账号邀请
    const val TYPE_ACCOUNT_INVITE = 2

    // 设置成员权限
    const val TYPE_MEMBER_SET_PERMISSION = 3
}
