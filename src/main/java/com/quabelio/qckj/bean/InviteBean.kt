package com.quabelio.qckj.bean

/**
 * 邀请海报信息
 */
data class InviteBean(val url: String? = "", val avatar: String? = "", val nickname: String? = "", val user_code: String? = "")
