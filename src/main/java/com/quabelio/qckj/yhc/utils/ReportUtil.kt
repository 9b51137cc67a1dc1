/*
 * Posts one report per call, sending stage, type and desc as text, plus the first seatbid's price
 * when the ad has one.
 */
package com.quabelio.qckj.yhc.utils

import app.network.JsonPostClient
import com.quabelio.qckj.yhc.bean.YhcAd

/**
 * Reports each stage of an ad (1 server answer, 2 adapter events) with its result type to the yhc server.
 */
object ReportUtil {
    const val REPORT_URL = "https://yhc.example/api/report"

    @JvmStatic
    fun confirmReport(stage: Int, type: Int, desc: String, ad: YhcAd?) {
        val params = hashMapOf("stage" to "$stage", "type" to "$type", "desc" to desc)
        // A null ad or an empty seatbid list leaves price out; a seatbid with no price sends "0".
        ad?.seatbid?.firstOrNull()?.let { params["price"] = it.price ?: "0" }
        JsonPostClient.Holder.instance.post(REPORT_URL, params, null)
    }
}
