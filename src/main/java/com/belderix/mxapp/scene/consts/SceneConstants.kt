/*
 * Holds the keys, list types, comparison operators and rule URIs used to pass scene data and to
 * describe triggers, conditions and actions. Each value is a const val, so Kotlin inlines it at
 * every use site. A changed value only reaches code that is recompiled.
 */
package com.belderix.mxapp.scene.consts

object SceneConstants {
    const val KEY_TYPE = "type"
    const val KEY_TYPE_TRIGGER = "trigger"//触发条件
    const val KEY_TYPE_CONDITION = "condition"//附加条件
    const val KEY_TYPE_ACTION = "action"//执行动作
    /**一键场景*/
    const val SCENE_LIST_ONE_CLICK = "one_click"
    /**本地联动*/
    const val SCENE_LIST_LOCAL_AUTO = "local_auto"
    /**本地联动（智慧物联）*/
    const val SCENE_LIST_CEVT  = "cevt"
    /**网关联动*/
    const val SCENE_LIST_GATEWAY_AUTO = "gateway_auto"
    /**云端联动(逻辑类型，如：与、或、非)*/
    const val SCENE_LIST_CLOUD_AUTO_TCA = "cloud_auto_tca"
    /**云端联动(数值类型，如：大于 、小于、等于)*/
    const val SCENE_LIST_CLOUD_AUTO = "cloud_auto"
    /**
     * This is the key. The SCENE_LIST_ strings above are separate values that name kinds of scene
     * list.
     */
    const val KEY_SCENE_TYPE = "sceneType"
    /**
     * KEY_SCENE_ID_ARRAY differs from KEY_SCENE_ID only by its suffix, so the two are easily
     * swapped when reading extras.
     */
    const val KEY_SCENE_ID = "scene.id"
    const val KEY_SCENE_ID_ARRAY = "scene.id.array"



    const val KEY_PARAMS_BEAN = "scene.params.bean"//场景item参数
    const val KEY_PARAMS_BEAN_SELECTED = "scene.params.bean.selected"//场景item参数
    const val KEY_LIGHT_SCENE_TEMPLATE = "ligntsene.template"
    const val KEY_ITEM_BEAN_LIST = "scene.item.list"
    const val KEY_ACTION_TYPE = "action.type"
    const val KEY_DEVICE_LIST_DIALOG_TYPE_MANUAL_RESULT = 0x01

    /**代表触发器进入的比较*/
    const val COMPARE_TYPE_GREATER_THAN = ">"//大于
    const val COMPARE_TYPE_LESS_THAN = "<"//小于
    /**
     * Equality is the two-character "==", so text compared with it must match exactly, not as a
     * single "=".
     */
    const val COMPARE_TYPE_EQUAL = "=="//等于

    //路由参数
    const val SCENE_DEVICE_TYPE_LIGHT = 0x01//路由参数:设备类型(灯)
    const val SCENE_DEVICE_TYPE_SWITCH = 0x02//路由参数:设备类型(开关)
    const val RECOMMEND_SCENE_ROOM = "recommend.scene.room"//路由参数
    const val RECOMMEND_SCENE_ROOM_NAME = "recommend.scene.room.name"//路由参数
    const val RECOMMEND_SCENE_BEAN = "recommend.scene.bean"
    const val KEY_SCENE_REFRESH = "scene.refresh"

    const val SUB_PATH = "sub.path"

    //属性
    /**属性:触发器*/
    const val URI_TRIGGER_DEVICE = "mx/trigger/device/property"
    const val URI_TRIGGER_TIMER = "mx/trigger/timer"
    /**属性:附加条件*/
    const val URI_CONDITION_DEVICE = "mx/condition/device/property"
    const val URI_CONDITION_TIMER = "mx/condition/timer"
    /**属性:与、或*/
    const val URI_LOGIC_AND = "mx/logic/and"
    const val URI_LOGIC_OR = "mx/logic/or"
    /**属性:执行动作*/
    const val URI_ACTION_DEVICE = "mx/action/device/property/set"
    const val URI_ACTION_GROUP = "mx/action/group/property/set"
    const val URI_ACTION_DELAY_EXEC = "mx/action/time/delay"
    const val URI_ACTION_NOTIFICATION = "mx/action/message/push"
    const val URI_ACTION_ONE_KEY = "mx/action/oneclick/do"
    const val URI_ACTION_SWITCH_AUTO_SCENE = "mx/action/scene/switch"

    /**
     * Attachment URIs follow the same mx/ path style as the trigger, condition, logic and action
     * URIs but form a category of their own.
     */
    const val URI_ATTACHMENT_DELAY_EXEC_LOCAL = "mx/attachment/delay/exec"
    const val URI_ATTACHMENT_TIMER_RANGE = "mx/attachment/time/range"
    const val URI_ATTACHMENT_TRIGGER_METHOD = "mx/attachment/trigger/method"

}
