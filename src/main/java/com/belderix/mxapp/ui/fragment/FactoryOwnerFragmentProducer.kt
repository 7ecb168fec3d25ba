/*
 * Wraps one fragment as a no-argument function that returns it on every call.
 */
package com.belderix.mxapp.ui.fragment

import androidx.fragment.app.Fragment

class FactoryOwnerFragmentProducer(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
