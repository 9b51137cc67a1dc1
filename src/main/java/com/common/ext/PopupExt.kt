package com.common.ext

import android.app.Activity
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView

/** 显示弹窗，点外部或返回键可关闭 */
fun show(popupView: BasePopupView, activity: Activity): BasePopupView =
    XPopup.Builder(activity).asCustom(popupView).show()

/** 显示不可被点外部或返回键关闭的弹窗（加载、强制更新等） */
fun showLoading(popupView: BasePopupView, activity: Activity): BasePopupView =
    XPopup.Builder(activity)
        .dismissOnTouchOutside(false)
        .dismissOnBackPressed(false)
        .asCustom(popupView)
        .show()
