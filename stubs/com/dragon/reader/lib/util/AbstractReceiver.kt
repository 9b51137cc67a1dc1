// Stand-in for the reader engine's receiver helper (com.dragon.reader.lib.util.AbstractReceiver).
package com.dragon.reader.lib.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

abstract class AbstractReceiver(private val context: Context) : BroadcastReceiver() {
    abstract fun a(context: Context, intent: Intent, action: String)

    override fun onReceive(context: Context, intent: Intent) {
        a(context, intent, intent.action ?: return)
    }

    /** Registers for the actions; with sticky the last sticky broadcast is handled at once */
    fun a(sticky: Boolean, vararg actions: String) {
        val last = context.registerReceiver(this, IntentFilter().apply { actions.forEach { addAction(it) } })
        if (sticky && last != null) onReceive(context, last)
    }

    fun a() = context.unregisterReceiver(this)
}
