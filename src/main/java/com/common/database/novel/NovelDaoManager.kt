/*
 * Writes go through CoroutineScopeUtil.launch and return without waiting, while getNovelById
 * queries on the caller's thread.
 */
package com.common.database.novel

import com.common.App
import com.common.database.AppDatabase
import com.common.utils.CoroutineScopeUtil

object NovelDaoManager {
    /**
     * Resolved on first access, which needs App.context already set by App.onCreate.
     */
    private val db = AppDatabase.getDatabase(App.context)
    private val novelDao = db.novelDao()

    fun insert(novel: NovelBean) {
        CoroutineScopeUtil.launch {
            novelDao.insertIfNotExists(novel)
        }
    }

    fun update(novel: NovelBean) {
        CoroutineScopeUtil.launch {
            novelDao.update(novel)
        }
    }

    fun getNovelById(novelId: String): NovelBean? {
        return novelDao.getNovelById(novelId)
    }
}
