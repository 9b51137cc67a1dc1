/*
 * Shows a feed of red-envelope rows that grows one row at a time, drawing from a queue that a
 * remote request fills once. On the first onResume, an observer is attached to dataResults and
 * requestResult runs. Each list it delivers is appended to `list`, and showRedData seeds the
 * adapter and schedules mHandler. Each handler step moves the head of the queue into the adapter
 * and calls showRedData again, so the loop keeps itself going until the fragment is paused or
 * hidden, or a RedEnvelopeLoop event stops it. EventBus events, received between onCreateView and
 * onDestroyView, update the coin counters, mark tapped rows and toggle the loop, while the two tab
 * buttons restyle themselves and call AdManager hooks.
 */
package com.quabelio.qckj.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.common.ext.click
import com.common.ext.tryCatch
import com.common.utils.CoroutineScopeUtil
import com.common.utils.LogUtil
import com.common.utils.SPUtils
import com.common.utils.SysUtils
import com.common.utils.UnPeekLiveData
import com.quabelio.qckj.R
import com.quabelio.qckj.adapter.RedEnvelopeAdapter
import com.quabelio.qckj.adapter.RedEnvelopeEntity
import com.quabelio.qckj.api.HttpUtil
import com.quabelio.qckj.api.ServiceRepository
import com.quabelio.qckj.bean.GoBagWithdrawalMoney
import com.quabelio.qckj.bean.LoginSuccessBean
import com.quabelio.qckj.bean.RedEnvelopeBean
import com.quabelio.qckj.bean.RedEnvelopeLoop
import com.quabelio.qckj.bean.RedEnvelopeReceive
import com.quabelio.qckj.databinding.FragmentRedEnvelopeBinding
import com.quabelio.qckj.utils.AdManager
import com.quabelio.qckj.utils.SharedPreferencesUtil

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Construction goes through newInstance so the "JSON" argument is always set in the arguments
 * bundle. The public no-arg constructor is for the fragment manager, which recreates the fragment
 * with its saved arguments.
 */
class RedEnvelopeFragment : Fragment() {
    /**
     * Each flag lets its button's popup appear only once per fragment instance; later taps only
     * restyle the buttons.
     */
    private var isRedPacketPopupShown = false
    private var isPurePopupShown = false
    companion object {
        /**
         * The string is expected as two comma-separated values, which requestResult sends as the
         * app-id and company-code headers.
         */
        fun newInstance(json: String): RedEnvelopeFragment {
            val args = Bundle()
            args.putString("JSON", json)
            val fragment = RedEnvelopeFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so outside that window every access sees
     * null.
     */
    internal var mBinding: FragmentRedEnvelopeBinding? = null
    internal var mPreTime: Long = 0L
    /**
     * True while a RedEnvelopeLoop event has stopped the feed, so onResume does not restart it.
     */
    internal var mRedPopShow: Boolean = false

    private var popupWindow: PopupWindow? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The tapped row is recorded and the page opens the red envelope. receiveRedUpdateState
        // later marks that row as received.
        mRedEnvelopeAdapter.addOnItemChildClickListener(R.id.ivRedClick) { adapter, view, pos ->
            tryCatch {
                // Kept until a RedEnvelopeReceive event arrives; a second tap before then
                // overwrites it, so the event marks the most recently tapped row.
                mClickPos = pos
                AdManager.getInstance().callJs("onRedEnvelope")
            }
        }
    }

    /**
     * Guards the one-time observer registration and request in onResume.
     */
    private var mFirstLoad = true


    @SuppressLint("CheckResult")
    internal fun pauseScroll() {
        // The null token clears every pending message, which cancels the next feed step until
        // showRedData schedules a new one.
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * 请求接口
     */
    private fun requestResult() {
        val mGroup = arguments?.getString("JSON")
        // For example, "a,b" gives app-id "a" and company-code "b"; a value without a comma, or
        // with three parts, is only logged and no request is made.
        val mGroupList = mGroup?.split(",")
        if (!mGroupList.isNullOrEmpty() && mGroupList.size == 2) {
            CoroutineScopeUtil.launch {
                val headerMap = mutableMapOf<String, String>()
                headerMap["company-code"] = mGroupList[1]
                headerMap["app-id"] = mGroupList[0]
                headerMap["game-type"] = "null"
                val url = "https://service-two.example/api/redpack"
                val result = ServiceRepository.goRedPack(url, headerMap)
                Log.e("tag", "返回: "+result )
                if (result != null) {
                    // The full response is kept so showRedData can refill the queue when it runs
                    // low.
                    initialData = result
                    // postValue hands the list to the main-thread observer whichever thread the
                    // coroutine is on.
                    dataResults.postValue(result)
                } else {
                    Log.e("tag", "返回的数据类型不匹配")
                }
            }
        } else {
            LogUtil.e("红包群参数 is null $mGroup")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        mBinding = FragmentRedEnvelopeBinding.inflate(inflater, container, false)
        // Registering here and unregistering in onDestroyView means events arrive only while a
        // view exists.
        tryCatch { EventBus.getDefault().register(this) }

        return mBinding?.root
    }


    @SuppressLint("CutPasteId")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding?.ivGoldNumCash?.click { }

        mBinding?.recyclerView?.let {
            it.layoutManager = LinearLayoutManager(activity)
            it.adapter = mRedEnvelopeAdapter
        }

        var groupName = ""
        var wechatId = ""
        // Each branch looks up the app label again; a label that matches none of them, or a null
        // label, falls through to the last branch.
        if (getAppName().equals("洋洋成语", false)) {
            groupName = "12"
            wechatId = "(2303)"
        } else if (getAppName().equals("河马点点", false)) {
            groupName = "13"
            wechatId = "(2363)"
        } else if (getAppName().equals("星球成语", false)) {
            groupName = "14"
            wechatId = "(2573)"
        } else if (getAppName().equals("奇趣成语", false)) {
            groupName = "15"
            wechatId = "(3711)"
        } else if (getAppName().equals("何何成语", false)) {
            groupName = "16"
            wechatId = "(1987)"
        } else if (getAppName().equals("一起开心猜", false)) {
            groupName = "17"
            wechatId = "(1799)"
        } else if (getAppName().equals("夭夭猜题", false)) {
            groupName = "18"
            wechatId = "(2799)"
        } else if (getAppName().equals("杨桃猜题", false)) {
            groupName = "19"
            wechatId = "(1699)"
        } else if (getAppName().equals("郭郭成语", false)) {
            groupName = "20"
            wechatId = "(2699)"
        } else if (getAppName().equals("熊猫点点赚", false)) {
            groupName = "21"
            wechatId = "(3452)"
        } else if (getAppName().equals("飞兔红包", false)) {
            groupName = "22"
            wechatId = "(2401)"
        } else {
            groupName = "21"
            wechatId = "(3603)"
        }

        // Only a stored 0 hides btnPure; a missing key defaults to 1 and shows it.
        if (SPUtils.getIntDefault("chunjing_status", 1) == 0) {
            mBinding?.btnPure?.visibility = View.GONE
            mBinding?.buttonLayout?.setBackgroundResource(0)
        } else {
            mBinding?.btnPure?.visibility = View.VISIBLE
            mBinding?.buttonLayout?.setBackgroundResource(R.drawable.button_bg)
        }
        //红包群名字
        mBinding?.tvName?.text = "红包群$groupName$wechatId"
        //福袋瓶提现
        mBinding?.ivFudaiCash?.click {
            EventBus.getDefault().post(GoBagWithdrawalMoney())
        }
        mBinding?.btnRedPacket?.setOnClickListener {
            val data = SPUtils.getString("wenan1")

            // 检查 PopupWindow 是否已经显示
            if (!isRedPacketPopupShown) {
                // showPopupWindow returns early on blank text, but the flag is still set, so blank
                // text uses up this button's one popup.
                showPopupWindow(mBinding!!.btnRedPacket, data!!)
                isRedPacketPopupShown = true // 标记 PopupWindow 已显示
            }
            updateButtonState(true) // 更新按钮状态
        }


        mBinding?.btnPure?.setOnClickListener {
            // 获取 btnPure 的数据
            val data2 = SPUtils.getString("wenan2")
            updateButtonState(false) // 更新按钮状态

            // 检查 PopupWindow 是否已经显示
            if (!isPurePopupShown) {
                showPopupWindow(mBinding!!.btnPure, data2!!)
                isPurePopupShown = true // 标记 PopupWindow 已显示
            }
        }

        mBinding?.smallClean?.setOnClickListener {
            AdManager.getInstance().callJs("onClanDialog", "")
        }
        mBinding?.smallCustomer?.setOnClickListener {
            AdManager.getInstance().callJs("openCustomerService", "")
        }
        mBinding?.smallStudy?.setOnClickListener {
            AdManager.getInstance().callJs("openClassroom", "")
        }
        setupGuidePageClicks()
    }

    /**
     * A new window is built on every call and closes itself after 10 s unless it is dismissed
     * first.
     */
    private fun showPopupWindow(view: View, data: String) {
        if (data.isBlank()) {
            return
        }
        val inflater = LayoutInflater.from(context)

        // 从布局文件中加载PopupWindow的布局
        val popupView = inflater.inflate(R.layout.pop_introduce_bg, null)
        val popupWindow = PopupWindow(popupView)

        // Captures this call's local window, so each popup has its own timer.
        val handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                // 在这里执行关闭弹窗的逻辑
                LogUtil.d("pop 文字提示，10s 关闭")
                if (popupWindow.isShowing) {
                    popupWindow.dismiss()
                }
            }
        }
        // 10 秒后自动关闭
        handler.sendEmptyMessageDelayed(1, 10000L)

        // 设置PopupWindow的DismissListener，在弹窗关闭时移除Handler中的消息
        popupWindow.setOnDismissListener {
            // Removes the pending auto-close message so it never runs against a window that is
            // already dismissed.
            handler.removeCallbacksAndMessages(null)
        }

        // 获取PopupWindow的布局中的组件并设置数据
        val popupTv = popupView.findViewById<TextView>(R.id.popup_message)

        // 设置PopupWindow的大小
        val screenWidth = SysUtils.getScreenWidth() // 获取屏幕宽度
        // For example, a screen width of 1080 px gives a popup width of 980 px.
        val popupWidth = screenWidth - 100 // 设置PopupWindow的宽度
        popupWindow.width = popupWidth
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT // 设置高度为自适应内容高度

        // 设置PopupWindow中需要显示的数据
        popupTv.text = data

        // 获取根视图（最外层布局）
        val activity = context as Activity
        val rl = activity.window.decorView as ViewGroup

        // 设置为可获取焦点
        popupWindow.isFocusable = true

        // 显示PopupWindow
        popupWindow.showAsDropDown(view, -200, 20, Gravity.BOTTOM)
        // 更新PopupWindow的显示效果
        popupWindow.update()
    }

    /**
     * Returns this app's label, or null if there is no context or the package lookup throws
     * NameNotFoundException.
     */
    private fun getAppName(): String? {
        val appPackageName = context?.packageName
        val pm = context?.packageManager
        var appName: String? = null
        try {
            appName = appPackageName?.let { pm?.getApplicationInfo(it, 0) }
                ?.let { pm?.getApplicationLabel(it).toString() }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return appName
    }

    /**
     * Steps the guide from guideCl1 to guideCl2 to guideCl3; the last tap hides it and reports the
     * user id.
     */
    private fun setupGuidePageClicks() {
        mBinding?.guideIv1?.setOnClickListener {
            mBinding?.guideCl1?.visibility = View.GONE
            mBinding?.guideCl2?.visibility = View.VISIBLE
        }
        mBinding?.guideIv2?.setOnClickListener {
            mBinding?.guideCl2?.visibility = View.GONE
            mBinding?.guideCl3?.visibility = View.VISIBLE
        }
        mBinding?.guideIv3?.setOnClickListener {
            // Falls back to an empty string when no userId is stored.
            val userID = SharedPreferencesUtil.getInstance().getString("userId", "")

            Log.i("111111", "setupGuidePageClicks: userId=" + userID)
            toIsGuide(userID.toString())
            mBinding?.guideCl3?.visibility = View.GONE
        }
    }

    /**
     * Central driver of the feed, called from onResume, onHiddenChanged, the data observer, the
     * loop event and every handler step. It stops the loop while the fragment is hidden or the
     * queue is empty.
     */
    internal fun showRedData() {
        LogUtil.d("showRedData>>>  ${this.isHidden}  ${list.size}")
        tryCatch {
            if (this.isHidden || list.isEmpty()) {
                pauseScroll()
            } else {
                // The hasMessages check keeps these several callers from starting parallel loops.
                if (!mHandler.hasMessages(1)) {
                    // An empty adapter gets its first row at once instead of waiting a full delay.
                    if (mRedEnvelopeAdapter.itemCount == 0) {
                        tryCatch { mRedEnvelopeAdapter.add(RedEnvelopeEntity(list.removeAt(0))) }
                    }
                    // 1600 + 500 + 500 = 2600 ms between rows.
                    mHandler.sendEmptyMessageDelayed(1, (1600 + 500 + 500).toLong())
                }
                // For example, with 2 beans left the queue is cleared and refilled from
                // initialData, so those 2 are dropped and the sequence starts again from its first
                // bean.
                if (list.size <= 2) {
                    list.clear()
                    list.addAll(initialData)
                }
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // When the fragment hides, the isHidden check stops the loop; when it shows again, the
        // loop resumes.
        showRedData()
    }

    /**
     * The selected button gets the select drawable and white bold text, and the other gets a
     * transparent background and normal weight; then a screen hook is called.
     */
    fun updateButtonState(isRedPacketSelected: Boolean) {
        if (isRedPacketSelected) {
            mBinding?.btnRedPacket?.setBackgroundResource(R.drawable.button_select)
            mBinding?.btnRedPacket?.setTextColor(Color.parseColor("#FFFFFF"))
            // Passing the current typeface keeps its family and changes only the weight.
            mBinding?.btnRedPacket?.let { it.setTypeface(it.typeface, Typeface.BOLD) }

            mBinding?.btnPure?.setBackgroundColor(Color.parseColor("#00000000"))
            mBinding?.btnPure?.setTextColor(Color.parseColor("#FF560002"))
            mBinding?.btnPure?.let { it.setTypeface(it.typeface, Typeface.NORMAL) }

            // 打开屏保
            AdManager.getInstance().callJs("open_the_screen")
        } else {
            mBinding?.btnPure?.setBackgroundResource(R.drawable.button_select)
            mBinding?.btnPure?.setTextColor(Color.parseColor("#FFFFFF"))
            mBinding?.btnPure?.let { it.setTypeface(it.typeface, Typeface.BOLD) }

            mBinding?.btnRedPacket?.setBackgroundColor(Color.parseColor("#00000000"))
            mBinding?.btnRedPacket?.setTextColor(Color.parseColor("#FF560002"))
            mBinding?.btnRedPacket?.let { it.setTypeface(it.typeface, Typeface.NORMAL) }

            // 关闭屏保
            AdManager.getInstance().callJs("close_the_screen")
        }
    }

    override fun onResume() {
        super.onResume()
        LogUtil.d("onResume>>>>>>")
        if (!mRedPopShow) {
            showRedData()
        }

        if (mFirstLoad) {
            mFirstLoad = false
            // Added once, tied to the view lifecycle. The feed is started only when the queue was
            // empty, because otherwise a loop is already running.
            dataResults.observe(viewLifecycleOwner) { beans ->
                val isFirst = list.isEmpty()
                list.addAll(beans)
                if (isFirst) {
                    showRedData()
                }
            }
            // 请求数据
            requestResult()
        }


    }


    override fun onPause() {
        super.onPause()
        LogUtil.d("onPause>>>>>>")
        pauseScroll()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveRedUpdateState(event: RedEnvelopeReceive) {
        if (this.isHidden) {
            return
        }

        if (mClickPos >= 0) {

            tryCatch {
                val redInfo = mRedEnvelopeAdapter.getItem(mClickPos)
                val redEnvelopeBean = redInfo?.bean
                redEnvelopeBean?.isClicked = true

                // The "receiver" payload lets the adapter rebind that row partly instead of fully.
                mRedEnvelopeAdapter.notifyItemChanged(mClickPos, "receiver")
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveRedEnvelopeLoop(event: RedEnvelopeLoop) {
        if (this.isHidden) {
            return
        }
        tryCatch {
            mRedPopShow = !event.isLoop
            if (mRedPopShow) pauseScroll() else showRedData()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateUserInfo(event: LoginSuccessBean) {
        tryCatch {
            mBinding?.tvGoldNum?.text = "${event.coins}"
            mBinding?.tvFudaiJinbi?.text = "${event.bag_coins}"
        }
    }

    /**
     * A GET that carries only user_id; its result, its failure and any thrown exception are all
     * ignored.
     */
    private fun toIsGuide(user_id: String) {
        val params: MutableMap<String, String> = HashMap()
        params["user_id"] = user_id
        try {
            HttpUtil.getInstance(context)
                .doGetParameter("https://service-one.example/api/video/isGuide", params,
                    object : HttpUtil.OkHttpCallBackListener {
                        override fun success(result: String?) {
                        }

                        override fun failure(e: Exception?) {
                        }
                    })
        } catch (e: Exception) {
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mBinding = null
        tryCatch {
            // The isRegistered check is needed because registration in onCreateView runs inside
            // tryCatch and may not have happened.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this)
            }
        }
    }

    /**
     * Created on first access in onCreate, so it outlives view recreation and keeps its rows.
     */
    private val mRedEnvelopeAdapter by lazy { return@lazy RedEnvelopeAdapter(activity) }
    /**
     * Queue of pending beans; the handler always takes from index 0.
     */
    private val list: MutableList<RedEnvelopeBean> by lazy { mutableListOf<RedEnvelopeBean>() }
    private val dataResults by lazy {
        return@lazy UnPeekLiveData<List<RedEnvelopeBean>>()
    }
    internal var initialData: List<RedEnvelopeBean> = mutableListOf()

    /**
     * Each message 1 moves the head of the queue into the adapter and scrolls to the newest row.
     * If the queue is empty, removeAt throws inside tryCatch and the following showRedData call
     * then pauses the loop.
     */
    private val mHandler = Handler(Looper.getMainLooper(), Handler.Callback {
        tryCatch {
            LogUtil.d("红包数据添加")
            val redEnvelopeBean = list.removeAt(0)
            mRedEnvelopeAdapter.add(RedEnvelopeEntity(redEnvelopeBean))

            //最多显示 10 条数据
            if (mRedEnvelopeAdapter.itemCount > 10) {
                mRedEnvelopeAdapter.removeAt(0)
            }

            mBinding?.recyclerView?.smoothScrollToPosition(mRedEnvelopeAdapter.itemCount - 1)
        }

        // Called outside tryCatch, so the next step is scheduled even if this one failed.
        showRedData()
        true
    })
    /**
     * -1 until a row is tapped.
     */
    internal var mClickPos: Int = -1

}
