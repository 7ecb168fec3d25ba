/*
 * Exposes the product list request as a Flow of NetStateResponse by running
 * ProductRepository.findProduct inside the base class's launchFlow; the repository is created
 * lazily.
 */
package com.belderix.mxapp.page.pair.viewmodel

import com.belderix.lib.api.pair.api.ProductRepository
import com.belderix.lib_http.response.NetStateResponse
import com.belderix.lib_http.vm.BaseViewModel
import kotlinx.coroutines.flow.Flow

class PairProductViewModel : BaseViewModel() {

    private val repository: ProductRepository by lazy { ProductRepository() }

    fun findProducts(): Flow<NetStateResponse> = launchFlow {
        repository.findProduct()
    }

}
