/*
 * Holds a row's ViewBinding so adapters reach its views directly.
 */
package com.belderix.lib_http.adapter

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class BaseViewHolder<Binding : ViewBinding>(val binding: Binding) : RecyclerView.ViewHolder(binding.root)
