/*
 * Parses each response into a list of first-level categories and walks their second-level
 * categories down to the products. Each product that is not hidden is saved as JSON under its
 * productKey. For example, a category holding products A (hide=false) and B (hide=true) stores
 * only A.
 */
package com.belderix.mxapp.ui

import com.belderix.lib_http.response.NetStateResponse
import com.belderix.mxapp.base.bean.FirstCategory
import com.belderix.mxapp.base.utils.JsonUtil
import com.belderix.mxapp.base.utils.ProductInfoManager
import kotlinx.coroutines.flow.FlowCollector

internal object ProductSaveCollector : FlowCollector<NetStateResponse> {

    override suspend fun emit(response: NetStateResponse) {
        // When the parse returns null the whole response is skipped and nothing is saved.
        JsonUtil.fromJsonMXList(response.data, FirstCategory::class.java)?.forEach {
            it.categorys.forEach { secondLevelCategory ->
                secondLevelCategory.products.forEach { productBean ->
                    if (productBean.hide.not()) {
                        ProductInfoManager.saveProductInfo(
                            productBean.productKey, JsonUtil.toJson(productBean)
                        )
                    }
                }
            }
        }
    }
}
