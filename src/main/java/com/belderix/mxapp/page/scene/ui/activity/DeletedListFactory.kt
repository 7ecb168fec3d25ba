/*
 * Supplies a new empty mutable list of items on each call, so no two callers share one list.
 */
package com.belderix.mxapp.page.scene.ui.activity

import com.belderix.mxapp.base.bean.ItemsBean

object DeletedListFactory : () -> List<ItemsBean> {
    override fun invoke(): List<ItemsBean> {
        return arrayListOf<ItemsBean>()
    }
}
