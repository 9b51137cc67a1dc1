/*
 * Must run with the Application before anything asks the device-ID SDK for an ID.
 */
package com.quabelio.qckj.utils

import android.app.Application
import cn.shuzilm.core.Main

/**
 * Starts the Shuzilm device-ID SDK that SplashActivity later asks for the OAID.
 */
object SzlmUtil {
    private const val API_KEY = "YOUR_SZLM_API_KEY"

    fun init(application: Application) {
        Main.init(application, API_KEY)
    }
}
