/*
 * Handles the asynchronous result of an ad request on OkHttp's callback thread and hands the
 * outcome to an AdLoadListener on the main thread. Transport errors become fail(-99, ...). A body
 * that is read is parsed as BaseResult JSON. Only code 200 with a non-empty seatbid list reaches
 * success, and that success is then reported. A 200 without bids is reported as a failure instead.
 */
package com.quabelio.qckj.yhc.base

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.quabelio.qckj.yhc.bean.BaseResult
import com.quabelio.qckj.yhc.utils.LogUtil
import com.quabelio.qckj.yhc.utils.ReportUtil
import com.google.gson.Gson
import com.google.gson.JsonParseException
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class ResponseCallback(
    private val context: Context,
    private val listener: YhcAdBaseLoader.AdLoadListener, private val startTime: Long
) : Callback {

    companion object {
        private fun notifyFailure(listener: YhcAdBaseLoader.AdLoadListener, e: IOException) {
            listener.fail(-99, "request onFailure" + e.message)
        }

        private fun handleResponse(value: String, listener: YhcAdBaseLoader.AdLoadListener) {
            // An empty or non-JSON body parses as a result without a code, which fails below.
            val baseResult = try {
                Gson().fromJson(value, BaseResult::class.java)
            } catch (e: JsonParseException) {
                null
            } ?: BaseResult()
            when (baseResult.code) {
                200 -> {
                    val yhcAd = baseResult.data
                    // A 200 with no data, a null seatbid or an empty seatbid list counts as no ad;
                    // for example {"code":200,"data":{"seatbid":[]}} fails with code 200 and the
                    // raw body as its message.
                    val isAdNull =
                        yhcAd == null || yhcAd.seatbid == null || yhcAd.seatbid?.isEmpty() == true
                    if (isAdNull) {
                        LogUtil.e("getYhcAd fail>>$value")
                        listener.fail(200, value)
                        // 上报返回结果
                        ReportUtil.confirmReport(1, 2, "", null)
                    } else {
                        // The check above guarantees that yhcAd is non-null here.
                        listener.success(yhcAd!!)
                        // 上报返回结果
                        ReportUtil.confirmReport(1, 1, "", yhcAd)
                    }
                }
                else -> {
                    // Any non-200 code is passed through as the error code, with the raw body as
                    // the message, and is not reported.
                    listener.fail(baseResult.code, value)
                    LogUtil.d("baseResult code != 200>>$value")
                }
            }
        }
    }

    override fun onFailure(call: Call, e: IOException) {
        LogUtil.d("getYhcAd onFailure>>" + e.message)
        // Any context may be passed in, so this reaches the main thread through its looper.
        Handler(Looper.getMainLooper()).post {
            notifyFailure(listener, e)
        }
    }

    @Throws(IOException::class)
    override fun onResponse(call: Call, response: Response) {
        LogUtil.i("获取广告 --- 返回response==${System.currentTimeMillis() - startTime}")
        // With no body the listener is never called, so a caller waiting on it receives neither
        // success nor fail.
        if (response.body() == null) {
            LogUtil.i("response.body == null")
            return
        }
        val value = response.body()!!.string()
        Handler(Looper.getMainLooper()).post {
            handleResponse(value, listener)
        }

    }
}
