package com.belderix.mxapp.ui.fragment

/**
 * Implementers call refreshCompleteInvoke once the pull-down refresh has finished.
 */
interface IRefresh {
    /**
     * 下拉刷新事件
     * @param refreshCompleteInvoke 刷新结束事件对象
     */
    fun onRefresh(refreshCompleteInvoke: () -> Unit)
}
