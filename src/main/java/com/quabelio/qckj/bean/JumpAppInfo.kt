package com.quabelio.qckj.bean

/**
 * 跳转app的信息
 */
data class JumpAppInfo(
    val id: Int,
    val company_id: Int,
    val title: String,
    val status: Int,
    val is_hot: Int,
    val is_recommend: Int,
    val sort: Int,
    val logo:String?="",
    val remark:String?="",
    val create_at:String?="",
    val file_id:String?="",
    val download_url:String?="",
    val apk_name:String?="",
    val tags:String?=""
)
