/*
 * Every callback defaults to a no-op, so callers override only the events they need.
 */
package com.quabelio.qckj.ad.listener

open class BannerListener {
    open fun loadSuccess() {

    }

    open fun show() {

    }

    open fun close() {

    }

    open fun onError(code: Int? = null, msg: String? = "") {

    }
}
