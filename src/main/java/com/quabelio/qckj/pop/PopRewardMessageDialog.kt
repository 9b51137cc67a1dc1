/*
 * Bottom popup telling the user the ad quota is used up and offering a download button. Pressing
 * it fetches a list of jump apps from ApiConfig.GET_JUMP_APP and parses each JSON entry into
 * JumpAppInfo through parseList and parseBean. It then compares each apk_name with the installed
 * package names. The first app in list order that is not installed has its download_url opened
 * through AppUtil.skipOut, and the popup dismisses; if every app is installed, nothing more
 * happens. A loading dialog covers the request and is closed on both success and failure.
 */
package com.quabelio.qckj.pop

import android.graphics.Color
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.common.ext.click
import com.common.utils.LogUtil
import com.quabelio.qckj.R
import com.quabelio.qckj.api.ApiConfig
import com.quabelio.qckj.api.HttpUtil
import com.quabelio.qckj.bean.JumpAppInfo
import com.quabelio.qckj.bean.RewardDialogBean
import com.quabelio.qckj.utils.AppUtil
import com.lxj.xpopup.core.BottomPopupView

class PopRewardMessageDialog(val activity: AppCompatActivity, val bean: RewardDialogBean) :
    BottomPopupView(activity) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_reward_message_download
    }

    override fun onCreate() {
        super.onCreate()

        findViewById<View>(R.id.tvContent).visibility = View.VISIBLE
        // The content view is made visible and its text is replaced with the fixed limit message.
        findViewById<TextView>(R.id.tvContent).text = "当前广告次数已上限"

        // Each tap starts a new request; the popup stays open until an app is opened or the close
        // button is pressed.
        findViewById<View>(R.id.btnDownload).click {
            getApps()
        }

        findViewById<View>(R.id.btnClose).click {
            dismiss()
        }
    }

    /**
     * Every close path, including the one in getApps, clears the background color before the base
     * dismiss runs.
     */
    override fun dismiss() {
        setBackgroundColor(Color.TRANSPARENT)
        super.dismiss()
    }

    /**
     * Exposes the base isShow state to callers outside the popup.
     */
    fun dialogIsShow(): Boolean {
        return isShow()
    }

    /**
     * 获取可执行的跳转
     */
    private fun getApps() {
        // Shown before the request; both callbacks below dismiss it as their first step.
        InternetLoadingDialog.create(context)
        HttpUtil.getInstance(context).doGet(ApiConfig.GET_JUMP_APP, object : HttpUtil.OkHttpCallBackListener {
            override fun success(body: String) {
                InternetLoadingDialog.dismissDialog()
                // A blank body ends silently, with the loading dialog already gone.
                if (body.isBlank()) return
                try {
                    val jsonObj = JSON.parseObject(body)
                    val code = jsonObj.getInteger("code")
                    // Any code other than 200, including a missing code that reads as null, logs
                    // msg and stops.
                    if (code != 200) {
                        Log.e("tag", "error: ${jsonObj.getString("msg")}")
                        return
                    }

                    // A missing data object makes getJSONObject return null and this chain throw;
                    // the catch below logs it.
                    val dataArray = jsonObj.getJSONObject("data")
                        .getJSONArray("list")


                    val list = parseList(dataArray);

                    // 获取已安装应用做比对
                    val allAppPkgNames = AppUtil.getAllInstallApp()

                    // Example: for [A installed, B not installed, C not installed], A is logged as
                    // present, B's download_url is opened and the popup dismisses, and C is never
                    // checked.
                    list.forEach { bean ->
                        // 安装包存在于手机的需要排查
                        // apk名称
                        val pkgName = bean.apk_name
                        // 软件名称
                        val title = bean.remark
                        if (allAppPkgNames.contains(pkgName)) {
                            // 已安装则进行下一次遍历
                            LogUtil.d("==== $title 存在")
                            // Moves on to the next element only; it does not leave success.
                            return@forEach
                        } else {
                            LogUtil.d("==== $title 不存在")
                            AppUtil.skipOut(context, bean.download_url)
                            dismiss()
                            // This non-local return exits success itself, so at most one app is
                            // opened per response.
                            return
                        }
                    }

                } catch (e: Exception) {
                    Log.e("tag", "JSON解析异常: ${e.localizedMessage}")
                }
            }

            override fun failure(e: Exception) {
                InternetLoadingDialog.dismissDialog()
                Log.e("tag", "request failed: ${e.localizedMessage}")
            }
        })
    }

    /**
     * 从json数组中解析出跳转应用对象列表
     */
    fun parseList(dataArray: JSONArray): List<JumpAppInfo> {
        // Pre-sized to the array length; elements keep server order, which decides which app
        // getApps opens.
        val list: MutableList<JumpAppInfo> = java.util.ArrayList(dataArray.size)
        for (i in 0 until dataArray.size) {
            val configObj = dataArray.getJSONObject(i)
            val bean: JumpAppInfo = parseBean(configObj)
            list.add(bean)
        }
        return list
    }

    /**
     * 每个JumpAppInfo对象的json对象解析
     */
    fun parseBean(configObj: JSONObject): JumpAppInfo {
        //id,company_id,title,logo,apk_name,download_url,is_recommend,isHot,create_at,remark,status,sort,file_id,
        val id = configObj.getIntValue("id")
        // getIntValue yields 0 for a missing or null number, while getString yields null for
        // missing text.
        val company_id = configObj.getIntValue("company_id")
        val status = configObj.getIntValue("status")
        val is_recommend = configObj.getIntValue("is_recommend")
        val sort = configObj.getIntValue("sort")
        val isHot = configObj.getIntValue("isHot")
        val create_at = configObj.getString("create_at")
        // Declared as non-null String, so a missing title throws here; inside getApps that ends in
        // the catch that logs a parse error.
        val title: String = configObj.getString("title")
        val apk_name = configObj.getString("apk_name")
        val remark = configObj.getString("remark")
        val logo = configObj.getString("logo")
        val file_id = configObj.getString("file_id")
        val download_url = configObj.getString("download_url")
        // Arguments are positional, so their order must match the JumpAppInfo constructor.
        return JumpAppInfo(
            id,
            company_id,
            title,
            status,
            isHot,
            is_recommend,
            sort,
            logo,
            remark,
            create_at,
            file_id,
            download_url,
            apk_name,
            download_url
        )
    }

}
