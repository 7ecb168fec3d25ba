/*
 * Returns the activity's ViewModelStore on each call, so any ViewModel that uses it lives as long
 * as that activity.
 */
package com.belderix.mxapp.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

private class ViewModelStoreProvider2(
    private val activity: ComponentActivity,
) : (() -> ViewModelStore) {

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
