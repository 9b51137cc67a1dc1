/*
 * Keeps at most one web page, held weakly, as the target of callJs, so the bridge never keeps a
 * destroyed page alive. A newer register simply replaces the older page.
 */
package com.quabelio.qckj.utils

import android.util.Log
import java.lang.ref.WeakReference

/**
 * 原生 → H5 的调用入口：网页所在页面（BaseWebActivity）创建时 register，销毁时 unregister，
 * 其余地方（弹窗、Fragment、服务）通过 callJs 调用网页函数。
 */
class AdManager private constructor() {

    /** 承载网页、能执行网页函数的页面 */
    fun interface JsPage {
        fun callJs(name: String, arg: String)
    }

    private var page: WeakReference<JsPage>? = null

    fun register(jsPage: JsPage) {
        page = WeakReference(jsPage)
    }

    fun unregister(jsPage: JsPage) {
        // Clears only when the caller is the page registered now, so a page torn down after a
        // newer one registered cannot unhook the newer page.
        if (page?.get() === jsPage) page = null
    }

    @JvmOverloads
    fun callJs(name: String, arg: String? = "") {
        // With no page, or one already collected, the call is logged and dropped; nothing is
        // queued for later.
        val target = page?.get()
        if (target == null) {
            Log.w("AdManager", "no web page for $name")
            return
        }
        target.callJs(name, arg ?: "")
    }

    companion object {
        private val instance = AdManager()

        @JvmStatic
        fun getInstance(): AdManager = instance
    }
}
