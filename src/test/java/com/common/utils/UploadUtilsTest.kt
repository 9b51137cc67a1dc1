/*
 * Tests UploadUtils.compressImage through its callback. image writes a blank PNG of the given size
 * into the cache directory, and compress turns the callback into a CompletableFuture and waits for
 * it. Native graphics mode makes Robolectric really encode and decode bitmaps, so the output's
 * pixel bounds can be checked.
 */
package com.common.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UploadUtilsTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun image(width: Int, height: Int): String {
        val file = File(context.cacheDir, "${width}x$height.png")
        file.outputStream().use { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.path
    }

    /**
     * If the callback never fires, get throws TimeoutException after 10 s and the test fails
     * instead of hanging.
     */
    private fun compress(path: String): File? {
        val result = CompletableFuture<File?>()
        UploadUtils.compressImage(context, path) { result.complete(it) }
        return result.get(10, TimeUnit.SECONDS)
    }

    @Test
    fun largeImagesAreScaledToAJpegCopyAndSmallOnesPassThrough() {
        val large = compress(image(4096, 1024))
        assertEquals("_temp_zoom.jpg", large!!.name)
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(large.path, bounds)
        // A 4096x1024 input comes back as 2048x512: both sides are halved, which keeps the 4:1
        // ratio.
        assertEquals(2048 to 512, bounds.outWidth to bounds.outHeight)

        val small = image(300, 200)
        // A 300x200 input is returned unchanged, as the same path and not as a copy.
        assertEquals(small, compress(small)?.path)

        val broken = File(context.cacheDir, "broken.png").apply { writeText("not an image") }
        // A file that does not decode as an image gives null to the callback.
        assertEquals(null, compress(broken.path))
    }
}
