package com.quabelio.qckj.bean

/**
 * 登录令牌
 */
data class Token(val token: String? = "", val expire_time: Long? = 0)
