package com.belderix.mxapp.page.home.ui

import kotlinx.coroutines.CoroutineScope

// Suspending block that does no work.
internal val fetchMemberListStep: suspend CoroutineScope.() -> Unit = {}
