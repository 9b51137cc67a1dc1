/*
 * Builds the coin and lucky-bag reward popups and wires their receive and close callbacks to
 * AdManager.callJs, so the web page learns each outcome as "1" for true or "0" for false. The open
 * extensions show a popup and then load its ad. They tell showAd whether the popup was already on
 * screen before this call.
 */
package com.quabelio.qckj.pop

import androidx.appcompat.app.AppCompatActivity
import com.common.ext.show
import com.google.gson.Gson
import com.quabelio.qckj.bean.RewardDialogBean
import com.quabelio.qckj.utils.AdManager

/** 领金币弹窗：领取/关闭结果回传网页 rewardReceive、rewardClose（"1"/"0"） */
fun rewardCoinsPop(activity: AppCompatActivity) = PopRewardCoins(activity).apply {
    receiveCallback = { AdManager.getInstance().callJs("rewardReceive", if (it) "1" else "0") }
    closeCallback = { AdManager.getInstance().callJs("rewardClose", if (it) "1" else "0") }
}

/** 按网页传来的 RewardDialogBean JSON 显示；已显示时只刷新内容，不计信息流次数 */
fun PopRewardCoins.open(json: String) {
    // A null parse result ends here without showing anything; malformed JSON makes Gson throw out
    // of this method instead.
    val bean = Gson().fromJson(json, RewardDialogBean::class.java) ?: return
    // Read before show below, which would make it true; the earlier value is what tells showAd
    // that this is a refresh of a visible popup.
    val isShowing = isShow
    show(this, activity)
    showAd(bean, isShowing)
}

/** 福袋弹窗：领取/关闭结果回传网页 luckyBagReceive、luckyBagClose（"1"/"0"） */
fun luckyBagPop(activity: AppCompatActivity) = PopRewardLuckyBag(activity).apply {
    receiveCallback = { AdManager.getInstance().callJs("luckyBagReceive", if (it) "1" else "0") }
    closeCallback = { AdManager.getInstance().callJs("luckyBagClose", if (it) "1" else "0") }
}

fun PopRewardLuckyBag.open() {
    val isShowing = isShow
    show(this, activity)
    showAd(isShowing)
}
