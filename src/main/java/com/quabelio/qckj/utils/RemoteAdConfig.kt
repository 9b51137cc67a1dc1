/*
 * Keeps one threshold list per ad format in shared mutable fields. The lists start from built-in
 * defaults and are replaced when parseFromJson reads a server response.
 */
package com.quabelio.qckj.utils

import android.util.Log
import com.blankj.utilcode.util.LogUtils
import com.common.utils.LogUtil
import org.json.JSONArray
import org.json.JSONObject

object RemoteAdConfig {
    var rewardThresholds: List<Int> = listOf(10, 10, 20)
    var interstitialThresholds: List<Int> = listOf(10, 10, 40)
    var nativeThresholds: List<Int> = listOf(10, 10, 40)
    var bannerThresholds: List<Int> = listOf(50)

    /**
     * Expects an object whose "data" holds the arrays jili, chaping, xxl and banner. Each element
     * is turned to text and then to Int, so ["15", 20] gives [15, 20]. A failure partway through
     * leaves the lists already parsed replaced and the rest at their old values.
     */
    fun parseFromJson(jsonStr: String) {
        try {
            val data = JSONObject(jsonStr).getJSONObject("data")
            LogUtils.e("ConfigParse", "parseFromJson: " + data)
            rewardThresholds =
                data.getJSONArray("jili").toList().map { it.toString().toInt() }
            interstitialThresholds =
                data.getJSONArray("chaping").toList().map { it.toString().toInt() }
            nativeThresholds =
                data.getJSONArray("xxl").toList().map { it.toString().toInt() }
            bannerThresholds =
                data.getJSONArray("banner").toList().map { it.toString().toInt() }
            LogUtil.e("ConfigParse","parseFromJson: "+interstitialThresholds)
        } catch (e: Exception) {
            Log.e("ConfigParse", "Failed to parse remote ad config: ${e.localizedMessage}")
        }
    }

    private fun JSONArray.toList(): List<Any> {
        val list = mutableListOf<Any>()
        for (i in 0 until length()) {
            list.add(get(i))
        }
        return list
    }
}
