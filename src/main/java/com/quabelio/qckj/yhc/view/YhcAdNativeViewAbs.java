/*
 * Declares the contract for native ad views: each is a FrameLayout that also receives shake and
 * twist callbacks from MotionDetector. Subclasses must implement setData, destroy and the ready
 * and data-set queries.
 */
package com.quabelio.qckj.yhc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quabelio.qckj.yhc.bean.YhcAd;
import com.quabelio.qckj.yhc.listener.YhcAdNativeLoadListener;
import com.quabelio.qckj.yhc.utils.MotionDetector;

public abstract class YhcAdNativeViewAbs extends FrameLayout implements MotionDetector.MotionListener{
    public YhcAdNativeViewAbs(@NonNull Context context) {
        super(context);
    }

    public YhcAdNativeViewAbs(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public YhcAdNativeViewAbs(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void destroy();

    public abstract boolean isReady();

    public abstract boolean isSetData();

    @Override
    public abstract void onAccelerationChanged(float acceleration, long timestamp);

    @Override
    public abstract void onRotationChanged(float totalRotation, long windowMillis);

    /**
     * Subclasses receive one ad response plus the listener to notify. The motion callbacks are
     * redeclared abstract, so each subclass supplies its own click handling.
     */
    public abstract void setData(YhcAd yhcAd, YhcAdNativeLoadListener nativeLoadListener);
}
