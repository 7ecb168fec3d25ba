/*
 * Lists strings, one per saved Wi-Fi network name, and reports the tapped name through the
 * callback set by setItemClick, which returns the adapter so calls can be chained.
 */
package com.belderix.mxapp.page.pair.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

import com.belderix.mxapp.page.pair.R
import com.belderix.mxapp.page.pair.databinding.ItemWifiRecordBinding

class WiFiRecordAdapter(
    context: Context,
    private val datas: Array<String>,
) : ArrayAdapter<String>(context, R.layout.item_wifi_record, datas) {

    private var itemClick: ((String) -> Unit)? = null

    fun getDatas(): Array<String> {
        return datas
    }

    fun setItemClick(click: (String) -> Unit): WiFiRecordAdapter {
        itemClick = click
        return this
    }

    /**
     * Inflates a fresh row on every call without reusing convertView; the root view is the text
     * view, and tapping it passes that row's string.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val binding = ItemWifiRecordBinding.inflate(LayoutInflater.from(context), parent, false)
        val ssid = datas[position]
        binding.root.text = ssid
        binding.root.setOnClickListener {
            itemClick?.invoke(ssid)
        }
        return binding.root
    }
}
