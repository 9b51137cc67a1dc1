/*
 * Fetches the image at the view's imagePath on a worker thread, decodes it scaled down toward the
 * size the MyImageView will be shown at, and sends the bitmap to the view's handler. The body is
 * read into memory once, then decoded twice from separate streams: first for its bounds only, then
 * for pixels with a sample size. Message 1 carries the bitmap and message 2 signals a network or
 * read error. A non-200 status is only logged.
 */
package com.quabelio.qckj.yhc.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 多线程加载图片
 */
public final class ImageLoadThread extends Thread {
    public final MyImageView imageView;

    public ImageLoadThread(MyImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;

        try {
            URL url = new URL(imageView.imagePath);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            // The connection must open within 5 seconds; otherwise the IOException leads to
            // message 2.
            conn.setConnectTimeout(5000);

            int responseCode = conn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream is = conn.getInputStream();

                /**
                 * 图片大小重设计
                 */
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                try {
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = is.read(buffer)) > -1) {
                        byteArrayOutputStream.write(buffer, 0, len);
                    }
                    byteArrayOutputStream.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                    // Rethrowing sends a partly read body to the outer catch, which posts message
                    // 2, so truncated bytes are never decoded.
                    throw e; // 数据不完整，按加载失败处理
                }

                //获取图片尺寸并压缩加载到内存中
                InputStream boundsStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
                // A second stream is needed because the bounds-only decode consumes the first one.
                InputStream bitmapStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
                BitmapFactory.Options options = new BitmapFactory.Options();
                //设置到只解析原图的边缘的大小
                options.inJustDecodeBounds = true;
                //调用此方法后options中就有图片信息的宽和高信息
                BitmapFactory.decodeStream(boundsStream, null, options);

                //以上获取的是图片的原始宽高，一下获取ImageView目标宽高
                //先获取显示图片的宽度
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                // The target width falls back in this order: measured width, layout width,
                // maxWidth, then screen width. Measured width is 0 before layout, and the layout
                // values MATCH_PARENT (-1) and WRAP_CONTENT (-2) also fail the <= 0 checks.
                DisplayMetrics widthMetrics = imageView.getContext().getResources().getDisplayMetrics();
                int targetW = imageView.getWidth();
                //判断宽度是否为wrap_content
                if (targetW <= 0) {
                    //若为wrap_content,则从布局参数中获取图片宽度
                    targetW = params.width;
                }
                if (targetW <= 0) {
                    //若image的layout_width为wrap_content,则无法从布局参数中获取到图片宽度,
                    //则从ImageView的maxWidth获取最大宽度,若设置过android:maxWidth属性的话
                    targetW = imageView.getMaxWidth();
                }
                if (targetW <= 0) {
                    //若ImageView的maxWidth属性也未设置，则获取屏幕宽度
                    targetW = widthMetrics.widthPixels;
                }

                DisplayMetrics heightMetrics = imageView.getContext().getResources().getDisplayMetrics();
                ViewGroup.LayoutParams heightParams = imageView.getLayoutParams();
                // The height uses the same fallback chain as the width: measured height, layout
                // height, maxHeight, then screen height.
                int targetH = imageView.getHeight();
                //判断高度是否为wrap_content
                if (targetH <= 0) {
                    //若为wrap_content,则从布局参数中获取图片高度
                    targetH = heightParams.height;
                }
                if (targetH <= 0) {
                    //若image的layout_Height为wrap_content,则无法从布局参数中获取到图片高度,
                    //则从ImageView的maxHeight获取最大高度,若设置过android:maxHeight属性的话
                    targetH = imageView.getMaxHeight();
                }
                if (targetH <= 0) {
                    //若ImageView的maxHeight属性也未设置，则获取屏幕高度
                    targetH = heightMetrics.heightPixels;
                }

                //开始计算图片显示的缩放比例
                int photoW = options.outWidth;
                int photoH = options.outHeight;

                // A scale of 1 decodes at full size; it is kept when the photo already fits in
                // both dimensions.
                int scaleFactor = 1;
                //若原图宽高都不超过显示尺寸则不进行缩放
                if (photoW > targetW || photoH > targetH) {
                    // Each ratio is rounded to the nearest integer and the larger one wins. For
                    // example, a 4000x3000 photo for a 1080x1920 target gives round(3.70)=4 and
                    // round(1.56)=2, so the scale is 4. The decoder applies inSampleSize as a
                    // power of two, rounding down.
                    int wScaleFactor = Math.round((float) photoW / targetW);
                    int hScaleFactor = Math.round((float) photoH / targetH);

                    scaleFactor = Math.max(wScaleFactor, hScaleFactor);
                }
                options.inSampleSize = scaleFactor;
                options.inJustDecodeBounds = false;
                // decodeStream returns null when the bytes are not a decodable image, and that
                // null is still sent as message 1.
                Bitmap bitmap = BitmapFactory.decodeStream(bitmapStream, null, options);
                //通过消息机制将获取到的图像交给主线程ImageView来进行显示
                Message message = Message.obtain();
                message.obj = bitmap;
                message.what = 1;
                // Message.obtain takes a message from the shared pool; the view's handler receives
                // it on the thread of its own looper.
                imageView.handler.sendMessage(message);

                is.close();
            } else {
                // For a non-200 status the view gets no message, only this log line.
                LogUtil.e("服务器发生错误>>" + responseCode);
            }
        } catch (IOException e) {
            e.printStackTrace();
            imageView.handler.sendEmptyMessage(2);
            LogUtil.e("网络连接错误>>" + e.getMessage());
        } finally {
            // disconnect runs on every path, including errors, and releases the connection.
            if (conn != null) conn.disconnect();
        }
    }
}
