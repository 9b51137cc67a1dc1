// Stand-in for appupdate (com.azhon.appupdate): starts the system installer for a downloaded APK.
package com.azhon.appupdate.util

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File

object ApkUtil {
    @JvmStatic
    fun installApk(context: Context, authorities: String, apk: File) {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // This stub always builds a FileProvider Uri. The library uses a plain file Uri below
            // Android N.
            setDataAndType(FileProvider.getUriForFile(context, authorities, apk), "application/vnd.android.package-archive")
        }
        context.startActivity(intent)
    }
}
