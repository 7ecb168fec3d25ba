/*
 * Wraps the view model's findProducts() as a suspend function of a CoroutineScope, returning its
 * response flow each time it is invoked.
 */
package com.belderix.mxapp.ui

import com.belderix.lib_http.response.NetStateResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal class FindProductsAction(
    private val activity: MainActivity
) : suspend (CoroutineScope) -> Flow<NetStateResponse> {

    override suspend fun invoke(scope: CoroutineScope): Flow<NetStateResponse> = activity.vm.findProducts()
}
