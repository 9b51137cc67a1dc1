/*
 * On a package-added broadcast, takes the package name from the intent's data URI (the part after
 * the package scheme) and queues it as the package_name extra for AppUsageMonitorService. Other
 * actions and intents without data are ignored.
 */
package com.quabelio.qckj.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.quabelio.qckj.AppUsageMonitorService

/**
 * 应用安装广播：把新装应用的包名交给 AppUsageMonitorService 统计试玩时长
 */
class AppInstallReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != Intent.ACTION_PACKAGE_ADDED) return
        val packageName = intent.data?.schemeSpecificPart ?: return
        AppUsageMonitorService.enqueueWork(context, Intent().putExtra("package_name", packageName))
    }
}
