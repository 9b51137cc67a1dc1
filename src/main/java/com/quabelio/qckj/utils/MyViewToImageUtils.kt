/*
 * Turns a drawn view into a PNG, then either inserts it into the shared image collection or writes
 * it to the cache and sends it to WeChat. Both paths draw through toBitmap at the view's current
 * size, so the view must already be laid out.
 */
package com.quabelio.qckj.utils

import android.app.Activity
import android.content.ComponentName
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.provider.MediaStore
import android.view.View
import androidx.core.content.FileProvider
import com.common.ext.showToast
import java.io.File

/**
 * 把 View 画成图片：保存到相册或分享到微信
 */
class MyViewToImageUtils private constructor() {

    private fun toBitmap(view: View): Bitmap {
        // Sizes are clamped to at least 1 because createBitmap throws on zero; an unmeasured view
        // gives a 1×1 blank image instead of a crash.
        val bitmap = Bitmap.createBitmap(maxOf(view.width, 1), maxOf(view.height, 1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    /** 保存到相册 */
    fun viewToLocal(activity: Activity, view: View) {
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "invite_${System.currentTimeMillis()}.png")
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
        }
        val uri = activity.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        // saved is true only if the insert returned a URI, the stream opened and compress returned
        // true. A null URI or stream shows the failure toast.
        val saved = uri != null && activity.contentResolver.openOutputStream(uri)?.use {
            toBitmap(view).compress(Bitmap.CompressFormat.PNG, 100, it)
        } == true
        showToast(if (saved) "已保存到相册" else "保存失败")
    }

    /** 分享到微信：scene 0 好友，1 朋友圈 */
    fun viewToImage(activity: Activity, view: View, scene: Int) {
        // Always the same cache file, so each share overwrites the previous image.
        val file = File(activity.cacheDir, "share.png")
        file.outputStream().use { toBitmap(view).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The authority must match a FileProvider declared as the package name plus .fileProvider
        // whose paths cover cacheDir, or getUriForFile throws.
        val uri = FileProvider.getUriForFile(activity, activity.packageName + ".fileProvider", file)
        // Scene 1 picks the timeline share screen; any other value, 0 included, picks the chat
        // share screen.
        val ui = if (scene == 1) "com.tencent.mm.ui.tools.ShareToTimeLineUI" else "com.tencent.mm.ui.tools.ShareImgUI"
        val intent = Intent(Intent.ACTION_SEND).setType("image/*")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .setComponent(ComponentName("com.tencent.mm", ui))
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // When WeChat or that screen is absent, startActivity throws and a failure toast is shown.
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
            showToast("分享失败")
        }
    }

    companion object {
        private val instance = MyViewToImageUtils()

        @JvmStatic
        fun getInstance() = instance
    }
}
