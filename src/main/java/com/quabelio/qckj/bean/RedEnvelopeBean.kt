package com.quabelio.qckj.bean

/**
 * 红包详情
 */
data class RedEnvelopeBean(val type:Int,val avatar:String,val nickname:String,val msg:String?="",var isClicked:Boolean=false)
