/*
 * Base for reward-video loaders: preLoad takes no listener and allows a null activity, while
 * loadAd needs both, and as a lifecycle observer it calls onDestroy on ON_DESTROY of whatever
 * owner it is added to.
 */
package com.quabelio.qckj.ad.impl

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.common.utils.LogUtil
import com.quabelio.qckj.ad.listener.RewardVideoListener

abstract class ThirdRewardLoader : LifecycleEventObserver {
    abstract fun preLoad(context: Activity?, posId: String, userId: String?, options: String?)

    abstract fun loadAd(activity: Activity, posId: String, userId: String?, options: String?, listener: RewardVideoListener)

    abstract fun onDestroy()

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        LogUtil.d("onStateChanged  " + event.name)
        if (event == Lifecycle.Event.ON_DESTROY) {
            onDestroy()
        }
    }
}
