/*
 * Builds the scan screen's overlay buttons as image views and supplies the icons and flags a scan
 * page reads. Each add method creates a new ImageView and sizes and pads it in dp, converted to
 * pixels through the display density. It pins the view to a corner of the parent with
 * ConstraintLayout parameters and adds it to that parent, so calling a method twice adds two
 * buttons. The light button takes its icons from this class's own drawable getters, so its first
 * icon and its toggled icons come from the same source.
 */
package com.belderix.mxapp.base.option

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.belderix.mxapp.base.R

class CustomizeScanOption : ScanOptions {

    /**
     * Places a 48 dp back arrow 5 dp in from the parent's top-left corner; with density 2.0 that
     * is a 96 px square with 24 px padding and a 10 px margin.
     */
    override fun addBackButton(parent: ViewGroup, clickCallback: ((View) -> Unit)?) {
        parent.addView(ImageView(parent.context).also { imageView ->
            imageView.setImageDrawable(
                parent.context.getDrawable(
                    R.drawable.scankit_back
                )
            )
            val density = parent.context.resources.displayMetrics.density
            val padding = (12 * density).toInt()
            imageView.setPadding(padding, padding, padding, padding)
            val size = (48 * density).toInt()
            imageView.layoutParams = ConstraintLayout.LayoutParams(size, size).also {
                // Zero is the ConstraintLayout parent id, so these constraints anchor to the
                // parent itself; only a ConstraintLayout parent reads them as constraints.
                it.topToTop = 0
                it.leftToLeft = 0
                val margin = (5 * density).toInt()
                it.leftMargin = margin
                it.topMargin = margin
            }
            imageView.setOnClickListener {
                // With a null callback the click is swallowed and nothing happens.
                clickCallback?.invoke(it)
            }
        })
    }

    override fun addPhotoButton(parent: ViewGroup, clickCallback: ((View) -> Unit)?) {
        parent.addView(ImageView(parent.context).also { imageView ->
            imageView.setImageDrawable(parent.context.getDrawable(getPhotoDrawable()))
            val density = parent.context.resources.displayMetrics.density
            val padding = (4 * density).toInt()
            imageView.setPadding(padding, padding, padding, padding)
            imageView.background = parent.context.getDrawable(R.drawable.shape_scan_button_bg)
            // A 40 dp square with a 4 dp inset over the round button background, 60 dp above the
            // bottom edge and 80 dp in from the left; the light button mirrors it on the right.
            val size = (40 * density).toInt()
            imageView.layoutParams = ConstraintLayout.LayoutParams(size, size).also {
                it.bottomToBottom = 0
                it.leftToLeft = 0
                it.bottomMargin = (60 * density).toInt()
                it.leftMargin = (80 * density).toInt()
            }
            imageView.setOnClickListener {
                clickCallback?.invoke(it)
            }
        })
    }

    /**
     * Starts with the off icon. After each click the callback's result picks the icon, so the view
     * shows whatever state the callback reports rather than flipping on its own.
     */
    override fun addLightButton(parent: ViewGroup, clickCallback: ((View) -> Boolean)?) {
        parent.addView(ImageView(parent.context).also { imageView ->
            imageView.setImageDrawable(parent.context.getDrawable(getLightOffDrawable()))
            val density = parent.context.resources.displayMetrics.density
            val padding = (4 * density).toInt()
            imageView.setPadding(padding, padding, padding, padding)
            imageView.background = parent.context.getDrawable(R.drawable.shape_scan_button_bg)
            val size = (40 * density).toInt()
            imageView.layoutParams = ConstraintLayout.LayoutParams(size, size).also {
                it.bottomToBottom = 0
                it.rightToRight = 0
                it.bottomMargin = (60 * density).toInt()
                it.rightMargin = (80 * density).toInt()
            }
            imageView.setOnClickListener {
                val status = clickCallback?.invoke(it)
                // The result is a nullable Boolean; comparing it with true treats both false and a
                // missing callback (null) as off.
                if (true == status) {
                    imageView.setImageDrawable(parent.context.getDrawable(getLightOnDrawable()))
                } else {
                    imageView.setImageDrawable(parent.context.getDrawable(getLightOffDrawable()))
                }
            }
        })
    }

    override fun getPhotoDrawable(): Int = R.drawable.scankit_photo

    override fun getLightOnDrawable(): Int = R.drawable.scankit_flashlight_on

    override fun getLightOffDrawable(): Int = R.drawable.scankit_flashlight_off

    override fun isShowScanFrame(): Boolean = true

    override fun scanHintText(): String = ""
}
