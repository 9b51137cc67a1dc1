/*
 * Shows one ad in a centered, non-cancelable dialog. setData reports the show, sizes the root
 * layout from the seatbid's template and the screen size, and renders an image or a looping
 * VideoView built in code. It then wires up close, tap and optional shake or twist clicks. A tap
 * click closes the dialog 500 ms later, while the close button closes it at once; both paths go
 * through destroy, which dismisses the dialog, releases the player and unsubscribes from the
 * MotionDetector singleton. Nothing here calls show.
 */
package com.quabelio.qckj.yhc.view;

import ad.binding.InterstitialDialogBinding;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;

import com.quabelio.qckj.yhc.R;
import com.quabelio.qckj.yhc.bean.YhcAd;
import com.quabelio.qckj.yhc.listener.YhcAdInterstitialLoadListener;
import com.quabelio.qckj.yhc.player.VideoView;
import com.quabelio.qckj.yhc.utils.ActionUtils;
import com.quabelio.qckj.yhc.utils.CommonUtils;
import com.quabelio.qckj.yhc.utils.DelayedTaskScheduler;
import com.quabelio.qckj.yhc.utils.LogUtil;
import com.quabelio.qckj.yhc.utils.MotionDetector;

public class YhcInterstitialDialog extends Dialog implements MotionDetector.MotionListener {
    /**
     * Created only for video ads, so it stays null for image ads and destroy checks it before
     * calling release.
     */
    private VideoView videoView = null;
    Context context;
    private InterstitialDialogBinding layoutBinding;

    private YhcAd.Seatbid seatbid = null;
    private YhcAd yhcAd = null;
    private ActionUtils actionUtils = null;
    /**
     * Shared by tap and motion clicks. Once set, shake and twist events are ignored until destroy
     * resets it.
     */
    private Boolean isAction = false;
    private YhcAdInterstitialLoadListener interstitialLoadListener = null;

    public YhcInterstitialDialog(@NonNull Context context) {
        this(context, R.style.AlertDialogStyle);
    }

    /**
     * The constructor sets the content and window attributes, so layoutBinding exists before
     * setData. Neither the back key nor an outside touch can cancel the dialog.
     */
    public YhcInterstitialDialog(@NonNull Context context, int theme) {
        super(context, theme);
        this.context = context;
        layoutBinding = InterstitialDialogBinding.inflate(getLayoutInflater());
        setContentView(layoutBinding.getRootLayout());
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;// 设置重力
        this.getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    /**
     * Dismisses only while the dialog is showing. The player is released only if a video ad
     * created one.
     */
    public void destroy() {
        try {
            MotionDetector.getInstance(context).removeSubscriber(this);
            if (isShowing()) {
                dismiss();
            }
            context = null;
            seatbid = null;
            this.isAction = false;
            this.yhcAd = null;
            actionUtils = null;
            if(videoView!=null){
                videoView.release();
            }
            interstitialLoadListener = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isSetData() {
        return seatbid != null;
    }

    @Override
    public void onAccelerationChanged(float acceleration, long timestamp) {
        // Acts only before any click and while an ad is set. Unlike the tap callback, it does not
        // schedule the dialog to close.
        if (!isAction && yhcAd != null) {
            LogUtil.d("插屏 onAccelerationChanged>>" + acceleration + "  " + timestamp);
            // 2: shake click
            yhcAd.setClick_type(2);
            isAction = true;
            actionUtils.clickView(yhcAd);
            interstitialLoadListener.onAdClick(yhcAd);
            layoutBinding.shakeView.setVisibility(View.INVISIBLE);
            layoutBinding.shakeSmallView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onRotationChanged(float totalRotation, long windowMillis) {
        // Twist counterpart of onAccelerationChanged, recording a different click type.
        if (!isAction && yhcAd != null) {
            LogUtil.d("插屏 onRotationChanged>>" + totalRotation + "  " + windowMillis);
            // 5: twist click
            yhcAd.setClick_type(5);
            isAction = true;
            actionUtils.clickView(yhcAd);
            interstitialLoadListener.onAdClick(yhcAd);
            layoutBinding.shakeView.setVisibility(View.INVISIBLE);
            layoutBinding.shakeSmallView.setVisibility(View.INVISIBLE);

        }
    }

    /**
     * onAdShow and the show report run before the seatbid is read, so they fire even when the
     * seatbid is null or rendering throws. Any exception is rethrown as a NullPointerException
     * with the original cause.
     */
    public void setData(YhcAd yhcAd, YhcAdInterstitialLoadListener interstitialLoadListener) {
        try {
            interstitialLoadListener.onAdShow(yhcAd);
            // 0: show report
            ActionUtils.report(context, ActionUtils.REPORT_TYPE_SHOW, yhcAd);

            this.yhcAd = yhcAd;
            this.interstitialLoadListener = interstitialLoadListener;
            this.seatbid = yhcAd.seatbid.get(0);
            if (this.seatbid != null) {
                int width = 0;
                int height = 0;
                // advertising_template picks the aspect, template_style 0 picks a scaled box, and
                // any other style fills the screen. For template 0 and style 0, a screen width of
                // 1080 gives width 864 and height 864 * 1920 / 1080 = 1536, a 9:16 portrait box.
                if (this.seatbid.advertising_template == 0) {
                    if (this.seatbid.template_style == 0) {
                        width = (int) (CommonUtils.getScreenWidth(context) * 0.8);
                        height = width * 1920 / 1080;

                    } else {
                        width = CommonUtils.getScreenWidth(context);
                        height = CommonUtils.getScreenHeight(context);
                    }
                } else {

                    // For other templates with style 0, a screen width of 1080 gives width 756 and
                    // height 756 * 960 / 1920 = 378, a 2:1 landscape box. Multiplying before
                    // dividing keeps integer precision.
                    if (this.seatbid.template_style == 0) {
                        width = (int) (CommonUtils.getScreenWidth(context) * 0.7);
                        height = width * 960 / 1920;
                    } else {
                        width = CommonUtils.getScreenWidth(context);
                        height = CommonUtils.getScreenHeight(context);
                    }
                }
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
                // The size is applied to the root layout, not to the dialog window.
                layoutBinding.getRootLayout().setLayoutParams(params);
                if (CommonUtils.adTypeIsImg(this.seatbid)) {
                    layoutBinding.voiceImage.setVisibility(View.GONE);
                    YhcAd.Image image = this.seatbid.images.get(0);
                    layoutBinding.contentImage.setImagePath(image.url);
                } else {
                    if (seatbid.video == null || TextUtils.isEmpty(seatbid.video.url)) {
                        throw new NullPointerException();
                    }
                    layoutBinding.voiceImage.setVisibility(View.VISIBLE);
                    if (seatbid.video.conver_image != null) {
                        if (seatbid.video.conver_image.url != null) {
                            layoutBinding.contentImage.setImagePath(seatbid.video.conver_image.url);
                        }
                    }
                    videoView = new VideoView(context);
                    videoView.setUrl(this.seatbid.video.url);
                    videoView.play();
                    CommonUtils.startVideoTimer(context, yhcAd, videoView.getDuration());
                    videoView.setMute(this.seatbid.video.is_sound == 0);
                    layoutBinding.voiceImage.setImageDrawable(AppCompatResources.getDrawable(context, this.seatbid.video.is_sound == 0 ? R.mipmap.volume_close : R.mipmap.volume_open));
                    layoutBinding.voiceImage.setOnClickListener(v -> {
                        // Flips the player's current isMuted, then reads it again to pick the
                        // icon.
                        videoView.setMute(!videoView.isMuted);
                        layoutBinding.voiceImage.setImageDrawable(AppCompatResources.getDrawable(context, this.videoView.isMuted ? R.mipmap.volume_close : R.mipmap.volume_open));

                    });
                    videoView.setLooping(true);
                    videoView.setOnStateChangeListener(new VideoView.VideoStateListener() {
                        @Override
                        public void onPlayStateChanged(int state) {
                            // hide the cover once playback has started
                            if (state == VideoView.STATE_PREPARED
                                    || state == VideoView.STATE_PLAYING) {
                                layoutBinding.contentImage.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onPlayerStateChanged(int playerState) {

                        }
                    });

                    // Index 0 puts the player beneath frameContent's existing children. The cover
                    // stays in contentImage until the state listener hides it.
                    layoutBinding.frameContent.addView(videoView, 0);
                }
                // Close calls onAdClose before destroy; the tap path below calls them in the
                // reverse order.
                layoutBinding.closeImage.setOnClickListener(v -> {
                    interstitialLoadListener.onAdClose();
                    destroy();
                });
                this.actionUtils = new ActionUtils();
                // Taps are detected on frameContent only. The callback hides both hints, then a
                // Handler on the thread running the callback calls destroy and onAdClose 500 ms
                // later.
                this.actionUtils.initClick(getContext(), layoutBinding.frameContent, yhcAd, interstitialLoadListener, () -> {
                    interstitialLoadListener.onAdClick(yhcAd);
                    isAction = true;
                    layoutBinding.shakeView.setVisibility(View.INVISIBLE);
                    layoutBinding.shakeSmallView.setVisibility(View.INVISIBLE);
                    new Handler().postDelayed(() -> {
                        destroy();
                        interstitialLoadListener.onAdClose();
                    }, 500);
                });
                // With shake_state 1, the large hint shows and the dialog subscribes using the
                // seatbid's thresholds. The task handed to DelayedTaskScheduler later swaps to the
                // small hint.
                if (this.seatbid.shake_state == 1) {
                    layoutBinding.shakeView.setVisibility(View.VISIBLE);
                    layoutBinding.shakeSmallView.setVisibility(View.INVISIBLE);
                    MotionDetector.getInstance(context).addSubscriber(YhcInterstitialDialog.this, seatbid.shake_speed, seatbid.shake_angle, seatbid.shake_time);
                    DelayedTaskScheduler.getInstance().schedule(() -> {
                        layoutBinding.shakeView.setVisibility(View.INVISIBLE);
                        layoutBinding.shakeSmallView.setVisibility(View.VISIBLE);
                    });
                } else {
                    layoutBinding.shakeView.setVisibility(View.INVISIBLE);
                    layoutBinding.shakeSmallView.setVisibility(View.INVISIBLE);
                }
            }
        }catch (Exception e){
            throw (NullPointerException) new NullPointerException(e.toString()).initCause(e);
        }


    }
}
