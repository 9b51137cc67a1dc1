/*
 * Base Application that publishes itself through the static context and installs MultiDex. Only in
 * the main process does it set up Toaster, open the Room database and run the subclass's init().
 */
package com.common

import android.app.Application
import android.content.Context

import androidx.multidex.MultiDex

import com.blankj.utilcode.util.ProcessUtils
import com.blankj.utilcode.util.SPUtils
import com.common.database.AppDatabase
import com.hjq.toast.Toaster
import com.therouter.TheRouter

abstract class App : Application() {

    abstract fun init()

    companion object {
        @JvmStatic
        lateinit var context: Application
    }

    var isDebug = true

    /**
     * 重写 attachBaseContext 以安装 MultiDex。
     * 此方法会在应用程序启动时被调用。
     * @param base 应用程序的基础上下文。
     */
    override fun attachBaseContext(base: Context) {
        // TheRouter's debug flag is set true here no matter what isDebug holds.
        TheRouter.isDebug = true
        super.attachBaseContext(base)
        // 初始化 MultiDex
        MultiDex.install(base)
    }

    override fun onCreate() {
        super.onCreate()
        // This is set before the process check, so App.context exists in every process.
        // NovelDaoManager reads it when first used.
        context = this
        if (ProcessUtils.isMainProcess()) {
            // 初始化 Toaster
            Toaster.init(this)
            // 初始化数据库
            AppDatabase.getDatabase(this)
            init()
        }
        // This write sits outside the main-process check, so it runs in every process.
        SPUtils.getInstance().put("getAppFdf","26b1ef82c")
    }
}
