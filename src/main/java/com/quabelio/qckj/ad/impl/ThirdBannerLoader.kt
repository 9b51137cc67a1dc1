/*
 * Base for banner loaders that also observe a lifecycle: once it is added as an observer,
 * ON_DESTROY calls onDestroy, so subclasses put their cleanup there and callers need no explicit
 * destroy call.
 */
package com.quabelio.qckj.ad.impl

import android.app.Activity
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.common.utils.LogUtil
import com.quabelio.qckj.ad.listener.BannerListener

abstract class ThirdBannerLoader : LifecycleEventObserver {
    abstract fun loadAd(
        context: Activity,
        posId: String,
        container: ViewGroup,
        width: Int,
        height: Int,
        listener: BannerListener? = null
    )

    abstract fun onDestroy()

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        LogUtil.d("onStateChanged  " + event.name)
        if (event == Lifecycle.Event.ON_DESTROY) {
            onDestroy()
        }
    }
}
