/*
 * An accessibility service that, once connected, asks the system for window-state and
 * notification-state events. For each event that carries a package name, it logs the name and
 * passes it to checkAppUsageDuration, which writes a second log line; events without a package
 * name are dropped.
 */
package com.quabelio.qckj.service

import android.accessibilityservice.AccessibilityService
import android.accessibilityservice.AccessibilityServiceInfo
import android.util.Log
import android.view.accessibility.AccessibilityEvent

class AppUsageAccessibilityService : AccessibilityService() {


    override fun onServiceConnected() {
        super.onServiceConnected()
        // 配置服务信息
        val info = AccessibilityServiceInfo()
        info.apply {
            eventTypes = AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED or AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED
            feedbackType = AccessibilityServiceInfo.FEEDBACK_GENERIC
            // The system waits at least 100 ms between two events of the same type sent to this
            // service.
            notificationTimeout = 100
        }
        serviceInfo = info
    }

    override fun onAccessibilityEvent(event: AccessibilityEvent?) {
        if (event == null) return

        // 处理事件逻辑
        event.packageName?.toString()?.let { packageName ->
            Log.i("AppUsageService", "检测到包名: $packageName")

            checkAppUsageDuration(packageName)
        }
    }

    override fun onInterrupt() {
    }

    private fun checkAppUsageDuration(packageName: String) {
        // 目前只记录日志
        Log.i("AppUsageService", "检查包名: $packageName 的使用时长")

    }


}
