/*
 * Turns each battery broadcast into a percent kept in a static field that all instances share; -1
 * means none has arrived yet.
 */
package com.common.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Keeps the last battery level (percent) from ACTION_BATTERY_CHANGED.
 */
class BatteryReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val scale = intent.getIntExtra("scale", 100)
        // A scale of 0 or less is skipped to avoid dividing by zero; level 37 with scale 50 gives
        // 74.
        if (scale > 0) level = intent.getIntExtra("level", 0) * 100 / scale
    }

    companion object {
        var level = -1
    }
}
