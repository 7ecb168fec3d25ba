/*
 * Supplies creation extras for building ViewModels, falling back to the activity's defaults.
 */
package com.belderix.mxapp.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

private class CreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity,
) : (() -> CreationExtras) {

    override fun invoke(): CreationExtras {
        // The activity's default extras are used when there is no producer or the producer returns
        // null.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
