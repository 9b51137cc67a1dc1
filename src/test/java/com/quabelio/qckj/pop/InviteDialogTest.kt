package com.quabelio.qckj.pop

import android.Manifest
import android.content.ClipboardManager
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.common.App
import com.common.ext.show
import com.quabelio.qckj.R
import com.quabelio.qckj.bean.InviteBean
import com.quabelio.qckj.testing.appCompatActivity
import com.quabelio.qckj.testing.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InviteDialogTest {
    @Test
    fun showsTheInviteCardWithQrCodeCopiesTheLinkAndSavesBehindStoragePermission() {
        val app = RuntimeEnvironment.getApplication()
        App.context = app
        val activity = appCompatActivity()
        val dialog = InviteDialog(activity, InviteBean("https://web.example/invite?c=A1", "", "小明", "A1"))
        show(dialog, activity)
        assertEquals("小明", dialog.findViewById<TextView>(R.id.tvName).text.toString())
        assertEquals("A1", dialog.findViewById<TextView>(R.id.tvCode).text.toString())
        val code = dialog.findViewById<ImageView>(R.id.ivCode)
        awaitMain { code.drawable != null }
        assertEquals(400, (code.drawable as BitmapDrawable).bitmap.width)

        dialog.findViewById<View>(R.id.llCopyLink).performClick()
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("https://web.example/invite?c=A1", clip.getItemAt(0).text.toString())

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        dialog.findViewById<View>(R.id.llLocalSave).performClick()
        assertTrue(shadowOf(app.contentResolver).insertStatements.any { it.uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI })
        assertFalse(dialog.isShow)
    }
}
