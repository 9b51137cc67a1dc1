package com.quabelio.qckj.bean

/**
 * 领取奖励的金额
 */
data class RewardDialogBean(val unclaimed_coins: String?, val state: Int, val blessing_bag_coins: String)
