/*
 * A base for the adapter tests that collects callback names in events. rec() builds a dynamic
 * proxy for any listener interface; it answers equals, hashCode and toString itself and logs every
 * other call with the AdInfo eCPM or the WindMillError code when that is the first argument. tap()
 * finds a view by tag in the activity's decor view.
 */
package com.quabelio.qckj.tobid.adapter

import android.view.ViewGroup
import com.quabelio.qckj.ad.AdTestBase
import com.velrilio.sdk.WindMillError
import com.velrilio.sdk.models.AdInfo
import java.lang.reflect.Proxy

/** Records what reaches any listener: the method, then the eCPM or error code. */
abstract class AdRecorder : AdTestBase() {
    val events = mutableListOf<String>()

    inline fun <reified T> rec(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { proxy, method, args ->
        when (method.name) {
            "equals" -> proxy === args[0]
            "hashCode" -> 0
            "toString" -> "rec"
            else -> {
                val first = args?.firstOrNull()
                events += method.name + when (first) { is AdInfo -> " " + first.eCPM; is WindMillError -> " " + first.errorCode; else -> "" }
                // Logged calls return null.
                null
            }
        }
    } as T

    fun tap(tag: String) = (activity.window.decorView as ViewGroup).tap(tag)
}
