/*
 * Room database with the single novels table at version 1, with no schema export. getDatabase
 * hands out one shared instance built from the application context, and callers reach NovelDao
 * through it.
 */
package com.common.database

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.common.database.novel.NovelBean
import com.common.database.novel.NovelDao

@Database(entities = [NovelBean::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun novelDao(): NovelDao

    companion object {
        // 定义数据库单例实例。
        @Volatile
        private var INSTANCE: AppDatabase? = null

        /**
         * 获取数据库单例实例。
         * @param context 应用程序上下文，用于构建数据库。
         * @return 数据库单例实例。
         */
        fun getDatabase(context: Context): AppDatabase {
            // Returns the cached instance if one is set; otherwise it builds one while locked on
            // the companion and caches it. @Volatile makes the stored value visible across
            // threads.
            return INSTANCE ?: synchronized(this) {
                // 构建数据库实例。
                val instance = Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "my_database"
                )
                    .build()
                INSTANCE = instance
                instance
            }
        }
    }
}
