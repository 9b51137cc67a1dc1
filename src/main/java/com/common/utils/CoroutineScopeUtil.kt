/*
 * One process-wide scope on the IO dispatcher that nothing here ever cancels.
 */
package com.common.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * App-wide scope for work off the main thread (database and network calls).
 */
object CoroutineScopeUtil {
    /**
     * SupervisorJob keeps one failing launch from cancelling the scope or its sibling jobs.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun launch(block: suspend CoroutineScope.() -> Unit): Job = scope.launch(block = block)
}
