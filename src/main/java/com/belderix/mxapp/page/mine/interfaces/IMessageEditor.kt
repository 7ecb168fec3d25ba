/*
 * Lets a message screen switch its edit mode on or off and report it.
 */
package com.belderix.mxapp.page.mine.interfaces

/**
 * 消息页面的编辑状态
 */
interface IMessageEditor {
    fun edit(edit: Boolean)

    fun isEdit(): Boolean
}
