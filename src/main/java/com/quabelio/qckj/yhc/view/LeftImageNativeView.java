/*
 * Shows one native ad. setData fills in either an image or a muted-or-not looping video with a
 * cover image, plus a title and description. It then reports a show, wires up close and tap
 * clicks, and can subscribe to MotionDetector so that shaking or rotating the device counts as a
 * click. The clicked flag lets only the first click from any source go through. destroy
 * unsubscribes, releases the video and nulls all state, after which isReady and isSetData both
 * return false.
 */
package com.quabelio.qckj.yhc.view;

import ad.binding.LeftImgRightTextAdBinding;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quabelio.qckj.yhc.bean.YhcAd;
import com.quabelio.qckj.yhc.listener.YhcAdNativeLoadListener;
import com.quabelio.qckj.yhc.player.VideoView;
import com.quabelio.qckj.yhc.utils.ActionUtils;
import com.quabelio.qckj.yhc.utils.CommonUtils;
import com.quabelio.qckj.yhc.utils.LogUtil;
import com.quabelio.qckj.yhc.utils.MotionDetector;

public final class LeftImageNativeView extends YhcAdNativeViewAbs {

    public Context context;
    public YhcAd.Seatbid seatbid = null;
    public ActionUtils actionUtils = null;
    public YhcAd ad = null;
    /**
     * Set by the first click from any source (tap, shake or rotation), so the motion callbacks
     * deliver at most one click per ad.
     */
    public Boolean clicked = false;
    public YhcAdNativeLoadListener loadListener = null;

    public final LeftImgRightTextAdBinding binding;
    /**
     * True only once setData has got past the show report; destroy resets it.
     */
    public boolean ready = false;

    public LeftImageNativeView(Context context) {
        super(context);
        binding = LeftImgRightTextAdBinding.inflate(LayoutInflater.from(getContext()), this);
        setContext(context);
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    @Override
    public final void destroy() {
        // All cleanup shares one try, so if one step throws, the later fields keep their values
        // and the error is only printed.
        try {
            MotionDetector.getInstance(context).removeSubscriber(this);
            removeAllViews();
            binding.videoView.release();
            ready = false;
            clicked = false;
            ad = null;
            seatbid = null;
            actionUtils = null;
            context = null;
            loadListener = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean isReady() {
        return ready;
    }

    @Override
    public final boolean isSetData() {
        return seatbid != null;
    }

    @Override
    public final void onAccelerationChanged(float acceleration, long timestamp) {
        // ad is null before setData and after destroy, so motion events do nothing then. Click
        // type 2 marks an acceleration-triggered click, against 5 for rotation below.
        if (!clicked && ad != null) {
            LogUtil.d("左图右文 onAccelerationChanged>>" + acceleration + "  " + timestamp);
            ad.setClick_type(2);
            clicked = true;
            // actionUtils is created in setData before the MotionDetector subscription, so it is
            // set whenever this callback can run.
            actionUtils.clickView(ad);
            loadListener.onAdClick(ad);
            binding.shakeSmallView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onRotationChanged(float totalRotation, long windowMillis) {
        if (!clicked && ad != null) {
            LogUtil.d("左图右文 onRotationChanged>>" + totalRotation + "  " + windowMillis);
            ad.setClick_type(5);
            clicked = true;
            actionUtils.clickView(ad);
            loadListener.onAdClick(ad);
            binding.shakeSmallView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void setData(YhcAd ad, YhcAdNativeLoadListener loadListener) {
        try {
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            this.ad = ad;
            this.loadListener = loadListener;
            // An empty seatbid list throws here and ends in the catch below. A null first entry
            // returns quietly, leaving ready false and isSetData false.
            this.seatbid = ad.seatbid.get(0);
            if (this.seatbid == null) {
                return;
            }
            if (CommonUtils.adTypeIsImg(this.seatbid)) {
                // Image ads show only the first image.
                YhcAd.Image image = this.seatbid.images.get(0);
                binding.adImage.setImagePath(image.url);
            } else if (this.seatbid.video != null && !TextUtils.isEmpty(this.seatbid.video.url)) {
                // The cover image stays visible until the player reports prepared or playing, when
                // the listener hides it.
                if (this.seatbid.video.conver_image != null && this.seatbid.video.conver_image.url != null) {
                    binding.adImage.setImagePath(this.seatbid.video.conver_image.url);
                }
                binding.videoView.setUrl(this.seatbid.video.url);
                binding.videoView.start();
                CommonUtils.startVideoTimer(context, ad, binding.videoView.getDuration());
                // is_sound 0 mutes; any other value plays with sound.
                binding.videoView.setMute(this.seatbid.video.is_sound == 0);
                binding.videoView.setLooping(true);
                binding.videoView.setOnStateChangeListener(new VideoView.VideoStateListener() {

                    @Override
                    public void onPlayStateChanged(int playState) {
                        if (playState == VideoView.STATE_PREPARED || playState == VideoView.STATE_PLAYING) {
                            binding.adImage.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onPlayerStateChanged(int playerState) {

                    }
                });
                binding.videoView.setVisibility(View.VISIBLE);
            } else {
                // With neither an image nor a playable video, this throw goes to the catch, which
                // raises the failure to the caller.
                throw new NullPointerException();
            }
            loadListener.onAdShow(ad);
            ActionUtils.report(context, ActionUtils.REPORT_TYPE_SHOW, ad);
            binding.titleText.setText(this.seatbid.title);
            binding.descText.setText(this.seatbid.desc);
            ready = true;
            // Close notifies the listener before destroy clears loadListener.
            binding.closeImage.setOnClickListener(v -> {
                loadListener.onAdClose();
                destroy();
            });

            actionUtils = new ActionUtils();
            //监听点击
            actionUtils.initClick(getContext(), this, ad, loadListener, () -> {
                loadListener.onAdClick(ad);
                clicked = true;
                binding.shakeSmallView.setVisibility(View.INVISIBLE);
            });
            // shake_state 1 shows the small shake hint and subscribes with the ad's speed, angle
            // and time thresholds; otherwise no motion callbacks arrive.
            if (this.seatbid.shake_state == 1) {
                binding.shakeSmallView.setVisibility(View.VISIBLE);
                MotionDetector.getInstance(context).addSubscriber(this, this.seatbid.shake_speed, this.seatbid.shake_angle, this.seatbid.shake_time);
            } else {
                binding.shakeSmallView.setVisibility(INVISIBLE);
            }
        } catch (Exception e) {
            LogUtil.d("YhcAdNativeView error:" + e.getMessage());
            // throw null raises a NullPointerException, so every failure reaches the caller as
            // that exception and the original message survives only in the log.
            throw null;
        }
    }


}
