/*
 * Resolves a ViewModelStore on demand: each call asks the owner producer again and returns that
 * owner's store.
 */
package com.belderix.mxapp.ui.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class FactoryOwnerStoreProducer(
    private val ownerProducer: Function0<ViewModelStoreOwner>,
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore =
        ownerProducer().viewModelStore
}
