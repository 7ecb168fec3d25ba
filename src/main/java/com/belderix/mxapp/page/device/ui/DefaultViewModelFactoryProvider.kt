/*
 * Supplies the activity's default ViewModel factory each time it is invoked, as a
 * factory-producing function.
 */
package com.belderix.mxapp.page.device.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryProvider(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
