/*
 * Shared base for message list adapters that keeps an edit-mode flag, a select-all flag and the
 * list of selected item ids, which subclasses read while binding rows.
 */
package com.belderix.mxapp.page.mine.adapter

import androidx.viewbinding.ViewBinding

import com.belderix.lib_http.adapter.BasePagingAdapter

abstract class BaseMessageAdapter<Binding : ViewBinding, Bean : Any>(itemCallback: (Bean, Bean) -> Boolean) :
    BasePagingAdapter<Binding, Bean>(itemCallback) {

    protected val selectList = ArrayList<Any>()
    protected var isEdit = false
    protected var isSelectAll = false

    /**
     * Returns the live list itself, so later selection changes show up in it.
     */
    fun getSelectIds() = selectList

    /**
     * Entering or leaving edit mode always starts with nothing selected and redraws every row.
     */
    fun notifyEdit(edit: Boolean) {
        selectList.clear()
        this.isEdit = edit
        isSelectAll = false
        notifyDataSetChanged()
    }
}
