package com.quabelio.qckj.tobid.adapter

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.velrilio.sdk.WMAdConfig
import com.velrilio.sdk.WindMillAd
import com.velrilio.sdk.WindMillError
import com.velrilio.sdk.custom.Mediation
import com.velrilio.sdk.models.AdInfo
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy
import java.time.Duration

/** Starts the mediation stand-in with the given placements and records what reaches any listener: the method, then the eCPM or error code. */
open class AdRecorder {
    val events = mutableListOf<String>()
    lateinit var activity: AppCompatActivity
    lateinit var root: FrameLayout

    fun start(settings: String) {
        Mediation.setSettings(settings)
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).apply { get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light) }.setup().get()
        root = FrameLayout(activity).also { activity.setContentView(it) }
        WindMillAd.sharedAds().startWithAppId(activity, "app", WMAdConfig(null, true))
    }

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

    fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    fun tap(tag: String) = activity.window.decorView.findViewWithTag<View>(tag).performClick()
}
