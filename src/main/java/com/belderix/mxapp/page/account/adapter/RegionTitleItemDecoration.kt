/*
 * Draws section titles for the region list as RecyclerView item decoration, over the same datas
 * and locationSuccess split used by the adapter. getItemOffsets reserves a titleHeight gap above
 * row 0, above row 1 when located, above the first lettered row (9 or 10), and above each later
 * row whose initial differs from the row before it. onDraw paints a title into each visible gap
 * through one of two drawRegionTitle overloads, and onDrawOver paints a sticky title at the top of
 * the list. The sticky title is pushed up as the next group's title arrives. One Paint is shared
 * by all drawing, with its color switched before each rectangle and each text.
 */
package com.belderix.mxapp.page.account.adapter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belderix.mxapp.base.bean.CountryBean
import com.belderix.mxapp.base.utils.LanguageUtil
import com.belderix.mxapp.base.utils.dp2px
import com.belderix.mxapp.page.account.R

class RegionTitleItemDecoration(private val context: Context, private val datas: List<CountryBean>, private val locationSuccess : Boolean) : RecyclerView.ItemDecoration() {
    /**
     * Shared by onDraw, onDrawOver and both drawRegionTitle overloads, which set its color before
     * each draw.
     */
    private val paint: Paint = Paint().apply {
        textSize = 16.dp2px(context).toFloat()
        isDither = true
        isAntiAlias = true
    }
    private val leftMargin = 19.dp2px(context)
    private var titleBgColor = Color.BLUE
    private var titleTextColor = Color.GRAY
    /**
     * Both the reserved gap height and the sticky title height, so gaps and drawn titles line up
     * exactly.
     */
    private var titleHeight = 40.dp2px(context)
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = (view.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition
        // Rows with no layout position (-1) are skipped, as in onDraw.
        if (position <= -1) {
            return
        }
        when {
            // Rows not matched by any branch, such as the other head rows, keep the zero offsets
            // left by super.
            position == 0 -> {
                // 第一条数据
                // 通过itemOffsets.top留出一个title的位置，同时也把title划入屏幕
                outRect.set(0, titleHeight, 0, 0)
            }
            locationSuccess && position == 1 -> {
                outRect.set(0, titleHeight, 0, 0)
            }
            position == if (locationSuccess) 10 else 9 -> {
                outRect.set(0, titleHeight, 0, 0)
            }
            // The comparison ignores case. Example: rows 11 "Angola" and 12 "Benin" have different
            // initials, so row 12 gets the gap, while a row 13 "Bhutan" gets none.
            position > if (locationSuccess) 10 else 9 -> {
                // 获取当前数据对应的首字母
                val currPinyin = if (LanguageUtil.isZh()) { datas[position].pinyin_name!![0] } else {
                    datas[position].en_name!![0]
                }
                // 获取上一条数据的首字母
                val prePinyin = if (LanguageUtil.isZh()) { datas[position - 1].pinyin_name!![0] } else {
                    datas[position - 1].en_name!![0]
                }
                // 判断两个首字母是不是不一样了，不一样说明字母群换了，需要划上一个标签
                if (currPinyin.toString().uppercase() != prePinyin.toString().uppercase()) {
                    outRect.set(0, titleHeight, 0, 0)
                } else {
                    outRect.set(0, 0, 0, 0)
                }
            }
        }
    }

    /**
     * The branches here match the gap cases in getItemOffsets one for one, so every reserved gap
     * gets a title drawn into it.
     */
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        // 左边的padding
        val left = parent.paddingLeft
        // 右边的padding
        val right = parent.width - parent.paddingRight
        for (i in 0 until parent.childCount) {
            val view = parent.getChildAt(i)
            val params = view.layoutParams as RecyclerView.LayoutParams
            val position = params.viewLayoutPosition
            if (position <= -1) {
                continue
            }
            when {
                // When located, row 0 is labelled with mx_country_code and row 1 with
                // mx_country_code_hot. When not located, row 0 gets mx_country_code_hot and row 1
                // gets no title of its own.
                position == 0 -> {
                    // 第一条数据
                    // 需要绘制标题
                    drawRegionTitle(c, left, right, view, params, context.getString(if (locationSuccess) R.string.mx_country_code else R.string.mx_country_code_hot))
                }
                locationSuccess && position == 1 -> {
                    // 需要绘制标题
                    drawRegionTitle(c, left, right, view, params, context.getString(R.string.mx_country_code_hot))
                }
                // The first lettered row always has a title gap, so it always gets its title.
                position == if (locationSuccess) 10 else 9 -> {
                    drawRegionTitle(c, left, right, view, params, position)
                }
                position > if (locationSuccess) 10 else 9 -> {
                    // 获取当前数据对应的首字母
                    val currPinyin = if (LanguageUtil.isZh()) { datas[position].pinyin_name!![0] } else {
                        datas[position].en_name!![0]
                    }
                    // 获取上一条数据的首字母
                    val prePinyin = if (LanguageUtil.isZh()) {
                        datas[position - 1].pinyin_name!![0] } else {
                        datas[position - 1].en_name!![0]
                    }
                    // 判断两个首字母是不是不一样了，不一样说明字母群换了，需要划上一个标签
                    if (currPinyin.toString().uppercase() != prePinyin.toString().uppercase()) {
                        drawRegionTitle(c, left, right, view, params, position)
                    }
                }
            }
        }
    }

    /**
     * 在列表顶部绘制悬停的标题
     */
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // 根据屏幕中第一个可见的position确定显示的标签的字符串
        val manager = parent.layoutManager as LinearLayoutManager
        // With no visible row there is nothing to pin, so no sticky title is drawn.
        val firstPosition = manager.findFirstVisibleItemPosition()
        if (firstPosition == -1) {
            return
        }
        // 当前显示的是哪个token的标签
        val currStr = if (locationSuccess) {
            when {
                firstPosition == 0 -> {
                    context.getString(R.string.mx_country_code)
                }
                firstPosition in 1..9 -> {
                    context.getString(R.string.mx_country_code_hot)
                }
                else -> {
                    if (LanguageUtil.isZh()) {datas[firstPosition].pinyin_name!![0].toString().uppercase()}
                    else {datas[firstPosition].en_name!![0].toString().uppercase()}
                }
            }
        } else {
            when {
                firstPosition in 0..8 -> {
                    context.getString(R.string.mx_country_code_hot)
                }
                else -> {
                    if (LanguageUtil.isZh()) {datas[firstPosition].pinyin_name!![0].toString().uppercase()}
                    else {datas[firstPosition].en_name!![0].toString().uppercase()}
                }
            }
        }
        val view = parent.findViewHolderForLayoutPosition(firstPosition)!!.itemView
        var flag = false
        // The next row's label is compared with the current one. When they differ, the next
        // group's title is about to meet the sticky one.
        if (firstPosition + 1 < datas.size) {
            val nextStr = if (locationSuccess) {
                when {
                    firstPosition + 1 in 1..10 -> {
                        context.getString(R.string.mx_country_code_hot)
                    }
                    else -> {
                        if (LanguageUtil.isZh()) { datas[firstPosition + 1].pinyin_name!![0].toString().uppercase() } else {
                            datas[firstPosition + 1].en_name!![0].toString().uppercase() }
                    }
                }
            } else {
                when {
                    firstPosition + 1 in 1..9 -> {
                        context.getString(R.string.mx_country_code_hot)
                    }
                    else -> {
                        if (LanguageUtil.isZh()) { datas[firstPosition + 1].pinyin_name!![0].toString().uppercase() } else {
                            datas[firstPosition + 1].en_name!![0].toString().uppercase() }
                    }
                }
            }
            // 判断current position上的字符串是否与下一个字符串一致
            if (currStr != nextStr) {
                // 不一致，需要判断当前view的底部是否小于titleHeight，小于则偏移，否则不偏移
                if (view.height + view.top < titleHeight) {
                    // Example: titleHeight 120px and first view top -90 with height 150 give a
                    // bottom of 60. Since 60 < 120, the canvas shifts up 60px and the sticky title
                    // slides out as the next title arrives. flag records the save so it is
                    // restored once.
                    c.save()
                    flag = true
                    c.translate(0f, (view.height + view.top).toFloat() - titleHeight)
                }
            }
        }
        // 绘制标题
        paint.color = titleBgColor
        // Draws onto the canvas as already translated, so the background and the text move
        // together.
        c.drawRect(parent.paddingLeft.toFloat(), parent.paddingTop.toFloat(),
            (parent.right - parent.paddingRight).toFloat(), parent.paddingTop + titleHeight.toFloat(), paint)
        paint.color = titleTextColor
        // 绘制文字
        val bounds = Rect()
        paint.getTextBounds(currStr, 0, currStr.length, bounds)

        // The baseline is the title bottom minus half the gap between titleHeight and the text
        // height, which centers the text vertically. Example: titleHeight 120 and text height 40
        // give 120 - (60 - 20) = 80 below paddingTop.
        c.drawText(currStr, view.paddingLeft.toFloat() + leftMargin, parent.paddingTop + titleHeight - (titleHeight / 2 - bounds.height() / 2).toFloat(), paint)
        if (flag) {
            c.restore()
        }
    }

    /**
     * Labels the gap above the row at position with that row's uppercased initial.
     */
    private fun drawRegionTitle(c: Canvas, left: Int, right: Int, view: View, params: RecyclerView.LayoutParams, position: Int) {
        paint.color = titleBgColor
        paint.textSize = 16.dp2px(context).toFloat()
        // Fills exactly the titleHeight gap that getItemOffsets reserved above the view, measured
        // up from its top minus the top margin.
        c.drawRect(left.toFloat(), view.top.toFloat() - params.topMargin - titleHeight, right.toFloat(), view.top.toFloat() - params.topMargin, paint)
        paint.color = titleTextColor
        // 绘制文字
        val currStr = if (LanguageUtil.isZh()) datas[position].pinyin_name!![0].toString().uppercase() else
            datas[position].en_name!![0].toString().uppercase()
        val bounds = Rect()
        paint.getTextBounds(currStr, 0, currStr.length, bounds)
        c.drawText(currStr, view.paddingLeft.toFloat() + leftMargin, view.top.toFloat() - params.topMargin -
                (titleHeight / 2 - bounds.height() / 2).toFloat(), paint)
    }

    /**
     * Same drawing as the position overload, but with caller-supplied text, used for the head
     * titles.
     */
    private fun drawRegionTitle(c: Canvas, left: Int, right: Int, view: View, params: RecyclerView.LayoutParams, str: String) {
        paint.color = titleBgColor
        paint.textSize = 16.dp2px(context).toFloat()
        c.drawRect(left.toFloat(), view.top.toFloat() - params.topMargin - titleHeight, right.toFloat(), view.top.toFloat() - params.topMargin, paint)
        paint.color = titleTextColor
        // 绘制文字
        val bounds = Rect()
        paint.getTextBounds(str, 0, str.length, bounds)
        c.drawText(str, view.paddingLeft.toFloat() + leftMargin, view.top.toFloat() - params.topMargin -
                (titleHeight / 2 - bounds.height() / 2).toFloat(), paint)
    }

    /**
     * Resolves a color resource for the title background and returns this so it chains with
     * textColor. Until this is called, the default blue is used.
     */
    fun backgroundColor(@ColorRes res: Int): RegionTitleItemDecoration {
        this.titleBgColor = context.getColor(res)
        return this
    }

    fun textColor(@ColorRes res: Int): RegionTitleItemDecoration {
        this.titleTextColor = context.getColor(res)
        return this
    }
}
