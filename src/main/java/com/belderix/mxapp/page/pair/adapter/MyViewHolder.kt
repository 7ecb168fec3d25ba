/*
 * One name for a BaseViewHolder whose binding can be any ViewBinding type.
 */
package com.belderix.mxapp.page.pair.adapter

import androidx.viewbinding.ViewBinding
import com.belderix.lib_http.adapter.BaseViewHolder

typealias MyViewHolder = BaseViewHolder<ViewBinding>
