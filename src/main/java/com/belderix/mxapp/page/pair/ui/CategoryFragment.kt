/*
 * Shows a two-pane picker: first-level categories on the left, and on the right a grid that mixes
 * subcategory titles (String) with ProductInfo items. categoryData(List) fills the left pane once
 * and selects the first entry, and categoryData(Int) moves the selection and rebuilds the right
 * grid. oldPos holds the selected left index between calls. Tapping a product clears
 * PairDataCenter.pairDeviceList and routes to the pairing guide with that product's key.
 */
package com.belderix.mxapp.page.pair.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.belderix.lib_router_api.MxRouter
import com.belderix.mxapp.base.base.MXBusinessFragment
import com.belderix.mxapp.base.bean.FirstCategory
import com.belderix.mxapp.base.bean.ProductInfo
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.page.pair.adapter.CategoryLeftAdapter
import com.belderix.mxapp.page.pair.adapter.CategoryRightAdapter
import com.belderix.mxapp.page.pair.databinding.FragmentCategoryBinding
import com.belderix.mxapp.page.pair.utils.PairDataCenter

class CategoryFragment : MXBusinessFragment<FragmentCategoryBinding>() {

    private val leftAdapter by lazy { CategoryLeftAdapter(requireContext()) }
    private val rightAdapter by lazy { CategoryRightAdapter() }
    /**
     * Index of the selected left item; -1 until the first selection.
     */
    private var oldPos = -1

    override fun getLayoutBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentCategoryBinding.inflate(layoutInflater)

    override fun onInit(view: View, savedInstanceState: Bundle?) {
        binding.rvLeft.layoutManager = LinearLayoutManager(requireContext())
        binding.rvLeft.adapter = leftAdapter

        // With 3 spans, a subcategory holding 4 products lays out as a full-width title row, then
        // a row of 3 products, then a row with 1 product.
        val manager = GridLayoutManager(requireContext(), 3)
        // Category titles take a full row, products one cell
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (rightAdapter.getData()[position] is String) 3 else 1
            }
        }
        binding.rvRight.layoutManager = manager
        binding.rvRight.adapter = rightAdapter

        binding.emptyView.setIconColor(ContextCompat.getColor(requireContext(), AppConfigManager.getAppColorRes()))
        inject()
    }

    private fun inject() {
        leftAdapter.setItemClick {
            categoryData(it)
        }
        rightAdapter.setItemClick {
            // Cleared before the type check, so tapping a title row also empties the shared list.
            PairDataCenter.pairDeviceList.clear()
            val any = rightAdapter.getData()[it]
            if (any is ProductInfo) {
                // The key is sent both alone and as a one-element list.
                MxRouter.build("/page_pair/PairGuideActivity")
                    .withString("product_key", any.productKey)
                    .withStringArrayList("product_key.list", arrayListOf(any.productKey))
                    .navigation(requireActivity())
            }
        }
    }

    fun categoryData(data: List<FirstCategory>) {
        // Only the first non-empty load takes effect, and later calls return here. An empty list
        // just shows the empty view and leaves the left pane open for a later call.
        if (leftAdapter.data.isNotEmpty()) return
        if (data.isNotEmpty()) {
            binding.emptyView.visibility = View.GONE
            leftAdapter.addAll(data)
            categoryData(0)
        } else {
            binding.emptyView.visibility = View.VISIBLE
        }
    }

    private fun categoryData(position: Int) {
        // Tapping the item that is already selected does nothing.
        if (oldPos == position) return
        val category = leftAdapter.data[position]
        category.isSelected = true
        leftAdapter.notifyItemChanged(position)
        // Skipped on the first selection, when there is no earlier item to unselect.
        if (oldPos > -1) {
            leftAdapter.data[oldPos].isSelected = false
            leftAdapter.notifyItemChanged(oldPos)
        }
        oldPos = position
        // Flattened in order: subcategory X with products p1 and p2, then Y with p3, gives ["X",
        // p1, p2, "Y", p3], which the span lookup above lays out.
        val listData = mutableListOf<Any>()
        category.categorys.forEach {
            listData.add(it.name)
            listData.addAll(it.products)
        }
        rightAdapter.addAll(listData)
    }
}
