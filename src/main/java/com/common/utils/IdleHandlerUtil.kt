/*
 * Defers work on the main thread until the queue has nothing else to do.
 */
package com.common.utils

import android.os.Handler
import android.os.Looper

object IdleHandlerUtil {
    /** Runs the block once on the main thread, when its message queue next goes idle. */
    fun runIdlerHandle(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post {
            // Posting first makes the idle handler register on the main queue whatever thread
            // calls, and returning false removes it after one run.
            Looper.myQueue().addIdleHandler {
                block()
                false
            }
        }
    }
}
