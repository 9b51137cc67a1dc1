/*
 * Checks that NovelDaoManager's insert leaves an existing row alone while update overwrites it.
 * Every read runs on a worker thread through offMain. Writes made through the manager are not
 * waited on directly, so the test reads them back by polling with awaitChapter.
 */
package com.common.database

import com.common.App
import com.common.database.novel.NovelBean
import com.common.database.novel.NovelDaoManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class NovelDaoTest {

    /**
     * Submits the block to a new single-thread executor and blocks on get, so any exception thrown
     * in the block reaches the test wrapped in an ExecutionException.
     */
    private fun <T> offMain(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    /**
     * Reads every 20 ms for up to 5 s and returns the last value read. On timeout it returns the
     * stale value or null, which the caller's assertEquals then reports.
     */
    private fun awaitChapter(id: String, chapter: Int): Int? {
        val end = System.currentTimeMillis() + 5_000
        var found: Int? = null
        while (System.currentTimeMillis() < end) {
            found = offMain { NovelDaoManager.getNovelById(id)?.unlockChapter }
            if (found == chapter) break
            Thread.sleep(20)
        }
        return found
    }

    @Test
    fun insertIfAbsentKeepsTheRowThenUpdateChangesIt() {
        App.context = RuntimeEnvironment.getApplication()
        assertNull(offMain { NovelDaoManager.getNovelById("n1") })
        NovelDaoManager.insert(NovelBean("n1"))
        // A NovelBean built from the id alone ends up stored with unlockChapter 2.
        assertEquals(2, awaitChapter("n1", 2))
        NovelDaoManager.insert(NovelBean("n1", 7))
        offMain { AppDatabase.getDatabase(App.context).novelDao().insertIfNotExists(NovelBean("n1", 9)) }
        // Neither the manager's insert with 7 nor the DAO's insertIfNotExists with 9 replaced the
        // stored row, so the chapter is still 2.
        assertEquals(2, offMain { NovelDaoManager.getNovelById("n1")?.unlockChapter })
        NovelDaoManager.update(NovelBean("n1", 5))
        assertEquals(5, awaitChapter("n1", 5))
    }
}
