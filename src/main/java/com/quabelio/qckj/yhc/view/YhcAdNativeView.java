/*
 * Shows one native ad with a title and description above an image or a looping video, and turns
 * taps or device motion into click reports. setData must be called first. It fills the layout from
 * the first seatbid, reports the impression, and wires the close button and the tap handler. When
 * shake is enabled it also registers the view with the motion detector and schedules the hint
 * swap. The tap handler and the motion callbacks share the clicked flag, so a shake reports
 * nothing once a click has been recorded, and destroy unregisters the view, releases the player
 * and clears all state.
 */
package com.quabelio.qckj.yhc.view;

import ad.binding.DownImgUpTextAdBinding;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.quabelio.qckj.yhc.bean.YhcAd;
import com.quabelio.qckj.yhc.listener.YhcAdNativeLoadListener;
import com.quabelio.qckj.yhc.player.VideoView;
import com.quabelio.qckj.yhc.utils.ActionUtils;
import com.quabelio.qckj.yhc.utils.CommonUtils;
import com.quabelio.qckj.yhc.utils.DelayedTaskScheduler;
import com.quabelio.qckj.yhc.utils.LogUtil;
import com.quabelio.qckj.yhc.utils.MotionDetector;

public final class YhcAdNativeView extends YhcAdNativeViewAbs {

    public Context context;

    public YhcAd.Seatbid seatbid = null;
    public ActionUtils actionUtils = null;
    public YhcAd ad = null;
    /**
     * Set to true by the tap handler and by either motion callback; while it is true, the motion
     * callbacks do nothing.
     */
    public Boolean clicked = false;
    public YhcAdNativeLoadListener adListener = null;

    /**
     * 上文下图控件
     */
    public final DownImgUpTextAdBinding binding;

    /**
     * True once setData has shown and reported the ad; destroy resets it, so isReady then returns
     * false.
     */
    public boolean ready = false;

    public YhcAdNativeView(Context context) {
        super(context);
        setContext(context);

        // Inflates the layout with this view as its parent, so the binding's views become children
        // of this view.
        binding = DownImgUpTextAdBinding.inflate(LayoutInflater.from(getContext()),this);
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    /**
     * Unsubscribes from the motion detector before context is nulled, because the detector is
     * looked up by that context; any exception is printed and not rethrown.
     */
    @Override
    public void destroy() {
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
            adListener = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public boolean isSetData() {
        return seatbid != null;
    }

    @Override
    public void setData(final YhcAd ad, final YhcAdNativeLoadListener adListener) {
        try {
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            this.ad = ad;
            this.adListener = adListener;
            // Only the first seatbid is used; an empty list throws here, and the catch below
            // rethrows it as a NullPointerException.
            this.seatbid = ad.seatbid.get(0);
            if (null != seatbid) {
                if (CommonUtils.adTypeIsImg(seatbid)) {
                    YhcAd.Image imgObj = seatbid.images.get(0);
                    binding.adImage.setImagePath(imgObj.url);
                } else {
                    // A video ad with no video object or an empty URL is treated as a failure.
                    if (null == seatbid.video || TextUtils.isEmpty(seatbid.video.url)) {
                        throw new NullPointerException();
                    }
                    // The cover image stays visible until the player reports prepared or playing,
                    // and then the state listener below hides it.
                    if (null != seatbid.video.conver_image && null != seatbid.video.conver_image.url) {
                        binding.adImage.setImagePath(seatbid.video.conver_image.url);
                    }
                    binding.videoView.setUrl(seatbid.video.url);
                    binding.videoView.start();
                    CommonUtils.startVideoTimer(context, ad, binding.videoView.getDuration());
                    // An is_sound value of 0 mutes playback; any other value leaves the sound on.
                    binding.videoView.setMute(seatbid.video.is_sound == 0);
                    binding.videoView.setLooping(true);
                    binding.videoView.setOnStateChangeListener(new VideoView.VideoStateListener() {
                        @Override
                        public void onPlayerStateChanged(int playerState) {/*Ignore*/}

                        @Override
                        public void onPlayStateChanged(int playState) {
                            if (playState == VideoView.STATE_PREPARED || playState == VideoView.STATE_PLAYING) {
                                binding.adImage.setVisibility(GONE);
                            }
                        }
                    });
                    binding.videoView.setVisibility(VISIBLE);
                }
                // The show callback and the show report run before the text and handlers are set,
                // so an exception after this point still leaves the impression reported.
                adListener.onAdShow(ad);
                ActionUtils.report(context, ActionUtils.REPORT_TYPE_SHOW, ad);
                binding.titleText.setText(seatbid.title);
                binding.descText.setText(seatbid.desc);
                ready = true;
                // Closing notifies the listener first, and then destroy clears the listener and
                // the ad.
                binding.closeImage.setOnClickListener(v -> {
                    adListener.onAdClose();
                    destroy();
                });
                actionUtils = new ActionUtils();
                actionUtils.initClick(getContext(), this, ad, adListener, () -> {
                    adListener.onAdClick(ad);
                    clicked = true;
                    binding.shakeView.setVisibility(INVISIBLE);
                    binding.shakeSmallView.setVisibility(INVISIBLE);
                });
                // Only a shake_state of 1 enables shake; the speed, angle and time thresholds are
                // passed to the motion detector.
                if (seatbid.shake_state == 1) {
                    binding.shakeView.setVisibility(VISIBLE);
                    binding.shakeSmallView.setVisibility(INVISIBLE);
                    MotionDetector.getInstance(context).addSubscriber(this,
                            seatbid.shake_speed,
                            seatbid.shake_angle,
                            seatbid.shake_time);
                    DelayedTaskScheduler scheduler;
                    // Creates the shared scheduler lazily under the class lock, so callers that
                    // use this lock get a single instance.
                    synchronized (DelayedTaskScheduler.class) {
                        if (DelayedTaskScheduler.instance == null) {
                            DelayedTaskScheduler.instance = new DelayedTaskScheduler();
                        }
                        scheduler = DelayedTaskScheduler.instance;
                    }
                    // After the scheduler's delay, the large shake hint is replaced by the small
                    // one.
                    scheduler.schedule(()->{
                        binding.shakeView.setVisibility(INVISIBLE);
                        binding.shakeSmallView.setVisibility(VISIBLE);
                    });
                } else {
                    binding.shakeView.setVisibility(INVISIBLE);
                    binding.shakeSmallView.setVisibility(INVISIBLE);
                }
            }
        } catch (Exception e) {
            LogUtil.d("YhcAdNativeView error:" + e.getMessage());
            // Any failure is logged and rethrown as a NullPointerException, with the original
            // exception as its cause.
            throw (NullPointerException) new NullPointerException(e.toString()).initCause(e);
        }
    }

    @Override
    public void onAccelerationChanged(float acceleration, long timestamp) {
        if (!clicked && null != ad) {
            LogUtil.d("上文下图 onAccelerationChanged>>" + acceleration + "  " + timestamp);
            // Marks the ad with click type 2 for an acceleration-triggered click before clickView
            // reports it.
            ad.setClick_type(2);
            clicked = true;
            actionUtils.clickView(ad);
            adListener.onAdClick(ad);
            binding.shakeView.setVisibility(INVISIBLE);
            binding.shakeSmallView.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void onRotationChanged(float totalRotation, long windowMillis) {
        if (!clicked && null != ad) {
            LogUtil.d("上文下图 onRotationChanged>>" + totalRotation + "  " + windowMillis);
            // Follows the same flow as the acceleration case but records click type 5.
            ad.setClick_type(5);
            clicked = true;
            actionUtils.clickView(ad);
            adListener.onAdClick(ad);
            binding.shakeView.setVisibility(INVISIBLE);
            binding.shakeSmallView.setVisibility(INVISIBLE);
        }
    }
}
