package com.common.event

/** 微信登录授权码 */
data class WxLoginCallbackBean(val code: String)

/** 微信授权码，用于换取 openid */
data class WxPayLoginCallbackBean(val code: String)
