/*
 * Hands out the activity's ViewModelStore through a function object.
 */
package com.belderix.mxapp.page.home.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ActivityViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    /**
     * The store is read from the activity on each call.
     */
    override fun invoke() = activity.viewModelStore
}
