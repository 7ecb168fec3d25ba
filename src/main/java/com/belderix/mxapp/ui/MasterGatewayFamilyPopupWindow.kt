/*
 * Shows a full-screen popup that lists HomeBean items in a RecyclerView and reports the tapped
 * item to a callback set by the caller. The constructor inflates the layout, sets up the list's
 * layout manager and adapter, and then wires the clicks. Tapping the root view dismisses the
 * popup. setData hands items to the adapter, and setFamilyExchangeClick returns this so calls can
 * be chained.
 */
package com.belderix.mxapp.ui

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import com.belderix.lib.api.home.bean.HomeBean
import com.belderix.mxapp.adapter.MasterGatewayFamilyPopWinAdapter
import com.belderix.mxapp.base.utils.VerticalMaxLineLinearLayoutManager
import com.belderix.mxapp.databinding.PopwindowMasterGatewayFamilyListBinding

public class MasterGatewayFamilyPopupWindow : PopupWindow {
  private final var binding: PopwindowMasterGatewayFamilyListBinding

  private final var familyExchangeClick: ((HomeBean) -> Unit)? = null

  private final var adapter: MasterGatewayFamilyPopWinAdapter?

  public constructor(context: Context) : super(context) {
    this.binding = PopwindowMasterGatewayFamilyListBinding.inflate(LayoutInflater.from(context), null, false)
    this.setContentView(this.binding.getRoot())
    // -1 is MATCH_PARENT, so the window fills the screen in both width and height.
    this.setWidth(-1)
    this.setHeight(-1)
    this.setClippingEnabled(false)
    this.setFocusable(true)
    this.setBackgroundDrawable(ColorDrawable())
    val layoutManager: VerticalMaxLineLinearLayoutManager = VerticalMaxLineLinearLayoutManager(context, 4)
    this.binding.rvHome.setLayoutManager(layoutManager)
    this.adapter = MasterGatewayFamilyPopWinAdapter()
    this.binding.rvHome.setAdapter(this.adapter)
    this.inject()
  }

  private final fun inject() {
    this.binding.getRoot().setOnClickListener({ view: View ->
      dismiss()
    })
    val adapter: MasterGatewayFamilyPopWinAdapter? = this.adapter
    if (adapter != null) {
      adapter.setItemClick({ position: Int ->
        val data: MutableList<HomeBean>? = this@MasterGatewayFamilyPopupWindow.adapter?.getData()?.toMutableList()
        if (data != null) {
          val item: HomeBean? = data.get(position)
          item?.let({ it: HomeBean ->
            this@MasterGatewayFamilyPopupWindow.familyExchangeClick?.invoke(it)
            Unit}
          )
        }
      })
    }
  }

  public final fun setData(data: MutableList<HomeBean>?) {
    val adapter: MasterGatewayFamilyPopWinAdapter? = this.adapter
    if (adapter != null) {
      if (data != null) {
        // Passes the items to the adapter's addAll and then refreshes the whole list; null data
        // leaves the list unchanged.
        adapter.addAll(data)
        adapter.notifyDataSetChanged()
      }

    }

  }

  public final fun setFamilyExchangeClick(exchangeClick: (HomeBean) -> Unit): MasterGatewayFamilyPopupWindow {
    this.familyExchangeClick = exchangeClick
    return this
  }
}
