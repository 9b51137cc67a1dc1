/*
 * Runs the app's launch screen. Once the user has accepted the privacy terms, it fetches ad
 * placement rules from the server, starts the OAID and Huoshan helpers, and shows two splash ads
 * one after the other inside rlSplash before opening MainActivity. The first ad's close or error
 * starts the second ad, and the second ad's close or error calls gotoMainActivity. Each ad that
 * loads reports its eCPM, network and device details to the KAI_PING endpoint. A fake progress bar
 * runs while ads load, and the canJumpImmediately flag, set in onResume and cleared in onPause,
 * delays navigation until this screen is in front.
 */
package com.quabelio.qckj

import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import cn.shuzilm.core.Main
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.common.App
import com.common.receiver.BatteryReceiver
import com.common.utils.DeviceUtils
import com.common.utils.HsUtils
import com.common.utils.LocalCommonInfo
import com.common.utils.LogUtil
import com.common.utils.SPUtils
import com.common.utils.StatusBarUtil
import com.common.utils.adFilter.PlaceIdConfigBean
import com.common.utils.adFilter.PlaceIdData
import com.common.utils.adFilter.PlaceIdManager
import com.common.utils.adFilter.PlaceType
import com.quabelio.qckj.ad.ThirdAdSdk
import com.quabelio.qckj.ad.listener.SplashListener
import com.quabelio.qckj.api.ApiConfig
import com.quabelio.qckj.api.HttpUtil
import com.quabelio.qckj.databinding.ActivitySplashBinding
import com.velrilio.sdk.models.AdInfo

class SplashActivity : AppCompatActivity() {
    private var batteryReceiver: BatteryReceiver? = null
    private var vb: ActivitySplashBinding? = null
    
    // 两个开屏状态
    private var firstAdLoaded = false // 第一个开屏广告是否加载完毕
    private var secondAdLoaded = false // 第二个开屏广告是否加载完毕
    private var firstAdFinished = false // 第一个开屏广告是否结束 (关闭或失败)
    private var secondAdFinished = false // 第二个开屏广告是否结束 (关闭或失败)
    
    /**
     * Controls whether gotoMainActivity may navigate right away. It is true between onResume and
     * onPause. When gotoMainActivity is called while the screen is paused, it sets this flag so
     * that the next onResume performs the jump.
     */
    private var canJumpImmediately = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vb = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(vb!!.root)
        StatusBarUtil.immersive(this)

        // 注册广播
        batteryReceiver = BatteryReceiver()
        // Listens for battery changes for the life of the activity; the unregister call in
        // onDestroy pairs with this registration.
        registerReceiver(
            batteryReceiver,
            IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        )
        // The OAID, Huoshan and ad SDKs start in startSdks only once the user has agreed to the
        // privacy policy; the first launch asks, and refusing closes the app.
        if (LocalCommonInfo.isAgreement()) {
            startSdks()
            return
        }
        // The dialog cannot be cancelled, so the user must pick a button. Agreeing stores the
        // choice, so later launches take the branch above and skip the dialog.
        AlertDialog.Builder(this)
            .setMessage("请阅读并同意《用户协议》和《隐私政策》后使用")
            .setCancelable(false)
            .setPositiveButton("同意") { _, _ ->
                LocalCommonInfo.setAgreement(true)
                startSdks()
            }
            .setNegativeButton("不同意") { _, _ -> finish() }
            .show()
    }

    private fun startSdks() {
        // 初始化OAID SDK
        Main.getOpenAnmsID(this) { oaid ->
            LogUtil.d("oaid  ==== "+oaid)
            SPUtils.putString("KEY_OAID",oaid)
        }
        // Default value written before the config request. If the server answers with code 200,
        // adverGroupConfig overwrites it with the number carried in msg.
        SPUtils.putInt("gdt_error_times",3)
        // ADVER_REQUEST_CONFIG
        adverGroupConfig()
        // 初始化火山SDK
        initHuoshan()
        // 初始化开屏广告SDK
        initAd()
    }
    
    private fun initHuoshan() {
        HsUtils.init()
    }

    private fun initAd() {

        // Sentinel eCPM. The first ad overwrites it unconditionally, while the second ad
        // overwrites it only if it still equals this value. For example, if the first ad errors
        // without loading, "9999" remains and the second ad's eCPM is stored.
        SPUtils.putString("eCPM", "9999")
        LogUtil.d("initAd   ==== eCPM-string="+SPUtils.getString("eCPM"))

        // 初始化后再拉开屏广告
        vb?.progressSeekBar?.visibility = View.VISIBLE
        // The first splash is requested only from the init callback, so the ad chain starts after
        // the SDK reports ready, while the fake progress below starts at once.
        ThirdAdSdk.init(this, "YOUR_AD_APP_ID") {
            loadFirstSplashAd()
        }
        // 启动模拟加载进度
        simulateAdLoadingProgress()
    }

    private fun loadFirstSplashAd() {
        LogUtil.d("loadFirstSplashAd   ====")
        // Loading hides the progress bar. Both close and error mark the first ad finished and
        // start the second ad, so the second ad is requested whether the first was shown or
        // failed.
        ThirdAdSdk.startSplash(this@SplashActivity, "1146354311928516", vb!!.rlSplash, object :
            SplashListener() {
            override fun onAdLoaded(adInfo: AdInfo?) {
                super.onAdLoaded(adInfo)
                LogUtil.d("第一个开屏广告加载成功  ：$adInfo")
                adInfo?.let {
                    SPUtils.putString("eCPM", it.geteCPM())
                }
                toRequestKaiPing(adInfo)
                firstAdLoaded = true
                vb?.progressSeekBar?.visibility = View.GONE
            }
            
            override fun close(closeType: Int?) {
                super.close(closeType)
                LogUtil.d("第一个开屏广告关闭")
                firstAdFinished = true
                loadSecondSplashAd()
            }
            
            override fun onError(errorCode: Int?, errorMessage: String?) {
                super.onError(errorCode, errorMessage)
                LogUtil.e("第一个开屏广告错误: $errorMessage")
                firstAdFinished = true
                loadSecondSplashAd()
            }
        })
    }

    private fun loadSecondSplashAd() {
        vb?.progressSeekBar?.visibility = View.VISIBLE
        LogUtil.d("loadSecondSplashAd ====")
        // Uses the same placement and container as the first ad. Either ending of this ad hides
        // the progress bar and tries to open MainActivity.
        ThirdAdSdk.startSplash(this@SplashActivity, "1146354311928516", vb!!.rlSplash, object : SplashListener() {
            override fun onAdLoaded(adInfo: AdInfo?) {
                super.onAdLoaded(adInfo)
                LogUtil.d("第二个开屏广告加载成功  ：$adInfo")

                adInfo?.let {
                    // The value is still the sentinel from initAd only when the first ad never
                    // loaded with info.
                    if( SPUtils.getString("eCPM") == "9999"){
                        SPUtils.putString("eCPM", it.geteCPM())
                    }
                }
                toRequestKaiPing(adInfo)
                secondAdLoaded = true
                vb?.progressSeekBar?.visibility = View.GONE
            }
            
            override fun close(closeType: Int?) {
                super.close(closeType)
                LogUtil.d("第二个开屏广告关闭")
                secondAdFinished = true
                vb?.progressSeekBar?.visibility = View.GONE
                gotoMainActivity()
            }
            
            override fun onError(errorCode: Int?, errorMessage: String?) {
                super.onError(errorCode, errorMessage)
                LogUtil.e("第二个开屏广告错误: $errorMessage")
                secondAdFinished = true
                vb?.progressSeekBar?.visibility = View.GONE
                gotoMainActivity()
            }
        })
    }

    /**
     * Posts details of a loaded ad to KAI_PING. The reply is only logged, so nothing on this
     * screen depends on the request succeeding. adInfo must not be null, because it is
     * dereferenced with !!.
     */
    fun toRequestKaiPing(adInfo: AdInfo?) {
        val params = HashMap<String, String>()
        params["networkPlacementId"] = adInfo!!.networkPlacementId
        params["ecpm"] = adInfo.geteCPM()
        params["networkName"] = adInfo.networkName
        params["brand"] = Build.BRAND
        params["brand_model"] = Build.MODEL
        params["device_id"] =
            DeviceUtils.getDeviceId(App.context)

        HttpUtil.getInstance(this).doPost(
            ApiConfig.KAI_PING,
            params,
            object : HttpUtil.OkHttpCallBackListener {
                override fun success(result: String?) {
                    Log.i("111111", "success: $result")
                }
                override fun failure(e: Exception?) {
                    Log.i("111111", "error: ${e?.message}")
                }
            })
    }

    private fun simulateAdLoadingProgress() {
        // A background thread advances the bar by 2 every 50 ms. The loop body runs 51 times,
        // since progress values 0 through 100 all pass the check, so it lasts about 2.5 seconds
        // regardless of real ad loading. UI writes are posted to the main looper because views may
        // only be touched on that thread.
        Thread {
            var progress = 0
            val handler = Handler(Looper.getMainLooper())
            while (progress <= 100) {
                Thread.sleep(50)
                progress += 2
                handler.post {
                    vb?.progressSeekBar?.progress = progress
                }
            }
        }.start()
    }

    /**
     * Fetches the placement rules. On code 200, msg is parsed as an integer for gdt_error_times
     * and data as a list of placement configs. A non-numeric msg or malformed data throws and is
     * caught below; if msg itself fails to parse, the stored count and PlaceIdManager are left
     * untouched.
     */
    private fun adverGroupConfig() {
        HttpUtil.getInstance(this).doGet(
            ApiConfig.ADVER_FILTER_CONFIG,
            object : HttpUtil.OkHttpCallBackListener {
                override fun success(
                    result: String
                ) {
                    if (result.isBlank()) {
                        return
                    }
                    try {
                        val resultJson = JSON.parseObject(result)
                        val code = resultJson.getInteger("code")

                        if (code != null && code == 200) {
                            val msg = resultJson.getString("msg")
                            val gdtErrorTimes = msg.toInt()
                            SPUtils.putInt("gdt_error_times", gdtErrorTimes)

                            val dataArray =
                                resultJson.getJSONArray("data")
                            val placeIdConfigBeans =
                                parsePlaceIdConfigList(dataArray)

                            val placeIdConfigBeansList =
                                mutableListOf<PlaceIdConfigBean>()
                            for (placeIdConfigBean in placeIdConfigBeans) {
                                val placeIdDataList =
                                    placeIdConfigBean.placeIdDataList
                                // Only configs with exactly six entries are kept; any config of
                                // another size is dropped and never reaches PlaceIdManager.
                                if (placeIdDataList != null && !placeIdDataList.isEmpty() && placeIdDataList.size == 6) {
                                    for ((index, placeIdData) in placeIdDataList.withIndex()) {
                                        // Entries 4 and 5 are folded into entries 0 and 2 as their
                                        // second place IDs. For example, if entry 0 has
                                        // maxRequestTimes 3 and entry 4 has 2, entry 0 becomes 5
                                        // and receives entry 4's placeId together with its own
                                        // original 3. Entries 1 and 3 are left as they are.
                                        when (index) {
                                            0 -> {
                                                val ownRequestTimes =
                                                    placeIdData.maxRequestTimes
                                                placeIdData.maxRequestTimes =
                                                    placeIdData.maxRequestTimes + placeIdDataList[4].maxRequestTimes
                                                placeIdData.setSecondPlaceId(
                                                    placeIdDataList[4].placeId,
                                                    ownRequestTimes
                                                )
                                            }
                                            2 -> {
                                                val ownRequestTimes =
                                                    placeIdData.maxRequestTimes
                                                placeIdData.maxRequestTimes =
                                                    placeIdData.maxRequestTimes + placeIdDataList[5].maxRequestTimes
                                                placeIdData.setSecondPlaceId(
                                                    placeIdDataList[5].placeId,
                                                    ownRequestTimes
                                                )
                                            }
                                        }
                                    }
                                    // Removing the last element twice drops entry 5 and then entry
                                    // 4, leaving four entries. This must run after the loop,
                                    // because the loop reads indices 4 and 5.
                                    placeIdDataList.removeAt(placeIdDataList.size - 1)
                                    placeIdDataList.removeAt(placeIdDataList.size - 1)
                                    placeIdConfigBeansList.add(placeIdConfigBean)
                                }
                            }
                            // Hands the kept configs to PlaceIdManager; when no config qualifies,
                            // the list passed is empty.
                            PlaceIdManager.getInstance().initData(placeIdConfigBeansList)
                        } else {
                            val msg = resultJson.getString("msg")
                            Log.e("tag", "ADVER_REQUEST_CONFIG error: $msg")
                        }
                    } catch (e: Exception) {
                        Log.e("tag", "ADVER_REQUEST_CONFIG JSON解析异常: ${e.localizedMessage}")
                    }
                }

                override fun failure(e: Exception) {
                    Log.e("tag", "adverGroupConfig request failed: ${e.localizedMessage}")
                }
            })
    }


    // 1. 将 JSONArray 转换为 List<PlaceIdConfigBean>
    fun parsePlaceIdConfigList(dataArray: JSONArray): List<PlaceIdConfigBean> {
        // Keeps the source order. A failure while parsing any element throws out of this method,
        // so the caller never receives a partial list.
        val size = dataArray.size // 获取 JSONArray 的大小

        // 初始化一个容量为 size 的 ArrayList
        val placeIdConfigBeans = ArrayList<PlaceIdConfigBean>(size)

        // 使用普通的 for 循环遍历 JSONArray
        for (i in 0 until size) {
            val configObj = dataArray.getJSONObject(i) // 获取当前索引的 JSONObject

            // 解析为 PlaceIdConfigBean
            val parsedConfig = parsePlaceIdConfigBean(configObj)

            // 将解析后的数据加入到列表中
            placeIdConfigBeans.add(parsedConfig)
        }

        return placeIdConfigBeans
    }

    // 1. 解析单个 JSONObject
    fun parsePlaceIdConfigBean(configObj: JSONObject): PlaceIdConfigBean {
        // ecpm arrives as a string; toInt throws NumberFormatException on non-numeric text.
        // valueOf throws IllegalArgumentException when placeType does not match a PlaceType
        // constant name exactly.
        val ecpm = configObj.getString("ecpm").toInt() // 将字符串转换为整数
        val placeType = PlaceType.valueOf(configObj.getString("placeType")) // 将字符串转换为枚举类型
        val placeIdDataListArray = configObj.getJSONArray("placeIdDataList")

        // 2. 调用方法解析 placeIdDataList
        val placeIdDataList = parsePlaceIdDataList(placeIdDataListArray)

        // 返回一个新的 PlaceIdConfigBean 对象
        return PlaceIdConfigBean(ecpm, placeType, placeIdDataList)
    }

    // 2. 解析 placeIdDataList 的方法
    fun parsePlaceIdDataList(dataListArray: JSONArray): List<PlaceIdData> {
        val placeIdDataList = ArrayList<PlaceIdData>(dataListArray.size)

        for (i in 0 until dataListArray.size) {
            // 获取每个 JSONObject 并解析为 PlaceIdData 对象
            val dataObj = dataListArray.getJSONObject(i)
            val placeIdData = parsePlaceIdData(dataObj)
            placeIdDataList.add(placeIdData)
        }

        return placeIdDataList
    }

    // 3. 解析单个 PlaceIdData 对象
    fun parsePlaceIdData(dataObj: JSONObject): PlaceIdData {
        val placeId = dataObj.getString("placeId")
        // Both limits arrive as strings and are converted here; non-numeric text throws, and the
        // catch in adverGroupConfig turns that into a logged error.
        val maxRequestTimes = dataObj.getString("maxRequestTimes").toInt() // 将字符串转换为整数
        val maxRequestInterval = dataObj.getString("maxRequestInterval").toInt() // 将字符串转换为整数

        // 返回一个新的 PlaceIdData 对象
        return PlaceIdData(placeId, maxRequestTimes, maxRequestInterval)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate.
        unregisterReceiver(batteryReceiver)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // 按下BACK，不处理,不要finish
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consuming BACK keeps the user on the splash until the ad chain navigates; all other
            // keys get the default handling.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        // If gotoMainActivity was called while the screen was paused, it left the flag true, so
        // returning here performs the delayed jump. The flag is then set for the resumed state.
        if (canJumpImmediately) {
            gotoMainActivity()
        }
        canJumpImmediately = true
    }

    override fun onPause() {
        super.onPause()
        // Cleared so that an ad ending while this screen is covered defers navigation instead of
        // starting MainActivity from the background.
        canJumpImmediately = false
    }

    private fun gotoMainActivity() {
        // For example, if the second ad closes while the screen is resumed, the flag is true and
        // MainActivity starts now. If the ad closes while the screen is paused, the flag becomes
        // true and onResume performs the jump.
        if (canJumpImmediately) {
            startActivity(Intent(this@SplashActivity, MainActivity::class.java))
            finish()
        } else {
            canJumpImmediately = true
        }
    }


}
