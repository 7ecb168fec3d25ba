/*
 * Wraps a plain callback as a FlowCollector, so each emitted value reaches it directly.
 */
package com.belderix.mxapp.ui.fragment

import kotlinx.coroutines.flow.FlowCollector

internal class WeatherCollector<T>(private val action: (T) -> Unit) : FlowCollector<T> {

  override suspend fun emit(value: T) {
    action(value)
  }
}
