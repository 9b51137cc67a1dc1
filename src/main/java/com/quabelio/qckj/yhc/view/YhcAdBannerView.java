/*
 * Shows one ad from a YhcAd response as a banner. setData takes the first seatbid, notifies the
 * listener and reports the show, then renders either an image or a looping video with a cover
 * image. It also wires up the close button, tap clicks and, optionally, shake or twist clicks.
 * Taps and motion events share the isAction flag, so once any click has happened, later shake or
 * twist events are ignored. destroy unsubscribes from the MotionDetector singleton and clears the
 * fields; after that, motion callbacks do nothing because yhcAd is null.
 */
package com.quabelio.qckj.yhc.view;

import ad.binding.BannerAdBinding;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quabelio.qckj.yhc.bean.YhcAd;
import com.quabelio.qckj.yhc.listener.YhcAdBannerLoadListener;
import com.quabelio.qckj.yhc.player.VideoView;
import com.quabelio.qckj.yhc.utils.ActionUtils;
import com.quabelio.qckj.yhc.utils.CommonUtils;
import com.quabelio.qckj.yhc.utils.DelayedTaskScheduler;
import com.quabelio.qckj.yhc.utils.LogUtil;
import com.quabelio.qckj.yhc.utils.MotionDetector;

public class YhcAdBannerView extends FrameLayout implements MotionDetector.MotionListener {
    Context context;
    private ActionUtils actionUtils = null;
    private YhcAd yhcAd = null;
    /**
     * Set by the first tap, shake or twist click and checked only by the motion callbacks. destroy
     * is the only place that clears it again.
     */
    private Boolean isAction = false;
    private YhcAdBannerLoadListener bannerLoadListener = null;
    BannerAdBinding layoutBinding;
    public boolean isReady = false;
    public YhcAdBannerView(@NonNull Context context) {
        super(context);
        // Each constructor inflates the banner layout with this view as its parent, so the bound
        // children exist before init or setData touches them.
        layoutBinding = BannerAdBinding.inflate(LayoutInflater.from(getContext()),this);
        init(context);
    }

    public YhcAdBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        layoutBinding = BannerAdBinding.inflate(LayoutInflater.from(getContext()),this);
        init(context);
    }

    public YhcAdBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        layoutBinding = BannerAdBinding.inflate(LayoutInflater.from(getContext()),this);
        init(context);
    }
    public void destroy(){
        try {
            MotionDetector.getInstance(context).removeSubscriber(this);
            this.removeAllViews();
            this.context = null;
            layoutBinding.videoView.release();
            isReady = false;
            isAction = false;
            yhcAd = null;
            actionUtils = null;
            bannerLoadListener = null;
        }catch (Exception e){
            e.printStackTrace();

        }

    }

    public void init(Context context){
        this.context = context;

    }

    /**
     * Any exception raised inside is rethrown as a NullPointerException whose cause is the
     * original. onAdShow and the show report run before the media checks, so they still fire when
     * rendering later throws.
     */
    public void setData(YhcAd yhcAd,YhcAdBannerLoadListener bannerLoadListener) {
        try {

            this.yhcAd = yhcAd;
            // Only the first seatbid is used. An empty list throws here, and the catch below
            // rewraps that exception.
            YhcAd.Seatbid seatbid = yhcAd.seatbid.get(0);
            this.bannerLoadListener = bannerLoadListener;
            bannerLoadListener.onAdShow(yhcAd);
            // 0: show report
            ActionUtils.report(context,ActionUtils.REPORT_TYPE_SHOW,yhcAd);
            if (CommonUtils.adTypeIsImg(seatbid)) {
                YhcAd.Image image = seatbid.images.get(0);
                layoutBinding.logoImage.setImagePath(image.url);
            } else {

                if (seatbid.video == null || TextUtils.isEmpty(seatbid.video.url)) {
                    throw new NullPointerException();
                }
                // The cover sits in logoImage until the state listener sees the prepared or
                // playing state, then it is hidden.
                if (seatbid.video.conver_image != null) {
                    if (seatbid.video.conver_image.url != null) {
                        layoutBinding.logoImage.setImagePath(seatbid.video.conver_image.url);
                    }
                }
                layoutBinding.videoView.setUrl(seatbid.video.url);
                layoutBinding.videoView.play();
                CommonUtils.startVideoTimer(context,yhcAd,layoutBinding.videoView.getDuration());
                // An is_sound of 0 starts muted; any other value plays with sound.
                layoutBinding.videoView.setMute(seatbid.video.is_sound == 0);
                layoutBinding.videoView.setLooping(true);
                layoutBinding.videoView.setOnStateChangeListener(new VideoView.VideoStateListener() {
                    @Override
                    public void onPlayStateChanged(int state) {
                        // hide the cover once playback has started
                        if (state == VideoView.STATE_PREPARED||state == VideoView.STATE_PLAYING) {
                            layoutBinding.logoImage.setVisibility(GONE);
                        }
                    }

                    @Override
                    public void onPlayerStateChanged(int playerState) {

                    }
                });
            }
            isReady = true;
            // Close notifies the captured listener, then destroy releases the video and
            // unsubscribes from motion events.
            layoutBinding.closeImage.setOnClickListener(v -> {
                bannerLoadListener.onAdClose();
                destroy();
            });
            actionUtils = new ActionUtils();
            // Taps are detected on this whole view through ActionUtils. The callback sets
            // isAction, which makes the motion callbacks ignore later shake or twist events, and
            // hides both shake hints.
            actionUtils.initClick(getContext(), this, yhcAd, bannerLoadListener, () -> {
                bannerLoadListener.onAdClick(yhcAd);
                isAction = true;
                layoutBinding.shakeView.setVisibility(INVISIBLE);
                layoutBinding.shakeSmallView.setVisibility(INVISIBLE);
            });
            // With shake_state 1, the large hint shows first and the view subscribes using the
            // seatbid's speed, angle and time thresholds. The task handed to DelayedTaskScheduler
            // later swaps to the small hint.
            if (seatbid.shake_state == 1) {
                layoutBinding.shakeView.setVisibility(VISIBLE);
                layoutBinding.shakeSmallView.setVisibility(INVISIBLE);
                MotionDetector.getInstance(context).addSubscriber(this, seatbid.shake_speed, seatbid.shake_angle, seatbid.shake_time);
                DelayedTaskScheduler.getInstance().schedule(()->{
                    layoutBinding.shakeView.setVisibility(INVISIBLE);
                    layoutBinding.shakeSmallView.setVisibility(VISIBLE);
                });
            } else {
                layoutBinding.shakeView.setVisibility(INVISIBLE);
                layoutBinding.shakeSmallView.setVisibility(INVISIBLE);
            }
        }catch (Exception e){
            throw (NullPointerException) new NullPointerException(e.toString()).initCause(e);
        }

    }



    @Override
    public void onAccelerationChanged(float acceleration, long timestamp) {
        // Acts only before any click and while an ad is set. The click type is written on the ad
        // before clickView receives it, and only then is the listener told of the click.
        if (!isAction&&yhcAd!=null) {
            LogUtil.d("BannerView onAccelerationChanged>>"+acceleration+"  "+timestamp);
            // 2: shake click
            yhcAd.setClick_type(2);
            isAction = true;
            actionUtils.clickView(yhcAd);
            bannerLoadListener.onAdClick(yhcAd);
            layoutBinding.shakeView.setVisibility(INVISIBLE);
            layoutBinding.shakeSmallView.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void onRotationChanged(float totalRotation, long windowMillis) {
        // Twist counterpart of onAccelerationChanged; it records a different click type.
        if (!isAction&&yhcAd!=null) {
            LogUtil.d("BannerView onRotationChanged>>"+totalRotation+"  "+windowMillis);
            // 5: twist click
            yhcAd.setClick_type(5);
            isAction = true;
            actionUtils.clickView(yhcAd);
            bannerLoadListener.onAdClick(yhcAd);
            layoutBinding.shakeView.setVisibility(INVISIBLE);
            layoutBinding.shakeSmallView.setVisibility(INVISIBLE);
        }
    }
}
