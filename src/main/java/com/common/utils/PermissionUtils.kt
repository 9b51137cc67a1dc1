/*
 * Wraps one XXPermissions request in plain lambdas.
 */
package com.common.utils

import android.app.Activity
import com.common.ext.showToast
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

/**
 * XXPermissions 权限申请
 */
object PermissionUtils {

    /**
     * 全部授予后执行 onGranted；拒绝时提示 deniedTip 并执行 onDenied
     */
    @JvmStatic
    fun requestPermission(
        activity: Activity,
        permissions: Array<String>,
        deniedTip: String?,
        onPartGranted: (() -> Unit)?,
        onDenied: (() -> Unit)?,
        onGranted: () -> Unit
    ) {
        XXPermissions.with(activity).permission(*permissions).request(object : OnPermissionCallback {
            override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                // When only some permissions are granted, onPartGranted runs and onGranted does
                // not; if onPartGranted is null, nothing happens on this path.
                if (all) onGranted() else onPartGranted?.invoke()
            }

            // The never flag is not passed on, so callers cannot tell a permanent denial from a
            // one-time one.
            override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                deniedTip?.let { showToast(it) }
                onDenied?.invoke()
            }
        })
    }
}
