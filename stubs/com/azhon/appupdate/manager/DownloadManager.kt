// Stand-in for appupdate (com.azhon.appupdate): downloads the APK over HTTP on a worker thread and reports
// progress on the main thread.
package com.azhon.appupdate.manager

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.azhon.appupdate.config.Constant
import com.azhon.appupdate.listener.OnDownloadListenerAdapter
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

class DownloadManager private constructor(private val builder: Builder) {
    private val main = Handler(Looper.getMainLooper())
    @Volatile
    var downloading = false
        private set

    class Builder(val activity: Activity) {
        internal var url = ""
        internal var name = ""
        internal var listener: OnDownloadListenerAdapter? = null
        internal var icon = 0
        fun apkUrl(url: String) = apply { this.url = url }
        fun apkName(name: String) = apply { this.name = name }
        fun onDownloadListener(listener: OnDownloadListenerAdapter) = apply { this.listener = listener }
        /**
         * The icon is stored here but never read, and no notification is ever posted; appupdate's
         * own DownloadManager uses this icon on the notification it shows while downloading.
         */
        fun smallIcon(icon: Int) = apply { this.icon = icon }
        fun build() = DownloadManager(this)
    }

    fun download() {
        if (downloading) return
        downloading = true
        val ctx = builder.activity.applicationContext
        Constant.AUTHORITIES = ctx.packageName + ".fileProvider"
        val dir = File(ctx.externalCacheDir ?: ctx.cacheDir, "apk").apply { mkdirs() }
        val apk = File(dir, builder.name)
        val listener = builder.listener
        main.post { listener?.start() }
        Thread {
            try {
                OkHttpClient().newCall(Request.Builder().url(builder.url).build()).execute().use { resp ->
                    val body = resp.body()
                    if (!resp.isSuccessful || body == null) throw java.io.IOException("HTTP " + resp.code())
                    val max = body.contentLength().toInt()
                    var done = 0
                    body.byteStream().use { input ->
                        apk.outputStream().use { out ->
                            val buf = ByteArray(8192)
                            while (true) {
                                val n = input.read(buf)
                                if (n < 0) break
                                out.write(buf, 0, n)
                                done += n
                                val downloaded = done
                                main.post { listener?.downloading(if (max > 0) max else downloaded, downloaded) }
                            }
                        }
                    }
                }
                Constant.APK_PATH = apk.absolutePath
                main.post { listener?.done(apk) }
            } catch (e: Throwable) {
                main.post { listener?.error(e) }
            } finally {
                downloading = false
            }
        }.start()
    }
}
