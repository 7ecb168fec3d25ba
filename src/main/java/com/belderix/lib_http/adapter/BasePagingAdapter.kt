/*
 * Base paging adapter: subclasses provide a view binding for each holder and an identity check.
 * That check becomes the diff callback, and contents are compared with equals. The header and
 * footer helpers wrap load-state adapters around the paged list.
 */
package com.belderix.lib_http.adapter

import android.view.ViewGroup
import androidx.paging.LoadStateAdapter
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.ConcatAdapter
import androidx.viewbinding.ViewBinding

abstract class BasePagingAdapter<Binding:ViewBinding,Bean:Any>(itemCallback: (Bean, Bean) -> Boolean) : PagingDataAdapter<Bean,BaseViewHolder<Binding>>(BaseDiffUtil.createDiffItemCallback(itemCallback)) {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<Binding> = BaseViewHolder(getViewBinding(parent))

    abstract fun getViewBinding(parent: ViewGroup): Binding

    /**
     * Returns the joined adapter, which is the one the list must show for the footer to appear.
     */
    fun <VB:ViewBinding> addFooter(footer: LoadStateAdapter<BaseViewHolder<VB>>): ConcatAdapter {
        return this.withLoadStateFooter(footer)
    }

    /**
     * As with addFooter, the returned ConcatAdapter places the load-state adapter before the paged
     * items and must be the adapter the list shows.
     */
    fun <VB:ViewBinding> addHeader(header: LoadStateAdapter<BaseViewHolder<VB>>): ConcatAdapter {
        return this.withLoadStateHeader(header)
    }

}
