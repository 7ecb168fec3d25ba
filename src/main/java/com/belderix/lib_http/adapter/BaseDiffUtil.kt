/*
 * Builds a DiffUtil item callback from a caller-supplied identity check. Contents count as
 * unchanged when the old and new items are equal by equals, which for data classes compares every
 * constructor property.
 */
package com.belderix.lib_http.adapter

import androidx.recyclerview.widget.DiffUtil

object BaseDiffUtil {
    fun <Bean> createDiffItemCallback(itemSame: (Bean, Bean) -> Boolean) =
        object : DiffUtil.ItemCallback<Bean>() {
            override fun areItemsTheSame(oldItem: Bean, newItem: Bean): Boolean {
                return itemSame(oldItem, newItem)

            }

            override fun areContentsTheSame(oldItem: Bean, newItem: Bean): Boolean {
                return oldItem == newItem
            }
        }
}
