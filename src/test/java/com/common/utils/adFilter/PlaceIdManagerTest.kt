/*
 * Tests how PlaceIdManager picks splash placement ids. The config has four ids with daily request
 * caps, and the picks also depend on the stored eCPM, the GDT error count and the day the counts
 * were last set up. setUp resets the log singleton, clears the GDT error count in both Const and
 * SPUtils, loads the config, then clears and reloads PlaceIdFactory's request counts so each test
 * starts at zero. Each read of spreadPlaceId counts as one request, so repeated reads show how the
 * choice moves as caps fill.
 */
package com.common.utils.adFilter

import android.os.Environment
import com.common.App
import com.common.utils.Const
import com.common.utils.LocalLogUtils
import com.common.utils.SPUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PlaceIdManagerTest {
    private val manager = PlaceIdManager.getInstance()

    @Before
    fun setUp() {
        App.context = RuntimeEnvironment.getApplication()
        // Setting the private static instance field to null makes LocalLogUtils build a new
        // instance bound to this test's application context.
        LocalLogUtils::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        manager.init(App.context)
        Const.GDT_ERROR_TIMES = 0
        SPUtils.remove("gdt_error_times")
        // A server list of four splash ids: gdt (3 a day, second id from the 2nd), csj (1 a day), bk, normal
        manager.initData(listOf(PlaceIdConfigBean(100, PlaceType.SPREAD, listOf(
            PlaceIdData("gdt", 3, 0).setSecondPlaceId("gdt2", 2),
            PlaceIdData("csj", 1, 0),
            PlaceIdData("bk", 9999),
            PlaceIdData("normal")))))
        // Clearing before loading starts the day's request counts at zero, whatever an earlier
        // test stored.
        PlaceIdFactory.getInstance().clearPlaceIdRequestMessage()
        PlaceIdFactory.getInstance().loadPlaceIdRequestMessage()
    }

    private fun spreads(n: Int) = List(n) { manager.spreadPlaceId }

    @Test
    fun highEcpmStartsAtFirstIdThenSecondIdThenFallsThroughCaps() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        SPUtils.putString("eCPM", "150")
        // With eCPM 150 the first id is used: gdt, gdt, then gdt2 uses up gdt's cap of 3. csj's
        // cap of 1 gives one pick, and after that bk.
        assertEquals(listOf("gdt", "gdt", "gdt2", "csj", "bk"), spreads(5))
        val log = File(App.context.getExternalFilesDir(null), "app_log.txt")
        val end = System.currentTimeMillis() + 5_000
        // The log line may be written after spreadPlaceId returns, so this polls the file for up
        // to 5 s.
        while (!(log.exists() && log.readText().contains("--开屏：csj")) && System.currentTimeMillis() < end) Thread.sleep(20)
        // The whole line must be an HH:mm:ss time followed by the csj message, with nothing else
        // on it.
        assertTrue(log.readText().lines().any { Regex("\\d\\d:\\d\\d:\\d\\d --开屏：csj").matches(it) })
    }

    @Test
    fun lowEcpmOrGdtErrorsSkipTheFirstId() {
        SPUtils.putString("eCPM", "99")
        // An eCPM of 99 is below the 100 in the config, so gdt is skipped and csj is chosen.
        assertEquals("csj", manager.spreadPlaceId)
        SPUtils.putString("eCPM", "100")
        Const.GDT_ERROR_TIMES = 2
        SPUtils.putInt("gdt_error_times", 2)
        // A stored error count of 2, equal to Const.GDT_ERROR_TIMES, skips gdt. csj already spent
        // its single daily request above, so bk is chosen.
        assertEquals("bk", manager.spreadPlaceId)
        SPUtils.putInt("gdt_error_times", 5)
        // Raising the stored error count to 5 makes gdt eligible again.
        assertEquals("gdt", manager.spreadPlaceId)
    }

    @Test
    fun countsSurviveAReloadTheSameDayAndResetOnANewDay() {
        SPUtils.putString("eCPM", "150")
        spreads(3)
        // Reloading from storage keeps the three gdt requests made above, so gdt stays capped and
        // csj comes next.
        PlaceIdFactory.getInstance().loadPlaceIdRequestMessage()
        assertEquals("csj", manager.spreadPlaceId)
        // An old last-init date makes the next pick treat the counts as a new day, so gdt is
        // available again.
        PlaceIdConfigUtil.getInstance().putString(PlaceIdConstants.SP_KEY_LAST_INIT_DATE, "2000-01-01")
        assertEquals("gdt", manager.spreadPlaceId)

        // Kept under another preferences name, the counts land in that file
        PlaceIdConfigUtil.getInstance().init(App.context, "PLACE_ID_SP_2")
        // After init with another preferences name, putInt writes into that file, which the next
        // line reads back directly.
        PlaceIdConfigUtil.getInstance().putInt("gdt" + PlaceIdConstants.SP_KEY_REQUEST_TIMES, 1)
        assertEquals(1, App.context.getSharedPreferences("PLACE_ID_SP_2", 0).getInt("gdt" + PlaceIdConstants.SP_KEY_REQUEST_TIMES, 0))
    }
}
