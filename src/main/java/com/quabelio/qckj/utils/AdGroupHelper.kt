/*
 * Fetches the ad group config for one posId and rebuilds PlaceIdManager from it. Each group in
 * data becomes a PlaceIdConfigBean with its eCPM, PlaceType and list of PlaceIdData (place id, max
 * request times, max request interval). The new groups are appended after the factory's configs
 * before initData is called. Everything runs in HttpUtil's callbacks, and errors are only logged.
 */
package com.quabelio.qckj.utils

import android.app.Activity
import android.util.Log
import com.alibaba.fastjson.JSON
import com.common.utils.adFilter.PlaceIdConfigBean
import com.common.utils.adFilter.PlaceIdData
import com.common.utils.adFilter.PlaceIdFactory
import com.common.utils.adFilter.PlaceIdManager
import com.common.utils.adFilter.PlaceType
import com.quabelio.qckj.api.ApiConfig
import com.quabelio.qckj.api.HttpUtil

/**
 * 广告位分组配置：按广告位请求分组配置，交给 PlaceIdManager（同 SplashActivity.adverGroupConfig 的数据格式）
 */
class AdGroupHelper private constructor() {

    fun adverGroupConfig(posId: String, activity: Activity) {
        HttpUtil.getInstance(activity).doGetParameter(ApiConfig.ADVER_GROUP_CONFIG, mapOf("posId" to posId),
            object : HttpUtil.OkHttpCallBackListener {
                override fun success(result: String) {
                    try {
                        val json = JSON.parseObject(result)
                        // A missing or non-200 code leaves PlaceIdManager as it was.
                        if (json.getInteger("code") != 200) return
                        val data = json.getJSONArray("data")
                        val list = (0 until data.size).map { i ->
                            val group = data.getJSONObject(i)
                            val ids = group.getJSONArray("placeIdDataList")
                            // Numbers arrive as strings and go through toInt, so "1500" works but
                            // "1500.5" throws. placeType must match a PlaceType name exactly or
                            // valueOf throws. Any such throw skips the whole update.
                            PlaceIdConfigBean(group.getString("ecpm").toInt(), PlaceType.valueOf(group.getString("placeType")),
                                (0 until ids.size).map { j ->
                                    val idData = ids.getJSONObject(j)
                                    PlaceIdData(idData.getString("placeId"), idData.getString("maxRequestTimes").toInt(),
                                        idData.getString("maxRequestInterval").toInt())
                                })
                        }
                        // Only the types the group config names change; the others keep their config.
                        PlaceIdManager.getInstance().initData(PlaceIdFactory.getInstance().placeIdConfigs + list)
                    } catch (e: Exception) {
                        Log.e("tag", "adverGroupConfig $posId: ${e.localizedMessage}")
                    }
                }

                // A failed request also leaves the current config in place.
                override fun failure(e: Exception) {
                    Log.e("tag", "adverGroupConfig request failed: ${e.localizedMessage}")
                }
            })
    }

    companion object {
        private val instance = AdGroupHelper()

        @JvmStatic
        fun getInstance(): AdGroupHelper = instance
    }
}
