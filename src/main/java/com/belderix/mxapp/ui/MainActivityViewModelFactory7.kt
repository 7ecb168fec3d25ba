/*
 * Returns the activity's default ViewModelProvider.Factory on every call, reading it from the
 * activity at the moment it is needed.
 */
package com.belderix.mxapp.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

public class MainActivityViewModelFactory7 : (() -> ViewModelProvider.Factory) {
  private final var activity: ComponentActivity

  public constructor(activity: ComponentActivity) : super() {
    this.activity = activity
  }

  public override operator fun invoke(): ViewModelProvider.Factory {
    return this.activity.defaultViewModelProviderFactory
  }
}
