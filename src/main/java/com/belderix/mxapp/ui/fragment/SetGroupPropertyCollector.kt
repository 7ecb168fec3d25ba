/*
 * Creates a collector for network responses whose body ignores every emitted value.
 */
package com.belderix.mxapp.ui.fragment

import com.belderix.lib_http.response.NetStateResponse

import kotlinx.coroutines.flow.FlowCollector

private inline fun SetGroupPropertyCollector() = FlowCollector<NetStateResponse>{



}
