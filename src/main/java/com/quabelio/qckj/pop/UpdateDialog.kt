/*
 * Centered popup that shows an update's version key and notes, then downloads and installs the new
 * APK. The first tap on the update button reveals the progress area and starts the lazily built
 * DownloadManager. Its listener turns progress into a percentage for the progress bar and, once
 * progress reaches max, relabels the button. After that, the next tap installs the file at
 * Constant.APK_PATH instead of downloading again. The cancel button is hidden when the update is
 * forced.
 */
package com.quabelio.qckj.pop

import android.content.Context
import android.view.View
import android.widget.TextView
import com.azhon.appupdate.config.Constant
import com.azhon.appupdate.listener.OnDownloadListenerAdapter
import com.azhon.appupdate.manager.DownloadManager
import com.azhon.appupdate.util.ApkUtil
import com.common.ext.click
import com.quabelio.qckj.R
import com.quabelio.qckj.bean.UpdateBean
import com.fphoenixcorneae.progressbar.SmartProgressBar
import com.lxj.xpopup.core.CenterPopupView
import java.io.File

class UpdateDialog(context: Context, val bean: UpdateBean) : CenterPopupView(context) {

    private var mProgressView: SmartProgressBar? = null

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_update_version
    }

    override fun onCreate() {
        super.onCreate()

        try {
            mProgressView = findViewById(R.id.progressView)

            findViewById<TextView>(R.id.tv2).text = bean.andior?.key.toString()
            findViewById<TextView>(R.id.tvContent).text = bean.update?.updatetext.toString()

            findViewById<View>(R.id.btnCancel).visibility =
                if (bean.andior?.isForceUpdate == "1") View.GONE else View.VISIBLE
            findViewById<View>(R.id.btnCancel).click {
                dismiss()
            }
        } catch (e: Throwable) {

        }


        val btnUpdate = findViewById<TextView>(R.id.btnUpdate)
        btnUpdate.click {
            try {
                findViewById<View>(R.id.layoutProgress).visibility = View.VISIBLE
                // The button label doubles as state: only the listener sets the install text, and
                // only when the download completes.
                if (btnUpdate.text == "安装") {
                    ApkUtil.installApk(context, Constant.AUTHORITIES!!, File(Constant.APK_PATH))
                } else {
                    mDownloadManager.download()
                }
            } catch (e: Throwable) {

            }
        }
    }

    /**
     * Built on the first download tap, so the URL is read from bean at that moment, and a missing
     * downUrl becomes an empty string. listenerAdapter is already initialized by then.
     */
    private val mDownloadManager: DownloadManager by lazy {
        DownloadManager.Builder(activity).run {
            apkUrl(bean.andior?.downUrl ?: "")
            apkName("洋洋成语.apk")
            onDownloadListener(listenerAdapter)
            smallIcon(R.mipmap.logo)
            build()
        }
    }

    private val listenerAdapter: OnDownloadListenerAdapter = object : OnDownloadListenerAdapter() {
        override fun downloading(max: Int, progress: Int) {
            // Example: progress 512 of max 2048 gives 0.25, which is shown as 25.
            val curr: Float = progress / max.toFloat()
            val result: Float = curr * 100
            try {
                mProgressView?.setProgress(result)
                // Equality with max marks completion, which is what switches the next tap to
                // install.
                if (max == progress) {
                    findViewById<TextView>(R.id.btnUpdate).text = "安装"
                }
            } catch (e: Throwable) {

            }
        }
    }

}
