/*
 * Posts one ongoing notification with a custom layout showing the app name. Both its to_earn_money
 * view and the notification itself open the app's launch activity. Every start command rebuilds
 * and reposts it under NOTIFICATION_ID, so repeats replace it rather than stacking.
 */
package com.quabelio.qckj.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.widget.RemoteViews
import com.quabelio.qckj.R

/**
 * 常驻通知栏：点击回到应用
 */
class MyNotificationService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist from API 26; creating the same channel id again does not add a second
        // one, and IMPORTANCE_LOW posts without sound.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL, getString(R.string.appName), NotificationManager.IMPORTANCE_LOW))
        }
        val views = RemoteViews(packageName, R.layout.custom_notification_layout).apply {
            setTextViewText(R.id.notification_title, getString(R.string.appName))
            setTextViewText(R.id.notification_message, "点击领取金币")
        }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across starts. If the
        // package has no launch intent, an empty Intent is used instead. Newer platform versions
        // require FLAG_IMMUTABLE or FLAG_MUTABLE to be set.
        val open = PendingIntent.getActivity(
            this, 0, packageManager.getLaunchIntentForPackage(packageName) ?: Intent(),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        views.setOnClickPendingIntent(R.id.to_earn_money, open)
        // The channel-taking builder only exists from API 26, so older versions use the plain
        // constructor.
        val builder = if (Build.VERSION.SDK_INT >= 26) Notification.Builder(this, CHANNEL) else Notification.Builder(this)
        val notification = builder.setSmallIcon(R.drawable.notify_logo)
            .setCustomContentView(views)
            .setContentIntent(open)
            .setOngoing(true)
            .build()
        manager.notify(NOTIFICATION_ID, notification)
        // START_STICKY asks the system to recreate the service after it is killed, which runs this
        // method again and reposts the notification.
        return START_STICKY
    }

    companion object {
        const val CHANNEL = "resident"
        const val NOTIFICATION_ID = 1001
    }
}
