/*
 * Shows a bottom sheet with the invite card for an InviteBean: avatar, nickname, user code, a QR
 * code built from its url, and an image pager with dot indicators. onCreate first starts scaling
 * the card, then fills the views and wires each button. The save, share and messaging-app actions
 * all act on the cv_content_0 view. Both save paths also show an interstitial ad before
 * dismissing. setupIndicators builds indicatorList, which updateIndicators then reads on every
 * page change.
 */
package com.quabelio.qckj.pop

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ScreenUtils
import com.common.ext.click
import com.common.ext.getDp
import com.common.ext.showToast
import com.common.utils.ImageLoaderUtil
import com.common.utils.LogUtil
import com.common.utils.PermissionUtils
import com.quabelio.qckj.R
import com.quabelio.qckj.ad.InsertScreenAdSdk
import com.quabelio.qckj.adapter.ImagePagerAdapter
import com.quabelio.qckj.bean.InviteBean
import com.quabelio.qckj.utils.AppUtil
import com.quabelio.qckj.utils.MyViewToImageUtils
import com.quabelio.qckj.utils.ScreenBarUtils
import com.hjq.permissions.Permission
import com.lxj.xpopup.core.BottomPopupView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 邀请弹窗
 */
class InviteDialog(
    val hostActivity: Activity,
    val bean: InviteBean
) : BottomPopupView(hostActivity) {
    /**
     * One dot per pager page, in page order; only setupIndicators assigns it, so a read before
     * that call throws for an uninitialized lateinit.
     */
    private lateinit var indicatorList: MutableList<ImageView>

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_invite
    }

    override fun onCreate() {
        super.onCreate()
        // scaleLayout only posts its measuring work, so the heights it reads come after the texts
        // below are set and laid out.
        scaleLayout()
        // A null or empty url skips QR generation entirely.
        createQrCode(bean.url)
        val imgAvatar = findViewById<ImageView>(R.id.imgAvatar)
        ImageLoaderUtil.loadAvatar(imgAvatar, bean.avatar)
        val tvName = findViewById<TextView>(R.id.tvName)
        tvName.text = bean.nickname
        val tvCode = findViewById<TextView>(R.id.tvCode)
        tvCode.text = bean.user_code
        val viewPager = findViewById<ViewPager2>(R.id.viewPager)
        val indicatorLayout = findViewById<LinearLayout>(R.id.indicatorLayout)
        click(findViewById(R.id.llLocalSave)) {
            // The trailing lambda saves cv_content_0 through viewToLocal, passes the literal
            // string "BuildConfig.adDraw" to loadAndShowAd, then dismisses; layoutShareLocal below
            // repeats the same steps.
            PermissionUtils.requestPermission(
                hostActivity,
                Permission.Group.STORAGE,
                null, null, null,
                {
                    MyViewToImageUtils.getInstance().viewToLocal(hostActivity, findViewById(R.id.cv_content_0))
                    val activity = getActivity() as AppCompatActivity
                    InsertScreenAdSdk.getInstance(activity).loadAndShowAd(getActivity(), "BuildConfig.adDraw")
                    dismiss()
                })
        }
        // 初始化 ViewPager 适配器并点位
        viewPager.adapter = ImagePagerAdapter(hostActivity)

        // Registered before setupIndicators, yet updateIndicators reads indicatorList, which
        // setupIndicators assigns later in this same onCreate call.
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                updateIndicators(position)
            }
        })

        // 设置小点
        setupIndicators(viewPager, indicatorLayout)

        click(findViewById(R.id.layoutShareLocal)) {
            PermissionUtils.requestPermission(
                hostActivity,
                Permission.Group.STORAGE,
                null, null, null,
                {
                    MyViewToImageUtils.getInstance().viewToLocal(hostActivity,findViewById(R.id.cv_content_0))
                    val activity = getActivity() as AppCompatActivity
                    InsertScreenAdSdk.getInstance(activity).loadAndShowAd(getActivity(), "BuildConfig.adDraw")
                    dismiss()
                })
        }

        // This is the only action that keeps the dialog open after it acts.
        click(findViewById(R.id.llCopyLink)) {
            ClipboardUtils.copyText(bean.url)
            showToast("复制成功")
        }

        click(findViewById(R.id.tvDismiss)) {
            dismiss()
        }
        // llWxShare passes 0 and llWxFriend passes 1 to viewToImage; otherwise the two handlers
        // match, and dismiss runs whether or not the app check passes, so the dialog closes even
        // after the not-found toast.
        click(findViewById(R.id.llWxShare)) {
            if (AppUtil.isWeixinAvilible(activity)) {
                MyViewToImageUtils.getInstance().viewToImage(activity,findViewById(R.id.cv_content_0),0)
            } else {
                showToast("未检测到微信")
            }

            dismiss()
        }
        click(findViewById(R.id.llWxFriend)) {
            if (AppUtil.isWeixinAvilible(activity)) {
                MyViewToImageUtils.getInstance().viewToImage(activity,findViewById(R.id.cv_content_0),1)
            } else {
                showToast("未检测到微信")
            }
            dismiss()
        }
    }

    // 连接页面和小点
    private fun setupIndicators(viewPager2: ViewPager2, indicatorLayout: LinearLayout) {
        // The dot count equals adapter.itemCount, so 3 pages give 3 dots with index 0 selected;
        // the cast needs the ImagePagerAdapter set in onCreate.
        val adapter = viewPager2.adapter as ImagePagerAdapter
        val itemCount = adapter.itemCount
        // Reset together with removeAllViews, so a repeated call leaves the list and the layout
        // holding the same dots.
        indicatorList= mutableListOf()
        // 清空原有的指示符
        indicatorLayout.removeAllViews()

        // 创建指示符（小圆点）
        for (i in 0 until itemCount) {
            val indicator = ImageView(hostActivity)
            indicator.setImageResource(R.drawable.ic_indicator_unselected) // 设置默认的指示符
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Margins are raw pixels, not dp, so two neighbouring dots sit 16 px apart.
            params.setMargins(8, 0, 8, 0) // 设置每个指示符的间距
            indicator.layoutParams = params
            indicatorLayout.addView(indicator)
            indicatorList.add(indicator)
        }

        // 初始化指示符状态
        updateIndicators(0)
    }

    private fun createQrCode(content: String?) {
        LogUtil.d("createQrCode=====>$content")
        if (content.isNullOrEmpty()) return;
        // Generation runs on the IO dispatcher in the popup's lifecycleScope, with this dialog
        // passed as the second argument.
        lifecycleScope.launch(Dispatchers.IO) {
            generateQrCode(content, this@InviteDialog)
        }
    }

    private fun scaleLayout() {
        val cl_content = findViewById<NestedScrollView>(R.id.cv_content_0)

        val cl_share_menu = findViewById<View>(R.id.cl_share_menu)
        val screenH = ScreenUtils.getScreenHeight()
        // A 20 dp gap, converted to pixels, that the fit check keeps between card and menu.
        val cutDp = getDp(20)

        // Example with screenH 2000, menu 400 and cutDp 60: a 1500 px card sums to 1960, not over
        // 2000, so it gets scale 0.8; an 1800 px card sums to 2260, so scale =
        // (2000-400-60)/1800*0.8 ≈ 0.684.
        cl_content.post {
            // 处理适配底部导航栏
            ScreenBarUtils.paddingByNavBar(cl_share_menu)
            //获取当前内容的高度
            val contentHeight = cl_content.getChildAt(0).height
            //获取当前模块功能高度
            val menuHeight = cl_share_menu.height
            //判断当前内容高度 + 模块功能高度 是否大于屏幕高度
            val needShrink = contentHeight + menuHeight + cutDp > screenH
            // In both cases the scroll view's height is pinned to its child's measured height;
            // scaleX/scaleY shrink it only visually, so the space it takes in layout stays the
            // same.
            val layoutParams = cl_content.layoutParams
            layoutParams.height = contentHeight
            cl_content.layoutParams = layoutParams
            if (!needShrink) {
                cl_content.scaleX = 0.8f  //设置按比例显示卡片
                cl_content.scaleY = 0.8f
                return@post
            }
            // 否则按比例缩小内容显示

            //计算内容区可以占用的高度
            val contentH = screenH - menuHeight - cutDp
            //计算需要缩放的比例
            val scale = contentH.toFloat() / contentHeight.toFloat() * 0.8f
            cl_content.scaleX = scale//设置按比例显示卡片
            cl_content.scaleY = scale
        }

        // The 0→1 pop-in starts at once, before the posted measurement has run.
        scaleAnimation(cl_content)

    }

    // 更新指示符状态
    private fun updateIndicators(position: Int) {
        // A position outside indicatorList leaves every dot unselected.
        for (i in indicatorList.indices) {
            val indicator = indicatorList[i]
            if (i == position) {
                // 设置当前选中的点为 selected 状态
                indicator.setImageResource(R.drawable.ic_indicator_selected)
            } else {
                // 其他点为 unselected 状态
                indicator.setImageResource(R.drawable.ic_indicator_unselected)
            }
        }
    }

//  弹窗缩放动画
    private fun scaleAnimation(layout: View) {
        // Scales from the view's centre; the 500 ms duration set on the set applies to its child,
        // and AnimationSet(true) gives the child the set's interpolator.
        val animationSet = AnimationSet(true).apply {
            val scaleAnimation = ScaleAnimation(
                0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            )
            duration = 500
            addAnimation(scaleAnimation)
        }
        layout.startAnimation(animationSet)
    }
}
