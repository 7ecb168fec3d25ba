/*
 * Collects a flow in a lifecycle owner's coroutine scope and passes each emitted response to a
 * callback. Nothing is collected until start is called.
 */
package com.belderix.mxapp.page.home.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.belderix.lib_http.response.NetStateResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class SendVerificationLaunch(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val flow: Flow<NetStateResponse>,
    private val action: (NetStateResponse) -> Unit
) {

    fun start() {
        owner.lifecycleScope.launch {
            // Collection is cancelled when the owner drops below state and restarts with a fresh
            // collect when the owner returns to state.
            owner.repeatOnLifecycle(state) {
                flow.collect {
                    action.invoke(it)
                }
            }
        }
    }
}
