/*
 * Runs as a queued background job that takes a package name from the "package_name" extra and
 * polls daily usage stats for it on one worker thread. It first records the package's foreground
 * time so far today as a baseline, then compares each poll against it. When the threshold is
 * reached, it switches to the UI thread, passes the stored "subsidy" string to a JavaScript
 * "grantReward" call and resets the stored value to "0". All work shares one job id, and the
 * executor is shut down when the service is destroyed.
 */
package com.quabelio.qckj

import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.util.Log

import androidx.core.app.JobIntentService

import com.blankj.utilcode.util.ThreadUtils
import com.common.utils.SPUtils
import com.quabelio.qckj.utils.AdManager

import java.util.concurrent.Executors

/**
 * Watches one package's foreground time. Once it has grown by 90 seconds since the watch began, it
 * grants the stored subsidy.
 * It gives up after 10 minutes.
 */
class AppUsageMonitorService : JobIntentService() {

    companion object {
        fun enqueueWork(context: Context, intent: Intent) {
            // The fixed job id 1001 makes every enqueued intent go to this same service.
            enqueueWork(context, AppUsageMonitorService::class.java, 1001, intent)
        }
    }

    /**
     * With a single thread, a second watch waits until the first one grants or times out.
     */
    private val executor = Executors.newSingleThreadExecutor()

    override fun onHandleWork(intent: Intent) {
        // If the extra is missing, the work ends without starting a watch.
        val packageName = intent.getStringExtra("package_name") ?: return
        Log.i("AppMonitor", "开始监听 $packageName 运行时长")
        startMonitoringUsage(packageName)
    }

    fun startMonitoringUsage(packageName: String) {
        // onHandleWork returns as soon as the task is handed off, so the watch runs on the
        // executor and not on the job's thread.
        executor.execute {
            val usageStatsManager = getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
            val startTime = System.currentTimeMillis()
            val endTime = startTime + 10 * 60 * 1000 // 最多监听10分钟
            // 开始监听前当天已有的前台时长不算试玩
            val usedBefore = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, startTime, System.currentTimeMillis())
                .filter { it.packageName == packageName }.sumOf { it.totalTimeInForeground }

            while (System.currentTimeMillis() < endTime) {
                val stats = usageStatsManager.queryUsageStats(
                    UsageStatsManager.INTERVAL_DAILY,
                    startTime,
                    System.currentTimeMillis()
                )

                for (usage in stats) {
                    // For example, with a baseline of 30000 ms and a total of 125000 ms, the
                    // difference is 95000, which is at least 90000, so the grant fires.
                    if (usage.packageName == packageName && usage.totalTimeInForeground - usedBefore >= 90_000) {
                        // 达到90秒
                        ThreadUtils.runOnUiThread {
                            val subsidy = SPUtils.getString("subsidy")
                            AdManager.getInstance().callJs("grantReward", subsidy)
                            SPUtils.putString("subsidy", "0")
                        }
                        // Leaving the task here means each watch grants at most once.
                        return@execute
                    }
                }

                // Over the 10-minute window this gives at most about 120 polls.
                Thread.sleep(5000) // 每5秒检查一次
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // 已在监听的任务照常跑完，之后线程退出
        executor.shutdown()
    }
}
