/*
 * A callable that returns the activity's ViewModelStore on each call, so ViewModels are kept in
 * that activity's store.
 */
package com.belderix.mxapp.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

public class MainActivityViewModelStore5 : (() -> ViewModelStore) {
  private final var activity: ComponentActivity

  public constructor(activity: ComponentActivity) : super() {
    this.activity = activity
  }

  public override operator fun invoke(): ViewModelStore {
    return this.activity.viewModelStore
  }
}
