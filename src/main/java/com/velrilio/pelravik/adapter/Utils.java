/*
 * Two helpers for the RF adapters: a blocking image download, and attaching an ad view as the
 * single full-size child of a container.
 */
package com.velrilio.pelravik.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.io.InputStream;
import java.net.URL;

public class Utils {

    /**
     * Downloads and decodes the image at url; null for an empty url or when it cannot be read.
     */
    public static Bitmap urlToBitmap(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Opens a blocking network stream, so this must run off the main thread.
        // Try-with-resources closes the stream whether decoding succeeds or throws.
        try (InputStream in = new URL(url).openStream()) {
            // decodeStream itself returns null when the data is not an image.
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            LogUtils.d(RFAdSdk.TAG, "urlToBitmap " + e);
            return null;
        }
    }

    /**
     * Makes adView the only child of container, taking it from any parent it had.
     */
    public static void addAdViewToAdContainer(ViewGroup container, View adView) {
        if (container == null || adView == null) {
            return;
        }
        // A view can have only one parent, and addView throws if the old parent still holds it.
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        container.removeAllViews();
        // MATCH_PARENT in both directions makes the ad fill the container.
        container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
