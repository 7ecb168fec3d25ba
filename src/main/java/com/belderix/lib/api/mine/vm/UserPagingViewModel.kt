/*
 * Exposes two paged streams, FAQ entries and products, each wrapping a BaseDefaultDataSource in
 * the inherited paging helper; both ask the shared repository for 20 items per page, keyed by the
 * page value the source supplies.
 */
package com.belderix.lib.api.mine.vm

import androidx.paging.PagingData
import com.belderix.lib.api.mine.api.UserRepository
import com.belderix.lib.api.mine.bean.FaqBean
import com.belderix.lib.api.mine.bean.ProductBean
import com.belderix.lib_http.vm.BaseViewModel
import com.belderix.mxapp.base.base.BaseDefaultDataSource
import kotlinx.coroutines.flow.Flow

class UserPagingViewModel : BaseViewModel() {

    /**
     * Created on first use and then shared by both paged streams.
     */
    private val repository by lazy { UserRepository() }

    /**
     * FAQ列表
     */
    fun faqList(type:Int, pk:String?=null): Flow<PagingData<FaqBean>> {
        return paging {
            BaseDefaultDataSource(FaqBean::class.java) {
                // A null pk is sent as an empty product_key, so the key is always in the query.
                repository.faqList(mapOf("page_no" to it, "page_size" to 20,"faq_type" to type,"product_key" to (pk?:"")))
            }
        }
    }

    /**
     * 获取产品列表
     */
    fun getProductList(): Flow<PagingData<ProductBean>> {
        return paging {
            BaseDefaultDataSource(ProductBean::class.java) {
                repository.getProductList(mapOf("page_no" to it, "page_size" to 20))
            }
        }
    }
}
