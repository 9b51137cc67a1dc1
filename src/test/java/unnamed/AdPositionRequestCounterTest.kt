/*
 * Tests the per-user, per-position request counter object through its stored preferences. Three
 * splash requests for one user reach the threshold while two do not, another user's count stays 0,
 * and init on the same day reloads the counts unchanged. A last_open_date of a past day in
 * AdRequestPrefs makes the next init clear them.
 */
package unnamed

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AdPositionRequestCounterTest {
    private val context = RuntimeEnvironment.getApplication()
    private val counter = AdPositionRequestCounter

    @Test
    fun countsPerUserReachTheThresholdAndSurviveARestartTheSameDay() {
        counter.init(context)
        // The object keeps its counts across tests, so u1 is reset before counting.
        counter.resetUserCounts(context, "u1")
        repeat(2) { counter.increaseCount(context, "u1", AdPositionRequestCounter.POS_SPLASH) }
        assertFalse(counter.isThresholdReached("u1", AdPositionRequestCounter.POS_SPLASH))
        counter.increaseCount(context, "u1", AdPositionRequestCounter.POS_SPLASH)
        assertTrue(counter.isThresholdReached("u1", AdPositionRequestCounter.POS_SPLASH))
        assertEquals(0, counter.getRequestCount("u2", AdPositionRequestCounter.POS_SPLASH))

        counter.resetUserCounts(context, "u2")
        counter.init(context)
        assertEquals(3, counter.getRequestCount("u1", AdPositionRequestCounter.POS_SPLASH))
    }

    @Test
    fun aNewDayClearsTheCounts() {
        counter.init(context)
        counter.increaseCount(context, "u3", AdPositionRequestCounter.POS_REWARD)
        // commit writes at once, so the next init already reads the old date.
        context.getSharedPreferences("AdRequestPrefs", Context.MODE_PRIVATE).edit()
            .putString("last_open_date", "20000101").commit()
        counter.init(context)
        assertEquals(0, counter.getRequestCount("u3", AdPositionRequestCounter.POS_REWARD))
        counter.init(context)
        assertEquals(0, counter.getRequestCount("u3", AdPositionRequestCounter.POS_REWARD))
    }
}
