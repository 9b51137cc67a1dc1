package com.quabelio.qckj.event

/**
 * 应用前后台状态改变事件
 */
data class AppForegroundEvent(
    val isForeground: Boolean // true = 应用在前台, false = 应用在后台
)
