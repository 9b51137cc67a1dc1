/*
 * Thin Glide wrappers that tie each load to the view's lifecycle and put the result straight into
 * that view.
 */
package com.common.utils

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * Glide 图片加载
 */
object ImageLoaderUtil {

    /** 圆形头像 */
    @JvmStatic
    fun loadAvatar(view: ImageView, url: String?) {
        // A null url goes to Glide as is, and no placeholder or error drawable is set here.
        Glide.with(view).load(url).apply(RequestOptions.circleCropTransform()).into(view)
    }

    /** 头像，circle 为 true 时裁成圆形 */
    @JvmStatic
    fun loadAvatar2(view: ImageView, url: String?, circle: Boolean) {
        val request = Glide.with(view).load(url)
        (if (circle) request.apply(RequestOptions.circleCropTransform()) else request).into(view)
    }

    /** 本地资源（含 gif 动图） */
    @JvmStatic
    fun loadImage(resId: Int, view: ImageView) {
        Glide.with(view).load(resId).into(view)
    }
}
