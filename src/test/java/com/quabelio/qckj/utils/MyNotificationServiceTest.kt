/*
 * Creates MyNotificationService, starts it twice, and checks what the notification manager holds
 * afterwards: exactly one notification, marked ongoing, with a custom content view and a tap
 * intent.
 */
package com.quabelio.qckj.utils

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyNotificationServiceTest {
    @Test
    fun postsOneOngoingNotificationThatOpensTheApp() {
        // There are two start commands, with start ids 1 and 2, on one created service. A single
        // posted notification afterwards shows that a repeated start does not add another.
        Robolectric.buildService(MyNotificationService::class.java).create().startCommand(0, 1).startCommand(0, 2)
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val posted = shadowOf(manager).allNotifications
        assertEquals(1, posted.size)
        val notification = posted[0]
        // Masking with FLAG_ONGOING_EVENT isolates that one bit, so other flags may also be set.
        assertEquals(Notification.FLAG_ONGOING_EVENT, notification.flags and Notification.FLAG_ONGOING_EVENT)
        assertNotNull(notification.contentView)
        assertNotNull(notification.contentIntent)
    }
}
