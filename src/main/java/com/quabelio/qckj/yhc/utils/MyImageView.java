/*
 * An ImageView that loads its picture from a path. setImagePath stores the path and starts an
 * ImageLoadThread that is given this view. handler, bound to the main looper, shows the image when
 * a message with what 1 carries a Bitmap; other messages, or one with no object, are ignored.
 */
package com.quabelio.qckj.yhc.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.NonNull;

/**
 * ImageView that loads imagePath over the network with ImageLoadThread.
 */
public class MyImageView extends ImageView {
    public String imagePath;
    /**
     * Bound to the main looper, so setImageBitmap always runs on the UI thread whichever thread
     * sends the message.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 1 && msg.obj != null) {
                setImageBitmap((Bitmap) msg.obj);
            }
        }
    };

    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImagePath(String path) {
        imagePath = path;
        // An empty or null path is still stored but starts no thread, so the current image stays.
        if (!TextUtils.isEmpty(path)) {
            new ImageLoadThread(this).start();
        }
    }
}
