package com.zaldadex.service

import com.zaldadex.service.config.NetWorkManager

/** The app's network config, set by NetWorkManager.initNetworkConfig */
val config get() = NetWorkManager.networkConfig
