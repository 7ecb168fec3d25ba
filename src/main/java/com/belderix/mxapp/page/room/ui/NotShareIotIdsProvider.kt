package com.belderix.mxapp.page.room.ui

/**
 * Provider for not shared device IoT IDs
 * Creates a new empty list on each call
 */
object NotShareIotIdsProvider : () -> List<String> {
    override fun invoke(): List<String> {
        // A fresh list each call, so callers never share one instance.
        return mutableListOf()
    }
}
