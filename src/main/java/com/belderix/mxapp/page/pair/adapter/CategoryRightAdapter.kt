/*
 * Lists products grouped under section titles in one mixed list. String items become title rows,
 * and every other item is bound as a ProductInfo with its image and name. A click reports the
 * adapter position to the callback from setItemClick. That position counts title rows too, so
 * callers index getData() with it.
 */
package com.belderix.mxapp.page.pair.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import com.belderix.mxapp.base.bean.ProductInfo
import com.belderix.mxapp.page.pair.databinding.ItemCategoryRightBinding
import com.belderix.mxapp.page.pair.databinding.ItemCategoryRightTilteBinding

class CategoryRightAdapter :RecyclerView.Adapter<MyViewHolder>(){
    private val datas = mutableListOf<Any>()
    private var mItemClick:((Int)->Unit)? = null
    fun addAll(dt:List<Any>){
        datas.clear()
        datas.addAll(dt)
        notifyDataSetChanged()
    }

    fun getData() = datas
    override fun getItemCount(): Int {
        return datas.size
    }

    fun setItemClick(itemClick:(Int)->Unit){
        mItemClick = itemClick
    }

    /**
     * Type 1 marks a title and 0 marks a product, and onCreateViewHolder picks the layout by this
     * value. Any item that is not a String must therefore be a ProductInfo, or the cast in binding
     * fails.
     */
    override fun getItemViewType(position: Int): Int {
        when (datas[position] ) {
            is String -> return 1
            else -> return 0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        if (viewType == 1){
            return MyViewHolder(ItemCategoryRightTilteBinding.inflate(LayoutInflater.from(parent.context)))
        }else{
            return MyViewHolder(ItemCategoryRightBinding.inflate(LayoutInflater.from(parent.context)))
        }

    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        if (holder.binding is ItemCategoryRightTilteBinding){
            holder.binding.tvTitle.text = datas[position] as String
            // A recycled holder may still carry a product's click listener, so it is cleared for
            // titles.
            holder.itemView.setOnClickListener(null)
        }else{
            val data = datas[position] as ProductInfo
            val ivIcon = (holder.binding as ItemCategoryRightBinding).ivIcon
            Coil.imageLoader(ivIcon.context).enqueue(
                ImageRequest.Builder(ivIcon.context).data(data.image).target(ivIcon).build()
            )
            holder.binding.tvName.text = data.name
            mItemClick?.apply {
                holder.itemView.setOnClickListener {
                    invoke(position)
                }
            }

        }

    }
}
