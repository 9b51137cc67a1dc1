/*
 * Encodes text as a QR code bitmap and hands it to the popup's ivCode view through popup.post. The
 * encoding can therefore run off the UI thread while the view is only touched on its own thread.
 */
package com.quabelio.qckj.pop

import android.graphics.Bitmap
import android.graphics.Color
import android.widget.ImageView
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.lxj.xpopup.core.BasePopupView
import com.quabelio.qckj.R

/**
 * 生成邀请链接二维码，放进弹窗的 ivCode（可在子线程调用）
 */
fun generateQrCode(content: String, popup: BasePopupView, size: Int = 400) {
    // The margin hint keeps a quiet zone of one module around the code, not the wider default
    // border.
    val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, mapOf(EncodeHintType.MARGIN to 1))
    // Pixel index it maps to column it % size and row it / size; with size 400, index 401 is
    // column 1, row 1. Set modules become black, all others white.
    val pixels = IntArray(size * size) { if (matrix[it % size, it / size]) Color.BLACK else Color.WHITE }
    val bitmap = Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888)
    popup.post { popup.findViewById<ImageView>(R.id.ivCode)?.setImageBitmap(bitmap) }
}
