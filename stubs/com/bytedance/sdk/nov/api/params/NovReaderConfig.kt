// Stand-in for the Pangle novel SDK's widget parameters (com.bytedance.sdk.nov.api.params).
package com.bytedance.sdk.nov.api.params

import com.bytedance.sdk.nov.api.iface.INovLockerInterceptor
import com.bytedance.sdk.nov.api.iface.INovReaderListener
import com.bytedance.sdk.nov.api.iface.INovUnlockListener
import com.bytedance.sdk.nov.api.model.NovStory

class NovReaderConfig {
    var rewardAdMode = NovRewardAdMode.MODE_SDK
    var lockerInterceptor: INovLockerInterceptor? = null
    var unlockListener: INovUnlockListener? = null
    var readerListener: INovReaderListener? = null

    enum class NovRewardAdMode { MODE_SDK, MODE_CUSTOM }
}

class NovWidgetHomeParams(val config: NovReaderConfig)

class NovWidgetReaderParams(val story: NovStory, val config: NovReaderConfig)
