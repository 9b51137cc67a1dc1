/*
 * Base for native-ad loaders that also observe a lifecycle. Subclasses supply loadAd and
 * onDestroy. The default onStateChanged only logs each event's name.
 */
package com.quabelio.qckj.ad.impl

import android.app.Activity
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.common.utils.LogUtil
import com.quabelio.qckj.ad.listener.NativeAdListener

abstract class ThirdNativeAdLoader : LifecycleEventObserver {
    abstract fun loadAd(
        context: Activity,
        posId: String,
        container: ViewGroup,
        width: Int,
        height: Int,
        listener: NativeAdListener? = null
    )

    abstract fun onDestroy()

    /**
     * This default does not call onDestroy on any event.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        LogUtil.d("onStateChanged  " + event.name)
    }
}
