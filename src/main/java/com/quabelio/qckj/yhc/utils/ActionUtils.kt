/*
 * Turns touches on an ad view into click handling: initClick records where and when the press
 * started and ended on the YhcAd, and on release fires the caller's callback, posts a click-area
 * report and runs clickView. clickView reports the click, then chooses by the first seatbid's
 * clicktype between a web page, a deep link, a market link and an install-package dialog, falling
 * back from one to the next. The companion's report gathers the tracking URLs for one event type,
 * urlReplace fills their macros from the ad's recorded size, times and coordinates, and each URL
 * goes out as an asynchronous GET. initClick must run before clickView on the same instance,
 * because clickView reads the context that initClick stores.
 */
package com.quabelio.qckj.yhc.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import callback.ClickCallback
import com.quabelio.qckj.yhc.R
import com.quabelio.qckj.yhc.activity.WebActivity
import com.quabelio.qckj.yhc.base.YhcAdBaseLoadListener
import com.quabelio.qckj.yhc.bean.YhcAd
import com.quabelio.qckj.yhc.view.AdDownloadDialog
import app.network.DownLinkCallback
import app.network.JsonPostClient
import app.network.UrlCallback
import okhttp3.Request
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask

/**
 * Per-view click state lives in the instance: the debounce flag and the context captured by
 * initClick, while reporting and navigation helpers sit in the companion.
 */
class ActionUtils {

    /**
     * Bound to the main looper so the delayed reset of isClick runs on the UI thread, the same
     * thread that delivers touch events.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Debounce flag: true from an ACTION_UP until 1000 ms later, and while it is true every touch
     * is consumed and ignored, so a second tap within a second neither overwrites coordinates nor
     * triggers another click.
     */
    private var isClick = false
    /**
     * Set only by initClick; clickView reads it, so calling clickView on an instance that never
     * ran initClick throws UninitializedPropertyAccessException.
     */
    private lateinit var context: Context

    fun initClick(
        context: Context,
        view: View,
        ad: YhcAd,
        listener: YhcAdBaseLoadListener?,
        clickCallback: ClickCallback?
    ) {
        // Replacing the context and clearing isClick lets the same instance be rebound to another
        // view or ad.
        this.context = context
        isClick = false
        // The listener is installed from a posted runnable, so width and height are read once
        // layout has normally sized the view; they are stored as strings, e.g. 720 and 1280 become
        // "720" and "1280", which urlReplace and clickAreaReport send out.
        view.post {
            val width = view.width
            val height = view.height
            LogUtil.e("view-width-height:" + width + "," + height)
            ad.width = width.toString() + ""
            ad.height = height.toString() + ""
            // One-element arrays act as mutable cells captured by the touch lambda, so values
            // written on ACTION_DOWN are still there when ACTION_UP arrives in a later call.
            val downRawX = intArrayOf(0)
            val downRawY = intArrayOf(0)
            val upRawX = intArrayOf(0)
            val upRawY = intArrayOf(0)
            val downX = intArrayOf(0)
            val downY = intArrayOf(0)
            val upX = intArrayOf(0)
            val upY = intArrayOf(0)
            view.setOnTouchListener { v, event ->
                if (isClick) {
                    // Returning true here swallows the event, so a tap during the debounce window
                    // leaves the stored down values untouched.
                    return@setOnTouchListener true
                }
                // The press start is stored in milliseconds and in whole seconds, e.g. 12345678 ms
                // gives "12345678" and "12345"; these feed the __TS__ and __TS_S__ macros.
                if (event.action == MotionEvent.ACTION_DOWN) {
                    downRawX[0] = event.rawX.toInt()
                    downRawY[0] = event.rawY.toInt()
                    downX[0] = event.x.toInt()
                    downY[0] = event.y.toInt()
                    ad.startTime = System.currentTimeMillis().toString() + ""
                    ad.startTimeSec = (System.currentTimeMillis() / 1000).toString() + ""
                    LogUtil.e(
                        "ACTION_DOWN view坐标："
                                + downRawX[0] + "," + downRawY[0]
                                + ",屏幕坐标：" + downX[0] + "," + downY[0]
                    )
                } else if (event.action == MotionEvent.ACTION_UP) {
                    // Set before any reporting so that taps arriving while clickView starts
                    // another screen are ignored; the posted runnable clears it after 1000 ms.
                    isClick = true
                    handler.postDelayed({ isClick = false }, 1000)
                    upRawX[0] = event.rawX.toInt()
                    upRawY[0] = event.rawY.toInt()
                    upX[0] = event.x.toInt()
                    upY[0] = event.y.toInt()
                    LogUtil.e(
                        "ACTION_UP view坐标："
                                + upRawX[0] + "," + upRawY[0]
                                + ",屏幕坐标：" + upX[0] + "," + upY[0]
                    )
                    // down_x and the other unprefixed keys hold view-relative coordinates, and
                    // the s_ keys hold screen ones. urlReplace maps them to __DOWN_X__ and
                    // __ABS_DOWN_X__ respectively.
                    val params: HashMap<String, String> = HashMap()
                    params["down_x"] = downX[0].toString() + ""
                    params["down_y"] = downY[0].toString() + ""
                    params["up_x"] = upX[0].toString() + ""
                    params["up_y"] = upY[0].toString() + ""
                    params["s_down_x"] = downRawX[0].toString() + ""
                    params["s_down_y"] = downRawY[0].toString() + ""
                    params["s_up_x"] = upRawX[0].toString() + ""
                    params["s_up_y"] = upRawY[0].toString() + ""
                    // A fresh map replaces ad.params on every click, so later reports for this ad
                    // use the latest tap's coordinates.
                    ad.params = (params)
                    // Press end time for the __TD__ macro; it is set only here, on release.
                    ad.endTime = System.currentTimeMillis().toString() + ""
                    // Order matters: the caller hears of the click first, then the area report
                    // goes out, then clickView reports the click and leaves for the target.
                    clickCallback?.onClick()
                    clickAreaReport(ad)
                    clickView(ad)
                }
                // Consuming every event, including moves, keeps the view's own onTouchEvent from
                // running, so an OnClickListener set on this view does not fire.
                true
            }
        }
    }

    /**
     * Posts the tap coordinates and view size to click_area_report_url, taking sid and creative_id
     * from the second and third '&'-separated parts of that URL, each split at '='. For
     * "h?a=1&sid=9&creative_id=7" the parts are "h?a=1", "sid=9" and "creative_id=7", giving sid
     * "9" and creative_id "7". sld is always sent as "0". An empty URL sends nothing.
     */
    fun clickAreaReport(ad: YhcAd) {
        try {
            if (!TextUtils.isEmpty(ad.seatbid[0].click_area_report_url)) {
                val split: List<String> =
                    ad.seatbid[0].click_area_report_url.split("&").dropLastWhile { it.isEmpty() }
                // Fewer than three parts, or a part without '=', throws here; the catch below then
                // ends the method without posting.
                val sid: String = split[1].split("=").dropLastWhile { it.isEmpty() }[1]
                val creative_id: String = split[2].split("=").dropLastWhile { it.isEmpty() }[1]
                val params: HashMap<String, String?> = HashMap()
                params["sld"] = "0"
                params["sid"] = sid
                params["creative_id"] = creative_id
                params["width"] = ad.width
                params["height"] = ad.height
                params["down_x"] = ad.params["down_x"]
                params["down_y"] = ad.params["down_y"]
                params["up_x"] = ad.params["up_x"]
                params["up_y"] = ad.params["up_y"]
                JsonPostClient.Holder.instance.post(
                    ad.seatbid[0].click_area_report_url,
                    params,
                    null
                )
            }
        } catch (e: Exception) {
            // Every failure, including a missing seatbid or a malformed report URL, is only
            // printed, so a click is never blocked by this report.
            e.printStackTrace()
        }
    }

    /**
     * 点击处理
     */
    fun clickView(ad: YhcAd) {
        // Click tracking is sent before any branch runs, so it still goes out when a branch below
        // returns early or does nothing.
        report(
            context,
            REPORT_TYPE_CLICK,
            ad
        )
        val seatbid: YhcAd.Seatbid = ad.seatbid[0]
        // A missing clicktype is treated as "0", a web open; any value other than "0" to "4"
        // matches no branch, so only the click report above happens.
        val clicktype: String = if (seatbid.clicktype != null) {
            seatbid.clicktype
        } else {
            "0"
        }
        LogUtil.e("clicktype>>$clicktype")
        LogUtil.e("clickUrl>>" + seatbid.click_url)
        LogUtil.e("deeplink_url>>" + seatbid.deeplink_url)
        LogUtil.e("market_url>>" + seatbid.market_url)
        LogUtil.e("download_url>>" + seatbid.download_url)
        val intent: Intent
        when (clicktype) {
            "0", "1" -> {
                // The ad travels with the intent next to the URL, so WebActivity receives the
                // whole ad, not just the link.
                intent = Intent(context, WebActivity::class.java)
                intent.putExtra("url", seatbid.click_url)
                intent.putExtra("ad", ad)
                context.startActivity(intent)
            }

            "2" -> if (!toDeepLink(context, ad)) {
                LogUtil.e("toDeepLink失败")
                intent = Intent(context, WebActivity::class.java)
                intent.putExtra("url", seatbid.click_url)
                intent.putExtra("ad", ad)
                context.startActivity(intent)
            }

            "3" -> {
                // For clicktype "3", click_url is not opened but fetched, and the DownLinkCallback
                // result is used as the download link; an empty click_url ends the click with
                // nothing opened.
                if (TextUtils.isEmpty(seatbid.click_url)) {
                    return
                }
                JsonPostClient.Holder.instance.okHttpClient.value
                    .newCall(Request.Builder().url(seatbid.click_url).get().build())
                    .enqueue(DownLinkCallback {
                        // 回到主线程处理下载链接
                        Handler(Looper.getMainLooper()).post {
                            if (TextUtils.isEmpty(it)) {
                                Toast.makeText(context, "获取下载链接失败", Toast.LENGTH_SHORT).show()
                                return@post
                            }
                            ad.seatbid[0].download_url = it
                            toDownload(context, ad)
                        }
                    })
            }

            "4" -> {
                // For clicktype "4" the options are tried in a fixed order, deep link, market,
                // install dialog, then web page, and the first one that reports success ends the
                // chain.
                if (toDeepLink(context, ad)) {
                    return
                } else {
                    LogUtil.e("toDeepLink失败")
                    if (toMarket(context, ad)) {
                        return
                    } else {
                        LogUtil.e("toMarket失败")
                        if (toDownload(context, ad)) {
                            return
                        } else {
                            LogUtil.e("toDownload失败")
                            intent = Intent(context, WebActivity::class.java)
                            intent.putExtra("url", seatbid.click_url)
                            intent.putExtra("ad", ad)
                            context.startActivity(intent)
                            return
                        }
                    }
                }
            }
        }
    }


    /**
     * The REPORT_ constants are the type codes accepted by report, each mapped there to one
     * tracking list of the first seatbid.
     */
    companion object {
        // 上报类型：展示
        const val REPORT_TYPE_SHOW = 0

        // 开始下载
        const val REPORT_TYPE_START_DOWNLOAD = 1

        // 下载完成
        const val REPORT_TYPE_END_DOWNLOAD = 2

        // 开始安装
        const val REPORT_TYPE_START_INSTALL = 3

        // 安装完成
        const val REPORT_TYPE_END_INSTALL = 4

        // 激活
        const val REPORT_TYPE_ACTIVATION = 5

        // 调起deeplink
        const val REPORT_TYPE_DEEPLINK_INVOKE = 6

        // deeplink成功
        const val REPORT_TYPE_DEEPLINK_SUCCESS = 7

        // deeplink失败
        const val REPORT_TYPE_DEEPLINK_FAIL = 8

        // 点击
        const val REPORT_TYPE_CLICK = 9

        // 视频上报：视频播放开始
        const val REPORT_VIDEO_START = 10

        // 视频上报：25%
        const val REPORT_VIDEO_25 = 11

        // 视频上报：50%
        const val REPORT_VIDEO_50 = 12

        // 视频上报：75%
        const val REPORT_VIDEO_75 = 13

        // 视频上报：视频播放结束
        const val REPORT_VIDEO_END = 14

        // 上报URL地址
        private val urls: MutableList<String> = ArrayList()

        /**
         * Returns the first URL of the general notice list when it has entries; only otherwise
         * does isWin pick win_notice or loss_notice. For an empty notice, isWin true and
         * win_notice ["w1", "w2"], the result is "w1". When the chosen list is null or empty the
         * result is "", which notice treats as nothing to send.
         */
        @JvmStatic
        fun getNoticeUrl(ad: YhcAd, isWin: Boolean): String {
            val noticeList: List<String>
            noticeList =
                if (ad.seatbid[0].notice == null || ad.seatbid[0].notice.isEmpty()) if (isWin) {
                    if (ad.seatbid[0].win_notice == null || ad.seatbid[0].win_notice.isEmpty()) {
                        return ""
                    } else {
                        ad.seatbid[0].win_notice
                    }
                } else {
                    if (ad.seatbid[0].loss_notice == null || ad.seatbid[0].loss_notice.isEmpty()) {
                        return ""
                    } else {
                        ad.seatbid[0].loss_notice
                    }
                } else {
                    ad.seatbid[0].notice
                }
            return noticeList[0]
        }

        /**
         * Sends one win or loss notice as a GET: macros are filled by urlReplace, then
         * __AUCTION_LOSS__ is replaced with lossPrice, since urlReplace leaves that macro alone.
         * Any exception is logged and swallowed, so a caller never fails because of a notice.
         */
        @JvmStatic
        fun notice(context: Context, ad: YhcAd, isWin: Boolean, lossPrice: String) {
            try {
                val noticeUrl: String = getNoticeUrl(ad, isWin)
                if (TextUtils.isEmpty(noticeUrl)) {
                    return
                }
                var replace: String = urlReplace(context, noticeUrl, ad)
                LogUtil.e("Notice noticeUrl>>$replace")
                replace = replace.replace("__AUCTION_LOSS__", lossPrice)
                LogUtil.e("Notice>>$isWin")
                LogUtil.e("get请求>>$replace")
                JsonPostClient.Holder.instance.okHttpClient.value
                    .newCall(Request.Builder().url(replace).get().build())
                    .enqueue(UrlCallback(replace))
            } catch (e: Exception) {
                LogUtil.e("Notice error>>" + e.message)
            }
        }

        /**
         * Accepts only a download_url ending in ".apk", checked case-sensitively, so "a.APK" and
         * "a.apk?v=1" both return false. On a match it shows an AdDownloadDialog for the ad; true
         * means the dialog was shown, and the dialog handles what follows. Any exception while
         * building or showing the dialog returns false, letting clickView move on to the web page.
         */
        @JvmStatic
        fun toDownload(context: Context, ad: YhcAd): Boolean {
            try {
                val downloadUrl: String? = ad.seatbid[0].download_url
                if (TextUtils.isEmpty(downloadUrl) || !downloadUrl!!.endsWith(".apk")) {
                    return false
                }
                LogUtil.e("toDownload>>" + ad.seatbid[0].download_url)
                var ctx = context

                // 验证context是否是Activity
                if (ctx !is Activity) {
                    val activity: Activity? = CommonUtils.getCurrentActivity()
                    if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                        ctx = activity
                    } else {
                        Log.e("DownloadAppDialog", "No valid activity context available")
                    }
                }
                // 使用从Activity获取的context显示弹窗
                val activityContext = if (ctx is Activity) {
                    ctx
                } else {
                    ActivityResolver.getCurrentActivity()
                }
                val downloadAppDialog = AdDownloadDialog(activityContext, R.style.AlertDialogStyle)
                downloadAppDialog.setAd(ad)
                downloadAppDialog.show()
                return true
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
        }

        /**
         * Reports DEEPLINK_INVOKE before checking anything, so that report goes out even when
         * deeplink_url is empty. A URL without "://" returns false without a fail report. When no
         * installed app resolves the intent, or any exception occurs, DEEPLINK_FAIL is reported
         * and false returned. After a successful start, a one-shot timer checks after 1000 ms
         * whether the app went to the background and only then reports DEEPLINK_SUCCESS.
         */
        @JvmStatic
        fun toDeepLink(context: Context, ad: YhcAd): Boolean {
            try {
                report(
                    context,
                    REPORT_TYPE_DEEPLINK_INVOKE,
                    ad
                )
                val deeplinkUrl: String? = ad.seatbid[0].deeplink_url
                if (TextUtils.isEmpty(deeplinkUrl) || !deeplinkUrl!!.contains("://")) {
                    return false
                }
                LogUtil.e("toDeepLink>>$deeplinkUrl")
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(deeplinkUrl))
                // NEW_TASK is required because the context may not be an Activity, e.g. an
                // application context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                if (intent.resolveActivity(context.packageManager) != null) {
                    context.startActivity(intent)
                    // The check runs on the Timer's own thread, not the UI thread; the task
                    // cancels its timer so the thread ends after this single run.
                    val timer = Timer()
                    timer.schedule(object : TimerTask() {
                        override fun run() {
                            timer.cancel()
                            if (CommonUtils.isBackground) {
                                report(
                                    context,
                                    REPORT_TYPE_DEEPLINK_SUCCESS,
                                    ad
                                )
                            } else {
                                LogUtil.e("toDeepLink>>  应用在前台")
                            }
                        }
                    }, 1000)
                    return true
                } else {
                    report(
                        context,
                        REPORT_TYPE_DEEPLINK_FAIL,
                        ad
                    )
                    return false
                }
            } catch (e: Exception) {
                report(
                    context,
                    REPORT_TYPE_DEEPLINK_FAIL,
                    ad
                )
                return false
            }
        }

        @JvmStatic
        fun toMarket(context: Context, ad: YhcAd): Boolean {
            try {
                val marketUrl: String? = ad.seatbid[0].market_url
                if (TextUtils.isEmpty(marketUrl) || !marketUrl!!.contains("market://")) {
                    return false
                }
                LogUtil.e("toMarket>>$marketUrl")
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
                return true
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
        }

        /**
         * Fills a tracking URL's macros from the ad. __SLD__ is replaced only for click_type 2 or
         * 5 and otherwise stays literal. __REQ_WIDTH__ and __REQ_HEIGHT__ receive the raw pixel
         * strings, e.g. width "720" turns "w=__REQ_WIDTH__" into "w=720", or "0" when unset, while
         * __WIDTH__ and __HEIGHT__ pass through strPxToDp. No macro name contains another, so the
         * order of the replacements does not change the result.
         */
        @JvmStatic
        fun urlReplace(context: Context, url: String, ad: YhcAd): String {
            var url = url
            if (ad.click_type == 2 || ad.click_type == 5) {
                // 点击类型变量替换
                url = url.replace("__SLD__", (ad.click_type).toString() + "")
            }
            // __WIN_PRICE__, __TS__, __TD__ and __TS_S__ take the seatbid price and the press
            // times that initClick recorded.
            url = url.replace("__WIN_PRICE__", ad.seatbid[0].price)
                .replace("__TS__", ad.startTime)
                .replace("__TD__", ad.endTime)
                .replace("__TS_S__", ad.startTimeSec)
                .replace("__REQ_WIDTH__", ad.width ?: "0")
                .replace("__REQ_HEIGHT__", ad.height ?: "0")
            // 转换为dp
                .replace(
                    "__WIDTH__", CommonUtils.strPxToDp(
                        context, ad.width
                    )
                )
                .replace(
                    "__HEIGHT__", CommonUtils.strPxToDp(
                        context, ad.height
                    )
                )
                .replace("__CONSUME__", ad.consume ?: "0")
            // 广告元素：ad_type为2时为video，否则为image
            url =
                url.replace("__ELEMENT__", (if (ad.seatbid[0].ad_type == 2) "video" else "image"))
            // ad.params exists only after a click, so reports sent before any tap, such as a show
            // report, get "0" for all eight coordinate macros.
            url = if (ad.params != null) {
                // Plain macros take the view-relative values and the __ABS_ macros the screen
                // values; both are converted with strPxToDp, unlike the "0" defaults below.
                url.replace("__DOWN_X__", CommonUtils.strPxToDp(context, ad.params["down_x"]))
                    .replace(
                        "__DOWN_Y__",
                        CommonUtils.strPxToDp(context, ad.params["down_y"])
                    )
                    .replace(
                        "__UP_X__",
                        CommonUtils.strPxToDp(context, ad.params["up_x"])
                    )
                    .replace(
                        "__UP_Y__",
                        CommonUtils.strPxToDp(context, ad.params["up_y"])
                    )
                    .replace(
                        "__ABS_DOWN_X__",
                        CommonUtils.strPxToDp(context, ad.params["s_down_x"])
                    )
                    .replace(
                        "__ABS_DOWN_Y__",
                        CommonUtils.strPxToDp(context, ad.params["s_down_y"])
                    )
                    .replace(
                        "__ABS_UP_X__",
                        CommonUtils.strPxToDp(context, ad.params["s_up_x"])
                    )
                    .replace(
                        "__ABS_UP_Y__",
                        CommonUtils.strPxToDp(context, ad.params["s_up_y"])
                    )
            } else {
                url.replace("__DOWN_X__", "0")
                    .replace("__DOWN_Y__", "0")
                    .replace("__UP_X__", "0")
                    .replace("__UP_Y__", "0")
                    .replace("__ABS_DOWN_X__", "0")
                    .replace("__ABS_DOWN_Y__", "0")
                    .replace("__ABS_UP_X__", "0")
                    .replace("__ABS_UP_Y__", "0")
            }
            return url
        }

        /**
         * 统一上报
         */
        @JvmStatic
        @Synchronized
        fun report(context: Context, type: Int, ad: YhcAd) {
            // urls is a single list shared by the whole companion; @Synchronized makes each call
            // clear, fill and send it without another thread interleaving, which matters because
            // toDeepLink's timer calls report from a background thread.
            urls.clear()
            // Each branch copies one list from the first seatbid; a type code outside 0 to 14
            // matches nothing and ends at the empty-list check.
            when (type) {
                REPORT_TYPE_SHOW -> {
                    LogUtil.e("上报开始>>REPORT_TYPE_SHOW")
                    if (ad.seatbid[0].check_views != null && !ad.seatbid[0].check_views.isEmpty()) {
                        urls.addAll(ad.seatbid[0].check_views)
                    }
                }

                REPORT_TYPE_START_DOWNLOAD -> {
                    LogUtil.e("上报开始>>REPORT_TYPE_START_DOWNLOAD")
                    if (ad.seatbid[0].check_start_downloads != null && !ad.seatbid[0].check_start_downloads.isEmpty()) {
                        urls.addAll(ad.seatbid[0].check_start_downloads)
                    }
                }

                REPORT_TYPE_END_DOWNLOAD -> {
                    LogUtil.e("上报开始>>REPORT_TYPE_END_DOWNLOAD")
                    if (ad.seatbid[0].check_end_downloads != null && !ad.seatbid[0].check_end_downloads.isEmpty()) {
                        urls.addAll(ad.seatbid[0].check_end_downloads)
                    }
                }

                REPORT_TYPE_START_INSTALL -> {
                    LogUtil.e("上报开始>>REPORT_TYPE_START_INSTALL")
                    if (ad.seatbid[0].check_start_installs != null && !ad.seatbid[0].check_start_installs.isEmpty()) {
                        urls.addAll(ad.seatbid[0].check_start_installs)
                    }
                }

                REPORT_TYPE_END_INSTALL -> {
                    LogUtil.e("上报开始>>REPORT_TYPE_END_INSTALL")
                    if (ad.seatbid[0].check_end_installs != null && !ad.seatbid[0].check_end_installs.isEmpty()) {
                        urls.addAll(ad.seatbid[0].check_end_installs)
                    }
                }

                REPORT_TYPE_ACTIVATION -> {
                    LogUtil.e("上报开始>>REPORT_TYPE_ACTIVATION")
                    if (ad.seatbid[0].check_activations != null && !ad.seatbid[0].check_activations.isEmpty()) {
                        urls.addAll(ad.seatbid[0].check_activations)
                    }
                }

                REPORT_TYPE_DEEPLINK_INVOKE -> {
                    LogUtil.e("上报开始>>REPORT_TYPE_DEEPLINK_INVOKE")
                    if (ad.seatbid[0].check_deeplink_invoke != null && !ad.seatbid[0].check_deeplink_invoke.isEmpty()) {
                        urls.addAll(ad.seatbid[0].check_deeplink_invoke)
                    }
                }

                REPORT_TYPE_DEEPLINK_SUCCESS -> {
                    LogUtil.e("上报开始>>REPORT_TYPE_DEEPLINK_SUCCESS")
                    if (ad.seatbid[0].check_success_deeplinks != null && !ad.seatbid[0].check_success_deeplinks.isEmpty()) {
                        urls.addAll(ad.seatbid[0].check_success_deeplinks)
                    }
                }

                REPORT_TYPE_DEEPLINK_FAIL -> {
                    LogUtil.e("上报开始>>REPORT_TYPE_DEEPLINK_FAIL")
                    if (ad.seatbid[0].check_fail_deeplinks != null && !ad.seatbid[0].check_fail_deeplinks.isEmpty()) {
                        urls.addAll(ad.seatbid[0].check_fail_deeplinks)
                    }
                }

                REPORT_TYPE_CLICK -> {
                    LogUtil.e("上报开始>>REPORT_TYPE_CLICK")
                    if (ad.seatbid[0].check_clicks != null && !ad.seatbid[0].check_clicks.isEmpty()) {
                        urls.addAll(ad.seatbid[0].check_clicks)
                    }
                }

                // The video lists sit inside check_video_urls, so the container is null-checked
                // first and the inner list is checked with listIsNotEmpty.
                REPORT_VIDEO_START -> {
                    LogUtil.e("上报开始>>REPORT_VIDEO_START")
                    if (ad.seatbid[0].check_video_urls != null && CommonUtils.listIsNotEmpty(
                            ad.seatbid[0].check_video_urls.video_start
                        )
                    ) {
                        urls.addAll(ad.seatbid[0].check_video_urls.video_start)
                    }
                }

                REPORT_VIDEO_25 -> {
                    LogUtil.e("上报开始>>REPORT_VIDEO_25")
                    if (ad.seatbid[0].check_video_urls != null && CommonUtils.listIsNotEmpty(
                            ad.seatbid[0].check_video_urls.video_25
                        )
                    ) {
                        urls.addAll(ad.seatbid[0].check_video_urls.video_25)
                    }
                }

                REPORT_VIDEO_50 -> {
                    LogUtil.e("上报开始>>REPORT_VIDEO_50")
                    if (ad.seatbid[0].check_video_urls != null && CommonUtils.listIsNotEmpty(
                            ad.seatbid[0].check_video_urls.video_50
                        )
                    ) {
                        urls.addAll(ad.seatbid[0].check_video_urls.video_50)
                    }
                }

                REPORT_VIDEO_75 -> {
                    LogUtil.e("上报开始>>REPORT_VIDEO_75")
                    if (ad.seatbid[0].check_video_urls != null && CommonUtils.listIsNotEmpty(
                            ad.seatbid[0].check_video_urls.video_75
                        )
                    ) {
                        urls.addAll(ad.seatbid[0].check_video_urls.video_75)
                    }
                }

                REPORT_VIDEO_END -> {
                    LogUtil.e("上报开始>>REPORT_VIDEO_END")
                    if (ad.seatbid[0].check_video_urls != null && CommonUtils.listIsNotEmpty(
                            ad.seatbid[0].check_video_urls.video_end
                        )
                    ) {
                        urls.addAll(ad.seatbid[0].check_video_urls.video_end)
                    }
                }
            }
            // An empty result, e.g. a click on an ad with no check_clicks, is only logged and
            // nothing is sent.
            if (urls.isEmpty()) {
                LogUtil.e("上报URL为空>>")
                return
            }
            // Each URL gets its own macro pass and its own enqueued GET with a UrlCallback for
            // that URL; report returns before any request completes.
            for (url in urls) {
                var url = url
                url = urlReplace(context, url, ad)
                LogUtil.e("get请求>>$url")
                JsonPostClient.Holder.instance.okHttpClient.value
                    .newCall(Request.Builder().url(url).get().build())
                    .enqueue(UrlCallback(url))
            }
        }
    }
}
