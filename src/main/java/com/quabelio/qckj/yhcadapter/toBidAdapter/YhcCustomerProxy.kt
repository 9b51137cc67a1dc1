/*
 * Initializes the Yhc SDK on behalf of the WM custom adapter framework. initializeADN reads appId,
 * userId and pubId from the custom_info JSON, checks appId and context, and then starts YhcAdInit.
 * It maps YhcAdInit's result onto callInitSuccess or callInitFail, and each failure path reports
 * its own negative code.
 */
package com.quabelio.qckj.yhcadapter.toBidAdapter

import android.content.Context
import com.quabelio.qckj.yhc.YhcAdInit
import com.quabelio.qckj.yhc.base.YhcSdkInitListener
import com.quabelio.qckj.yhc.utils.LogUtil
import com.velrilio.sdk.custom.WMCustomAdapterProxy
import org.json.JSONObject

class YhcCustomerProxy : WMCustomAdapterProxy() {

    override fun baseOnToBidCustomAdapterVersion(): Int {
        return 2
    }


    override fun getNetworkSdkVersion(): String {
        return "2.0.4"

    }


    override fun initializeADN(context: Context?, serverExtra: MutableMap<String, Any>?) {
        try {
            val customInfoStr =  serverExtra?.get("custom_info") as String?
            val customInfoJson = JSONObject(customInfoStr)
            val appId = customInfoJson.optString("appId")
            val userId = customInfoJson.optString("userId")
            val pubId = customInfoJson.optString("pubId")
            LogUtil.d("FireFly appId :  $appId")
            // appId is checked before context, so when both are missing the error is -101; empty
            // userId and pubId values are passed on unchecked.
            if(appId.isEmpty()){
                callInitFail(-101,"Yhc-appId为空")
                return
            }
            if(context == null){
                callInitFail(-102,"Yhc-context为空")
                return
            }
            YhcAdInit.getInstance().init(context,appId,userId,pubId,object :
                YhcSdkInitListener {
                override fun onInitSuccess() {
                    callInitSuccess()
                }

                override fun onInitFail(msg: String?) {
                    callInitFail(-103,"Yhc-SDK初始化失败 $msg")
                }
            })
        } catch (e: Throwable) {
            // Parse errors, including a missing custom_info, end up here as -100.
            e.printStackTrace()
            callInitFail(-100,"Yhc-适配器初始化Catch ${e.message}")
            LogUtil.e("FireFly init fail " + e.message)
        }
    }

    override fun notifyPrivacyStatusChange() {

    }

}
