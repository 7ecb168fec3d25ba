/*
 * Supplies the activity's default ViewModel factory, reading it from the activity each time it is
 * invoked instead of keeping it.
 */
package com.belderix.mxapp.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

private class DefaultViewModelFactoryProvider(
    private val activity: ComponentActivity,
) : (() -> ViewModelProvider.Factory) {

    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
