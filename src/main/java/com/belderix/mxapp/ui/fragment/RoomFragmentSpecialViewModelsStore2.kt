/*
 * On each call, invokes the owner supplier and returns that owner's ViewModelStore, so the owner
 * lookup waits until needed.
 */
package com.belderix.mxapp.ui.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class RoomFragmentSpecialViewModelsStore2(owner:()-> ViewModelStoreOwner) : ()-> ViewModelStore {
    private val owner:()-> ViewModelStoreOwner = owner;
    override fun invoke(): ViewModelStore = owner.invoke().viewModelStore
}
