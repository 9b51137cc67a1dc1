/*
 * Room row in novels keyed by novelId; unlockChapter defaults to 2.
 */
package com.common.database.novel

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "novels")
data class NovelBean(
    @PrimaryKey val novelId: String, // 小说的唯一标识
    var unlockChapter: Int = 2
)
