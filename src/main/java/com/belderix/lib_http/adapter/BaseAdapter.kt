/*
 * Base RecyclerView adapter whose subclasses only supply a view binding; every created holder
 * wraps that binding, whatever the view type.
 */
package com.belderix.lib_http.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BaseAdapter<Binding : ViewBinding> :
    RecyclerView.Adapter<BaseViewHolder<Binding>>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<Binding> = BaseViewHolder(getViewBinding(parent))

    abstract fun getViewBinding(parent: ViewGroup): Binding
}
