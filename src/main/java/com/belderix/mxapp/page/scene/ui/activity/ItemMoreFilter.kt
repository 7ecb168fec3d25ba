package com.belderix.mxapp.page.scene.ui.activity

import com.belderix.mxapp.base.bean.ItemsBean
import kotlin.jvm.internal.Ref

class ItemMoreFilter(
    private val dataIndex: Ref.IntRef,
    private val position: Int,
    private val deleteIndexs: List<Int>,
) : (ItemsBean) -> Boolean {
    // Advances the running index and matches the chosen position or any index marked for deletion
    override fun invoke(item: ItemsBean): Boolean {
        // Increments before comparing, so a counter starting at -1 checks the first item as 0.
        dataIndex.element++
        return dataIndex.element == position || deleteIndexs.contains(dataIndex.element)
    }
}
