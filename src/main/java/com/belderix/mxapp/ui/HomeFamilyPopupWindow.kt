/*
 * Full-screen popup over a dimmed backdrop that lists homes in a recycler view, with create-family
 * and family-manage entries tinted in the app's colour. Callers set it up through chained setters.
 * Most setters only store a callback, and the adapter and view listeners call that stored field
 * when a click happens. A setter can therefore be called after construction, and a click with no
 * callback set does nothing. Tapping the root view dismisses the popup, and setData pushes the
 * home list into the adapter.
 */
package com.belderix.mxapp.ui

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import com.belderix.lib.api.home.bean.HomeBean
import com.belderix.mxapp.adapter.HomePopupAdapter
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.VerticalMaxLineLinearLayoutManager
import com.belderix.mxapp.databinding.PopwindowHomeBinding

class HomeFamilyPopupWindow(context: Context) : PopupWindow(context) {

    private val binding = PopwindowHomeBinding.inflate(LayoutInflater.from(context), null, false)

    private var inviteListener: ((HomeBean) -> Unit)? = null
    private var familyExchangeClick: ((HomeBean) -> Unit)? = null
    private var familyManageListener: (() -> Unit)? = null

    private var adapter: HomePopupAdapter? = null

    init {
        this.contentView = binding.root
        this.width = ViewGroup.LayoutParams.MATCH_PARENT
        this.height = ViewGroup.LayoutParams.MATCH_PARENT
        // Turning clipping off lets the window extend past the screen bounds, so the dim backdrop
        // can cover the full display.
        isClippingEnabled = false
        // Focusable lets the popup receive the back key and outside touches instead of passing
        // them to the activity underneath.
        isFocusable = true
        // This is a semi-transparent black backdrop, which shows because the content view fills
        // the whole window.
        setBackgroundDrawable(ColorDrawable(0x66000000))

        this.binding.rvHome.layoutManager = VerticalMaxLineLinearLayoutManager(context, 4)
        this.adapter = HomePopupAdapter()
        this.binding.rvHome.adapter = adapter

        val colorRes = ContextCompat.getColor(context, AppConfigManager.getAppColorRes())
        this.binding.ivCreateFamily.setColorFilter(colorRes)
        this.binding.tvCreateFamily.setTextColor(colorRes)
        this.binding.ivFamilyManage.setColorFilter(colorRes)
        this.binding.tvFamilyManage.setTextColor(colorRes)

        inject()
    }

    private fun inject() {
        binding.root.setOnClickListener {
            dismiss()
        }
        // Each listener reads its callback field when the click fires, not when it is registered
        // here, so later calls to the setters still take effect.
        adapter?.setHomeInviteClick {
            inviteListener?.invoke(it)
        }
        // The adapter reports only a position, so the HomeBean at that position is looked up
        // before it is forwarded.
        adapter?.setItemClick { position ->
            adapter?.getData()?.get(position)?.let {
                familyExchangeClick?.invoke(it)
            }
        }
        this.binding.layoutFamilyManage.setOnClickListener {
            familyManageListener?.invoke()
        }
    }

    /**
     * notifyDataSetChanged redraws the whole list after the new items are added.
     */
    fun setData(data: List<HomeBean>) {
        adapter?.addAll(data)
        adapter?.notifyDataSetChanged()
    }

    /**
     * Unlike the other setters, this one attaches the listener straight to the view, so only the
     * last listener passed in stays active.
     */
    fun setFamilyCreateClick(clickListener: View.OnClickListener): HomeFamilyPopupWindow {
        binding.layoutCreateFamily.setOnClickListener(clickListener)
        return this
    }

    fun setFamilyExchangeClick(exchangeClick: (HomeBean) -> Unit): HomeFamilyPopupWindow {
        this.familyExchangeClick = exchangeClick
        return this
    }

    fun setFamilyManageListener(listener: () -> Unit): HomeFamilyPopupWindow {
        this.familyManageListener = listener
        return this
    }

    fun setInviteListener(listener: (HomeBean) -> Unit): HomeFamilyPopupWindow {
        this.inviteListener = listener
        return this
    }

}
