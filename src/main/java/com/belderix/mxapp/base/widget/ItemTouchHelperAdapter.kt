/*
 * A move callback that passes an item's old and new positions.
 */
package com.belderix.mxapp.base.widget

interface ItemTouchHelperAdapter {
    fun onItemMove(fromPosition: Int, toPosition: Int)
}
