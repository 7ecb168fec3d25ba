/*
 * Hands out the activity's default ViewModel factory through a function object.
 */
package com.belderix.mxapp.page.home.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class ActivityViewModelFactoryProvider(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    /**
     * The factory is read from the activity on each call.
     */
    override fun invoke() = activity.defaultViewModelProviderFactory
}
