/*
 * initNetworkConfig must run before networkConfig is read; the field is lateinit and throws when
 * read unset.
 */
package com.zaldadex.service.config

/**
 * What the app gives the network module: the base URL and how a message is shown.
 */
interface INetworkConfig {
    val baseUrl: String
    var showToast: String
}

object NetWorkManager {
    lateinit var networkConfig: INetworkConfig

    fun initNetworkConfig(config: INetworkConfig) {
        networkConfig = config
    }
}
