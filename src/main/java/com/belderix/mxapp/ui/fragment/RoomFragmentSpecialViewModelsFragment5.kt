/*
 * Function object that returns the Fragment passed to its constructor on every call.
 */
package com.belderix.mxapp.ui.fragment

import androidx.fragment.app.Fragment

class RoomFragmentSpecialViewModelsFragment5(fragment:Fragment) : ()-> Fragment {
    private val thisViewModels: Fragment = fragment;
    override fun invoke(): Fragment = thisViewModels
}
