/*
 * Binds a possibly null list of CountryBean rows into region-code items, showing zh_name or
 * en_name depending on LanguageUtil.isZh() and the phone code with a leading plus. The first 9
 * rows, or 10 when locationSuccess is true, form a fixed head, and later rows are grouped by the
 * uppercased first letter of pinyin_name or en_name. onBindViewHolder uses
 * getSelectionFromPosition and getPositionFromSelection to hide the divider on the first row of
 * each letter group. Taps go to the lambda set through setItemClickListener.
 */
package com.belderix.mxapp.page.account.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.belderix.lib_http.adapter.BaseAdapter
import com.belderix.lib_http.adapter.BaseViewHolder
import com.belderix.mxapp.base.bean.CountryBean
import com.belderix.mxapp.base.utils.LanguageUtil
import com.belderix.mxapp.page.account.databinding.ItemRegionCodeBinding

class RegionAdapter(private val context: Context, private var datas: List<CountryBean>?, private val locationSuccess: Boolean) : BaseAdapter<ItemRegionCodeBinding>() {

    private var itemClick: ((position: Int, data: CountryBean) -> Unit)? = null

    fun setItemClickListener(itemClick: (position: Int, data: CountryBean) -> Unit) {
        this.itemClick = itemClick
    }

    override fun getViewBinding(parent: ViewGroup): ItemRegionCodeBinding {
        return ItemRegionCodeBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun getItemCount(): Int = datas?.size ?: 0
    override fun onBindViewHolder(holder: BaseViewHolder<ItemRegionCodeBinding>, position: Int) {
        val data = datas?.get(position) ?: return
        holder.binding.apply {
            regionName.text = if (LanguageUtil.isZh()) data.zh_name else data.en_name
            regionCode.text = "+${data.phone_code}"
            clRegion.setOnClickListener {
                itemClick?.invoke(position, data)
            }
            // 处理分割线显示 title
            val firstIndex = if (locationSuccess) 10 else 9
            // Rows 0 and 1 never show a divider, and head rows from 2 always do. In the lettered
            // part, only the first row with a given initial hides it. Example with locationSuccess
            // true: if rows 10 and 11 start with A, row 10 hides it and row 11 shows it.
            when (position) {
                0, 1 -> divider.visibility = View.GONE
                in 2 until firstIndex -> divider.visibility = View.VISIBLE
                getPositionFromSelection(getSelectionFromPosition(position)) -> {
                    divider.visibility = View.GONE
                }
                else -> divider.visibility = View.VISIBLE
            }

        }

    }

    /**
     * 从Section中获取对应的position
     */
    fun getPositionFromSelection(selection: Char?): Int {
        // Scans from the head end on every call and returns the first row whose uppercased initial
        // equals selection, or -1 when nothing matches or selection is null.
        val index = if (locationSuccess) 10 else 9
        for (i in index until itemCount) {
            val sortStr = if (LanguageUtil.isZh()) datas?.get(i)?.pinyin_name else datas?.get(i)?.en_name
            val c: Char? = sortStr?.uppercase()?.get(0)
            if (c != null && c == selection) {
                return i
            }
        }
        return -1
    }


    /**
     * 从position中获取对应的Section
     */
    fun getSelectionFromPosition(position: Int): Char? {
        return if (LanguageUtil.isZh()) {
            datas?.get(position)?.pinyin_name?.uppercase()?.get(0)
        } else {
            datas?.get(position)?.en_name?.uppercase()?.get(0)
        }
    }

    fun getList(): List<CountryBean>? {
        return datas
    }

}
