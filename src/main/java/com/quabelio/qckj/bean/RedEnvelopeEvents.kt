package com.quabelio.qckj.bean

/** 红包弹窗打开(false)/关闭(true)时暂停/恢复红包群轮播 */
data class RedEnvelopeLoop(val isLoop: Boolean)

/** 红包已领取，刷新红包状态 */
class RedEnvelopeReceive

/** 福袋提现 */
class GoBagWithdrawalMoney
