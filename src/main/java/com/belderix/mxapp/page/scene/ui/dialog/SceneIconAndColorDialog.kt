/*
 * Bottom-anchored dialog fragment where the user picks a scene icon and a colour from two
 * five-column grids. Every pick updates `imageUrl` or `color` and calls `completeListener` at once
 * with both current values. A colour pick also recolours the icon grid. `default()` or
 * `setImageUrl()` must be called before the view is created or any item is clicked. Otherwise the
 * `lateinit` `imageUrl` or the `color!!` reads throw.
 */
package com.belderix.mxapp.page.scene.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import com.belderix.lib.api.scene.bean.SceneIconBean
import com.belderix.mxapp.base.utils.ShapeRadius
import com.belderix.mxapp.base.utils.dp2px
import com.belderix.mxapp.base.utils.generateShape
import com.belderix.mxapp.base.widget.RVGridItemDecorationSpace
import com.belderix.mxapp.page.scene.R
import com.belderix.mxapp.page.scene.adapter.ColorAdapter
import com.belderix.mxapp.page.scene.adapter.IconAdapter
import com.belderix.mxapp.page.scene.databinding.DialogSceneIconColorBinding

class SceneIconAndColorDialog : DialogFragment() {

    private lateinit var binding: DialogSceneIconColorBinding

    /**
     * An icon click reports the new image with the current colour. `color!!` throws if no colour
     * has been set yet.
     */
    private val iconAdapter by lazy {
        IconAdapter().apply {
            setItemClickListener {
                imageUrl = it.image
                completeListener?.invoke(imageUrl, color!!)
            }
        }
    }
    /**
     * A colour click pushes the colour into `iconAdapter` so the icons redraw in it, then reports
     * both values.
     */
    private val colorAdapter by lazy {
        ColorAdapter().apply {
            setItemClickListener {
                color = it
                iconAdapter.setColor(it)
                completeListener?.invoke(imageUrl, color!!)
            }
        }
    }

    private var completeListener: ((String, String) -> Unit)? = null


    /**
     * Throws `UninitializedPropertyAccessException` if read before `default()` or `setImageUrl()`
     * assigns it.
     */
    private lateinit var imageUrl: String

    private var color: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with no parent, so the layout's root params are not applied here. Width and
        // gravity are set on the window instead.
        binding = DialogSceneIconColorBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        dialog?.window?.decorView?.background = ColorDrawable(Color.TRANSPARENT)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Stretches the window to full width and pins it to the bottom of the screen.
        dialog?.window?.attributes?.run {
            width = LayoutParams.MATCH_PARENT
            gravity = Gravity.BOTTOM
            dialog?.window?.attributes = this
        }
        // Rounds only the top two corners, by 20, so the sheet sits flat on the bottom edge.
        binding.root.background = generateShape(
            requireContext().getColor(R.color.global_background_forth),
            ShapeRadius(20, 20, 0, 0)
        )

        binding.iconList.apply {
            layoutManager = GridLayoutManager(this@SceneIconAndColorDialog.context, 5)
            addItemDecoration(RVGridItemDecorationSpace(5.dp2px(), 5.dp2px()))
            adapter = iconAdapter
        }
        // Applies the colour chosen earlier to the icon grid. A null colour throws here when the
        // view is created.
        iconAdapter.setColor(color!!)
        binding.colorList.apply {
            layoutManager = GridLayoutManager(this@SceneIconAndColorDialog.context, 5)
            addItemDecoration(RVGridItemDecorationSpace(5.dp2px(), 5.dp2px()))
            adapter = colorAdapter
        }
    }

    fun setCompleteListener(listener: ((String, String) -> Unit)?) {
        completeListener = listener
    }

    /**
     * Takes each adapter's default item as the current choice, tints the icons with it, and
     * returns the pair. It can run before the view exists, because the adapters are lazy.
     */
    fun default(): IconColorWrapper {
        imageUrl = iconAdapter.default_()
        color = colorAdapter.default_()
        iconAdapter.setColor(color!!)
        return IconColorWrapper(imageUrl, color!!)
    }

    fun getIconItemCount(): Int {
        return iconAdapter.itemCount
    }

    fun setIconList(list: MutableList<SceneIconBean>) {
        iconAdapter.notifyData(list)
    }

    /**
     * Restores an earlier choice. Both adapters mark these items as current, and the icons take
     * the colour.
     */
    fun setImageUrl(url: String, color: String) {
        imageUrl = url
        this.color = color

        iconAdapter.setColor(color)
        iconAdapter.setCurrentImage(url)
        colorAdapter.setCurrentColor(color)
    }
}
