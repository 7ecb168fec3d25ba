/*
 * Supplies RoomFragment's fragments list to a ViewPager2, one page per entry.
 */
package com.belderix.mxapp.ui.fragment

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * <p>
 * <b>ViewPager2 adapter for the room's fragments</b>
 */
class RoomFragmentPagerAdapter(private val fragment: RoomFragment) :
    FragmentStateAdapter(fragment) {
    /**
     * The page count follows fragments.size, so the list must be filled before the pager asks for
     * it.
     */
    override fun getItemCount(): Int {
        return fragment.fragments.size
    }

    override fun createFragment(position: Int): Fragment {
        // Each entry is cast to Fragment, so any element that is not a Fragment throws
        // ClassCastException here.
        return fragment.fragments[position] as Fragment
    }
}
