package com.common.database.novel

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

/**
 * insertIfNotExists leaves an existing row untouched, unlockChapter included; insert uses Room's
 * default abort strategy and throws on a duplicate novelId.
 */
@Dao
interface NovelDao {
    /**
     *  如果不存在则插入，否则忽略。
     * @param novel 要插入的小说实体。
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertIfNotExists(novel: NovelBean)

    /**
     * 更新数据库中的小说。
     * @param novel 要更新的小说。
     */
    @Update
    fun update(novel: NovelBean)

    /**
     * 向数据库中插入一本新小说。
     * @param novel 要插入的小说。
     */
    @Insert
    suspend fun insert(novel: NovelBean)

    /**
     * 根据 ID 从数据库中删除一本小说。
     * @param novel 要删除的小说实体。
     */
    @Delete
    fun delete(novel: NovelBean)

    /**
     * 通过其唯一的小说 ID 获取一本小说。
     * @param novelId 要检索的小说的 ID。
     * @return 如果找到，则返回小说实体；否则返回 null。
     */
    @Query("SELECT * FROM novels WHERE novelId = :novelId")
    fun getNovelById(novelId: String): NovelBean?
}
