package com.belderix.mxapp.page.room.ui

/**
 * Provider for selected group IDs
 * Creates a new empty list on each call
 */
object SelectedGroupIdsProvider : () -> List<Int> {
    override fun invoke(): List<Int> {
        // A fresh list each call, so callers never share one instance.
        return mutableListOf()
    }
}
