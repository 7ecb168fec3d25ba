package com.belderix.lib_http.adapter

import android.view.ViewGroup
import androidx.paging.LoadStateAdapter
import androidx.paging.PagingDataAdapter
import androidx.viewbinding.ViewBinding

/**
 * Items match by itemSame and contents by equals; getItem may return null for placeholders.
 */
abstract class BasePagingAdapter<Binding:ViewBinding,Bean:Any>(itemCallback: (Bean, Bean) -> Boolean) : PagingDataAdapter<Bean,BaseViewHolder<Binding>>(BaseDiffUtil.createDiffItemCallback(itemCallback)) {
    /**
     * viewType is ignored, so all rows share one binding type.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<Binding> = BaseViewHolder(getViewBinding(parent))

    abstract fun getViewBinding(parent: ViewGroup): Binding

    fun <VB:ViewBinding> addFooter(footer: LoadStateAdapter<BaseViewHolder<VB>>) {
        this.withLoadStateFooter(footer)
    }

    fun <VB:ViewBinding> addHeader(header: LoadStateAdapter<BaseViewHolder<VB>>) {
        this.withLoadStateHeader(header)
    }

}
