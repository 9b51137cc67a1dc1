/*
 * Holds update info in two nullable parts. isForceUpdate is text and defaults to "0".
 */
package com.quabelio.qckj.bean

/**
 * 版本更新信息
 */
data class UpdateBean(val andior: Andior? = null, val update: Update? = null) {
    data class Andior(val key: String? = "", val isForceUpdate: String? = "0", val downUrl: String? = "")
    data class Update(val updatetext: String? = "")
}
