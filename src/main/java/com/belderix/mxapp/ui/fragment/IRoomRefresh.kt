package com.belderix.mxapp.ui.fragment

import org.json.JSONException
import org.json.JSONObject

interface IRoomRefresh {
    /**
     * 息翼消息返回事件
     * @param ilopData 返回数据
     * @throws JSONException JSon 数据解析出错
     */
    @Throws(JSONException::class)
    fun ilopMessageData(ilopData: JSONObject)

    /**
     * 下拉刷新事件
     * @param refreshCompleteInvoke 刷新结束事件对象
     */
    fun onRefresh(refreshCompleteInvoke: (() -> Unit)?)
}
