/*
 * Shows a two-column grid of paged commodity items for one type, with pull-to-refresh and an empty
 * view. setType stores the type. onInit then builds the grid, registers the listeners and collects
 * UserViewModel.findCommodity into the lazily created adapter inside lifecycleScope. If no type
 * was set before onInit, nothing is loaded.
 */
package com.belderix.mxapp.page.mine.ui.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager

import com.belderix.lib.api.mine.vm.UserViewModel
import com.belderix.mxapp.base.base.MXBusinessFragment
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.dp2px
import com.belderix.mxapp.base.widget.RVGridItemDecorationSpace
import com.belderix.mxapp.page.mine.adapter.CommodityLIstAdapter
import com.belderix.mxapp.page.mine.databinding.FragmentCommodityListBinding
import kotlinx.coroutines.launch

class CommodityListFragment :
    MXBusinessFragment<FragmentCommodityListBinding>()  {
    
    /**
     * Null until setType is called. fetchData reads it only once, during onInit, so a later
     * setType does not reload anything.
     */
    private var commodityType: Int? = null


    private val viewModel: UserViewModel by viewModels()
    override fun getLayoutBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentCommodityListBinding.inflate(inflater)

    override fun onInit(view: View, savedInstanceState: Bundle?) {
        initView()
        initEvent()
        fetchData()
    }

    private fun initEvent() {
        // After a refresh ends in success or error, the spinner stops and the item count picks
        // between the list and the empty view.
        adapter.addLoadStateListener {
            if (it.refresh is LoadState.NotLoading || it.refresh is LoadState.Error) {
                binding.refresh.isRefreshing = false
                if (adapter.itemCount == 0) {
                    binding.rvList.visibility = View.GONE
                    binding.emptyView.visibility = View.VISIBLE
                } else {
                    binding.rvList.visibility = View.VISIBLE
                    binding.emptyView.visibility = View.GONE
                }
            }
        }
        adapter.setBuyListener {
            // Only links starting with "http" open through ACTION_VIEW; any other link is ignored.
            if (it.link.startsWith("http")) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it.link)))
            }
        }
        binding.refresh.setOnRefreshListener {
            // Each refresh reloads the pages of the existing findCommodity collection in the
            // same adapter.
            adapter.refresh()
        }
    }

    private fun initView() {
        // Two columns, with 12dp spacing between cells.
        binding.rvList.layoutManager = GridLayoutManager(requireContext(), 2)
        binding.rvList.addItemDecoration(RVGridItemDecorationSpace(12.dp2px()))
        binding.rvList.adapter = adapter
        binding.emptyView.setIconColor(ContextCompat.getColor(requireContext(), AppConfigManager.getAppColorRes()))
    }


    /**
     * 商品列表适配器
     */
    private val adapter by lazy {
        CommodityLIstAdapter()
    }
    /**
     * Takes effect only when called before onInit runs.
     */
    fun setType(type: Int){
        commodityType = type
    }
    private fun fetchData(){
        if (commodityType==null) return

        // Collection is tied to the fragment's lifecycleScope. Each emitted PagingData is
        // submitted to the adapter, replacing what it shows.
        lifecycleScope.launch {
            viewModel.findCommodity(commodityType!!).collect {
                adapter.submitData(it)
            }
        }
    }

}
