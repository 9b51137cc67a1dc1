/*
 * Runtime exception carrying a code, an optional message and optional data text.
 */
package com.zaldadex.service.bean

data class ApiError(val code: Int, val msg: String?, val data: String? = "") : RuntimeException()
