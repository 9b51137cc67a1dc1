/*
 * Gives the network module its base URL and a message sink that shows a toast.
 */
package com.quabelio.qckj.api

import com.hjq.toast.Toaster
import com.zaldadex.service.config.INetworkConfig

/**
 * The app's side of the network module: its server and its toast.
 */
class NetworkConfig : INetworkConfig {
    override val baseUrl: String = ApiConfig.BaseUrl

    override var showToast: String = ""
        set(value) {
            field = value
            // Empty text is stored but shows nothing. Assigning the same text again shows the
            // toast again.
            if (value.isNotEmpty()) Toaster.show(value)
        }
}
