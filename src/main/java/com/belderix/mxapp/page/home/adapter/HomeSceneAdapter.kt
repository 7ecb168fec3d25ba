/*
 * Binds paged scene items to cards that show a tinted icon and a name, and reports taps on the
 * icon to one listener. Each bind tags the icon view with the scene id, then loads the icon image
 * asynchronously through Coil. When the image arrives, it is applied only if the view still
 * carries that id. The tint and background colours swap with night mode, and both are built from
 * the item's hex colour. A listener must be set with setItemExecuteListener before taps can reach
 * it.
 */
package com.belderix.mxapp.page.home.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.graphics.drawable.DrawableCompat
import coil.ImageLoader
import coil.request.ImageRequest
import coil.target.Target
import com.belderix.lib_http.adapter.BasePagingAdapter
import com.belderix.lib_http.adapter.BaseViewHolder
import com.belderix.mxapp.base.bean.SceneBean
import com.belderix.mxapp.base.utils.NightModeManager
import com.belderix.mxapp.page.home.R
import com.belderix.mxapp.page.home.databinding.ItemHomeSceneBinding

class HomeSceneAdapter(private val context: Context) :
    BasePagingAdapter<ItemHomeSceneBinding, SceneBean>({ old, new -> old.scene_id == new.scene_id }) {
    private var itemExecuteListener: ((SceneBean) -> Unit)? = null

    override fun getViewBinding(parent: ViewGroup): ItemHomeSceneBinding {
        return ItemHomeSceneBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<ItemHomeSceneBinding>, position: Int) {
        // getItem can return null for a position with no loaded item, and in that case nothing on
        // the holder is touched.
        getItem(position)?.let { bean ->
            val request = ImageRequest.Builder(holder.itemView.context)
                .data(bean.icon_image)
                .target(object : Target {
                    override fun onStart(placeholder: Drawable?) {
                        // 图片开始加载
                    }

                    override fun onError(error: Drawable?) {
                        // 图片加载出错
                    }

                    override fun onSuccess(result: Drawable) {
                        // 图片加载成功
                        if (holder.binding.sceneIcon.tag != bean.scene_id) return
                        if (NightModeManager.isNightMode()) {
                            // 在夜间模式下将图标设置为白色
                            DrawableCompat.setTint(
                                result, context.getColor(R.color.white)
                            )
                            // icon_color is stored without the hash, so "FF8800" becomes "#FF8800"
                            // before parsing.
                            holder.binding.sceneIcon.bgColor(Color.parseColor("#${bean.icon_color}"))
                        } else {
                            DrawableCompat.setTint(result, Color.parseColor("#${bean.icon_color}"))
                            holder.binding.sceneIcon.bgColor(context.getColor(R.color.white))
                        }
                        // 进度波纹颜色
                        holder.binding.sceneIcon.progressColor(Color.parseColor("#${bean.icon_color}"))
                            .setImage(result)
                    }
                }).build()
            holder.binding.sceneIcon.tag = bean.scene_id
            ImageLoader(holder.itemView.context).enqueue(request)

            holder.binding.tvSceneName.text = bean.name

            holder.binding.sceneIcon.setOnClickListener {
                holder.binding.sceneIcon.execute(1000)
                itemExecuteListener?.invoke(bean)
            }
        }
    }

    fun setItemExecuteListener(listener: (SceneBean) -> Unit) {
        itemExecuteListener = listener
    }
}
