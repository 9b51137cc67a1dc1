/*
 * Runs the install-reward flow: AppInstallReceiver gets a package-added broadcast and schedules
 * job 1001 for AppUsageMonitorService, and the service watches the new package's daily foreground
 * time. WorkJobScheduler keeps each enqueued JobWorkItem, so install() can feed the recorded work
 * intent straight into onHandleWork. In the test, 90 s of new use grants the stored subsidy once
 * through grantReward and sets it to "0"; a package with no new use gets nothing after ten
 * simulated minutes, and the subsidy is left alone.
 */
package com.quabelio.qckj.receiver

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.app.job.JobWorkItem
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import com.common.App
import com.common.utils.SPUtils
import com.quabelio.qckj.AppUsageMonitorService
import com.quabelio.qckj.testing.awaitMain
import com.quabelio.qckj.utils.AdManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowJobScheduler
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder
import java.time.Duration
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit

/** The JobScheduler shadow, keeping the work items so the test can run them as the system would. */
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
class WorkJobScheduler : ShadowJobScheduler.ShadowJobSchedulerImpl() {
    /**
     * The super call keeps the shadow's pending-job records, so getPendingJob(1001) still finds
     * the job.
     */
    @Implementation
    override fun enqueue(job: JobInfo, work: JobWorkItem): Int = super.enqueue(job, work).also { works += work }

    /**
     * Static, so it survives across tests; install() clears it before each broadcast.
     */
    companion object { val works = mutableListOf<JobWorkItem>() }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [WorkJobScheduler::class], instrumentedPackages = ["com.quabelio.qckj.AppUsageMonitorService"])
class AppInstallRewardTest {
    private val calls = mutableListOf<String>()
    private val page = AdManager.JsPage { name, arg -> calls += "$name($arg)" }

    /**
     * The stats span timestamp 0 to Long.MAX_VALUE, so any daily window the service asks for
     * includes them.
     */
    private fun use(pkg: String, foregroundMs: Long) = shadowOf(RuntimeEnvironment.getApplication().getSystemService(UsageStatsManager::class.java))
        .addUsageStats(UsageStatsManager.INTERVAL_DAILY, UsageStatsBuilder.newBuilder().setPackageName(pkg)
            .setFirstTimeStamp(0).setLastTimeStamp(Long.MAX_VALUE).setTotalTimeInForeground(foregroundMs).build())

    /** Installs [pkg] with [foregroundMs] of the day's use from before the watch starts. */
    private fun install(pkg: String, foregroundMs: Long): AppUsageMonitorService {
        val app = RuntimeEnvironment.getApplication()
        use(pkg, foregroundMs)
        // Cleared so that single() below finds only this install's work item.
        WorkJobScheduler.works.clear()
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:$pkg")))
        // Idling the main looper delivers the broadcast to the registered receiver.
        shadowOf(Looper.getMainLooper()).idle()
        // The !! fails here if the receiver scheduled no job with id 1001.
        val job = app.getSystemService(JobScheduler::class.java).getPendingJob(1001)!!
        assertEquals(AppUsageMonitorService::class.java.name, job.service.className)
        val service = Robolectric.buildService(AppUsageMonitorService::class.java).create().get()
        // Called through reflection with the recorded work intent, in place of the system
        // dispatching the job.
        AppUsageMonitorService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java)
            .apply { isAccessible = true }.invoke(service, WorkJobScheduler.works.single().intent)
        return service
    }

    @Test
    fun ninetySecondsOfNewUseGrantsTheSubsidyOnceAndEarlierUseEndsTheWatchAfterTenMinutes() {
        val app = RuntimeEnvironment.getApplication()
        App.context = app
        AdManager.getInstance().register(page)
        // Registered with the package scheme, because package-added broadcasts carry a package:
        // URI.
        app.registerReceiver(AppInstallReceiver(), IntentFilter(Intent.ACTION_PACKAGE_ADDED).apply { addDataScheme("package") })
        SPUtils.putString("subsidy", "300")

        // 30 s of use already exists before the watch starts.
        install("com.trial.game", 30_000)
        // A real-time pause, so the service's background work starts before the usage changes.
        Thread.sleep(200)
        // Foreground time rises from 30 s to 120 s, which is 90 s of new use.
        use("com.trial.game", 120_000)
        // Waits up to 15 s of real time for the grant to reach the bridge.
        awaitMain(15) { calls.isNotEmpty() }
        assertEquals(listOf("grantReward(300)"), calls)
        // The subsidy becomes "0" after the grant, so it is paid only once.
        assertEquals("0", SPUtils.getString("subsidy"))

        SPUtils.putString("subsidy", "200")
        // 90 s of use comes before the watch, and no new use follows.
        val service = install("com.trial.slow", 90_000)
        Thread.sleep(200)
        // Ten simulated minutes pass, which ends the watch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10))
        val executor = AppUsageMonitorService::class.java.getDeclaredField("executor").apply { isAccessible = true }.get(service)
        (executor as ExecutorService).submit {}.get(8, TimeUnit.SECONDS)
        shadowOf(Looper.getMainLooper()).idle()
        // Still only the first grant, and the second subsidy is unchanged.
        assertEquals(listOf("grantReward(300)"), calls)
        assertEquals("200", SPUtils.getString("subsidy"))
    }
}
