package com.belderix.mxapp.base.utils

/**
 * 形状半径，可以指定每个角的弧度半径。
 *
 * @property leftTop 左上角原点的半径
 * @property rightTop 右上角原点的半径
 * @property leftBottom 左下角原点的半径
 * @property rightBottom 右下角原点的半径
 * @constructor Create ShapeRadius
 */
data class ShapeRadius(val leftTop: Int, val rightTop: Int, val leftBottom: Int, val rightBottom: Int)
