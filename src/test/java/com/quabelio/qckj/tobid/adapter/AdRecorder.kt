package com.quabelio.qckj.tobid.adapter

import android.view.ViewGroup
import com.quabelio.qckj.ad.AdTestBase
import com.velrilio.sdk.WindMillError
import com.velrilio.sdk.models.AdInfo
import java.lang.reflect.Proxy

/** Records what reaches any listener: the method, then the eCPM or error code. */
abstract class AdRecorder : AdTestBase() {
    val events = mutableListOf<String>()

    inline fun <reified T> rec(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { p, m, a ->
        when (m.name) {
            "equals" -> p === a[0]
            "hashCode" -> 0
            "toString" -> "rec"
            else -> {
                val x = a?.firstOrNull()
                events += m.name + when (x) { is AdInfo -> " " + x.eCPM; is WindMillError -> " " + x.errorCode; else -> "" }
                null
            }
        }
    } as T

    fun tap(tag: String) = (activity.window.decorView as ViewGroup).tap(tag)
}
