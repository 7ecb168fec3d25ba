/*
 * Supplies CreationExtras for ViewModel creation, taking them from the optional producer when
 * possible and otherwise from the activity.
 */
package com.belderix.mxapp.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

public class MainActivityViewModelExtras6 : (() -> CreationExtras) {
  private final var extrasProducer: (() -> CreationExtras)?

  private final var activity: ComponentActivity

  public constructor(extrasProducer: (() -> CreationExtras)?, activity: ComponentActivity) : super() {
    this.extrasProducer = extrasProducer
    this.activity = activity
  }

  public override operator fun invoke(): CreationExtras {
    // If the producer is absent or yields null, the activity's default creation extras are
    // returned.
    return this.extrasProducer?.invoke()?:	
    this.activity.defaultViewModelCreationExtras

  }
}
