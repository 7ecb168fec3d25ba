/*
 * Collects network responses only while the view's lifecycle is at least the given state.
 * Collection restarts each time that state is reached again, and each response goes to a
 * CopyContentCollector bound to the activity.
 */
package com.belderix.mxapp.page.home.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.belderix.lib_http.response.NetStateResponse
import kotlinx.coroutines.flow.Flow

suspend fun collectCopyContent(
    view: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<NetStateResponse>,
    activity: RoomPermissionActivity
) {
    view.repeatOnLifecycle(state) {
        flow.collect(CopyContentCollector(activity))
    }
}
