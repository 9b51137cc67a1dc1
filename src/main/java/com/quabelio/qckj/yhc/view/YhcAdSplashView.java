/*
 * Shows one ad as a full-size splash with a countdown. setData fills the parent and renders the
 * first seatbid as an image, or as a looping video with a cover and volume toggle. It then starts
 * a five-second timer, reports the show, and wires up skip, tap and optional shake or twist
 * clicks. The countdown keeps the seconds left in remaining, so stopTimer followed by startTimer
 * resumes rather than restarts. Taps and motion events share isAction. destroy cancels the timer,
 * releases the video and unsubscribes from the MotionDetector singleton.
 */
package com.quabelio.qckj.yhc.view;

import ad.binding.SplashLayoutBinding;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import com.quabelio.qckj.yhc.R;
import com.quabelio.qckj.yhc.bean.YhcAd;
import com.quabelio.qckj.yhc.listener.YhcAdSplashLoadListener;
import com.quabelio.qckj.yhc.player.VideoView;
import com.quabelio.qckj.yhc.utils.ActionUtils;
import com.quabelio.qckj.yhc.utils.CommonUtils;
import com.quabelio.qckj.yhc.utils.LogUtil;
import com.quabelio.qckj.yhc.utils.MotionDetector;

public class YhcAdSplashView extends FrameLayout implements MotionDetector.MotionListener {
    Context context;
    private YhcAd.Seatbid seatbid = null;
    private YhcAd yhcAd = null;
    private ActionUtils actionUtils = null;
    private Boolean isAction = false;
    SplashLayoutBinding layoutBinding;
    /**
     * Becomes true once setData has rendered. It turns false when the countdown finishes or when
     * destroy runs.
     */
    public boolean isReady = false;
    public CountDownTimer countDownTimer;
    /**
     * Whole seconds left on the countdown, rounded up by onTick. A value of 0 means no tick has
     * happened yet, which makes startTimer use the full 5000 ms.
     */
    int remaining = 0;

    YhcAdSplashLoadListener listener;

    public YhcAdSplashView(@NonNull Context context) {
        super(context);
        layoutBinding = SplashLayoutBinding.inflate(LayoutInflater.from(getContext()), this);
        init(context);
    }

    public YhcAdSplashView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        layoutBinding = SplashLayoutBinding.inflate(LayoutInflater.from(getContext()), this);
        init(context);
    }

    public YhcAdSplashView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        layoutBinding = SplashLayoutBinding.inflate(LayoutInflater.from(getContext()), this);
        init(context);
    }

    public void destroy() {
        try {
            MotionDetector.getInstance(context).removeSubscriber(this);
            isReady = false;
            this.isAction = false;
            this.context = null;
            this.seatbid = null;
            this.yhcAd = null;
            actionUtils = null;
            layoutBinding.videoView.release();
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            countDownTimer = null;
            listener = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void init(Context context) {
        this.context = context;

    }

    /**
     * True once setData has stored a non-null first seatbid; destroy clears it again.
     */
    public boolean isSetData() {
        return seatbid != null;
    }

    @Override
    public void onAccelerationChanged(float acceleration, long timestamp) {
        // Acts only before any click and while an ad is set. It records the click type, sends the
        // click through ActionUtils, notifies the listener and hides the shake hint.
        if (!isAction&&yhcAd!=null) {
            LogUtil.d("SplashView onAccelerationChanged>>"+acceleration+"  "+timestamp);
            // 2: shake click
            yhcAd.setClick_type(2);
            isAction = true;
            actionUtils.clickView(yhcAd);
            listener.onAdClick(yhcAd);
            layoutBinding.shakeView.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void onRotationChanged(float totalRotation, long windowMillis) {
        // Twist counterpart of onAccelerationChanged, recording a different click type.
        if (!isAction&&yhcAd!=null) {
            LogUtil.d("SplashView onRotationChanged>>"+totalRotation+"  "+windowMillis);
            // 5: twist click
            yhcAd.setClick_type(5);
            isAction = true;
            actionUtils.clickView(yhcAd);
            listener.onAdClick(yhcAd);
            layoutBinding.shakeView.setVisibility(INVISIBLE);
        }
    }

    /**
     * Any failure is rethrown as a NullPointerException carrying the original cause. If the first
     * seatbid is null, the method returns early without setting isReady, starting the timer or
     * reporting the show.
     */
    public void setData(YhcAd yhcAd, YhcAdSplashLoadListener listener) {
        try {
            // Makes the view fill its parent in both directions, replacing any layout params set
            // before setData.
            this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            this.listener = listener;
            this.yhcAd = yhcAd;
            this.seatbid = yhcAd.seatbid.get(0);
            if (this.seatbid == null) {
                return;
            }

            // Image ads hide the player and the volume button. Video ads hide imageView once
            // playback starts; until then it serves as the video cover.
            if (CommonUtils.adTypeIsImg(this.seatbid)) {
                layoutBinding.imageView.setVisibility(VISIBLE);
                layoutBinding.videoView.setVisibility(GONE);
                layoutBinding.volumeImage.setVisibility(GONE);
                YhcAd.Image image = this.seatbid.images.get(0);
                layoutBinding.imageView.setImagePath(image.url);
            } else {
                layoutBinding.videoView.setVisibility(VISIBLE);
                layoutBinding.volumeImage.setVisibility(VISIBLE);
                layoutBinding.imageView.setVisibility(GONE);
                if (seatbid.video == null || TextUtils.isEmpty(seatbid.video.url)) {
                    throw new NullPointerException();
                }
                if (seatbid.video.conver_image != null) {
                    if (seatbid.video.conver_image.url != null) {

                        layoutBinding.imageView.setImagePath(seatbid.video.conver_image.url);
                    }
                }
                layoutBinding.videoView.setUrl(this.seatbid.video.url);
                layoutBinding.videoView.play();
                CommonUtils.startVideoTimer(context,yhcAd,layoutBinding.videoView.getDuration());
                layoutBinding.videoView.setMute(this.seatbid.video.is_sound == 0);
                // The initial icon mirrors is_sound: 0 shows the closed-volume icon and starts
                // muted.
                layoutBinding.volumeImage.setImageDrawable(AppCompatResources.getDrawable(context, this.seatbid.video.is_sound == 0 ? R.mipmap.volume_close : R.mipmap.volume_open));
                layoutBinding.volumeImage.setOnClickListener(v -> {
                    // Flips the player's current isMuted, then reads it again to pick the icon, so
                    // the icon follows whatever state the player ends up in.
                    layoutBinding.videoView.setMute(!layoutBinding.videoView.isMuted);
                    layoutBinding.volumeImage.setImageDrawable(AppCompatResources.getDrawable(context, layoutBinding.videoView.isMuted ? R.mipmap.volume_close : R.mipmap.volume_open));
                });
                layoutBinding.videoView.setLooping(true);
                layoutBinding.videoView.setOnStateChangeListener(new VideoView.VideoStateListener() {
                    @Override
                    public void onPlayStateChanged(int state) {
                        // hide the cover once playback has started
                        if (state == VideoView.STATE_PREPARED
                                || state == VideoView.STATE_PLAYING) {
                            layoutBinding.imageView.setVisibility(GONE);
                        }
                    }

                    @Override
                    public void onPlayerStateChanged(int playerState) {

                    }
                });
                layoutBinding.videoView.setVisibility(VISIBLE);

            }
            isReady = true;
            layoutBinding.skipText.setVisibility(View.VISIBLE);
            layoutBinding.skipText.setText("跳过");
            // Runs before onAdShow and the show report, so a rendering failure above reports
            // nothing. With remaining still 0, the timer runs 5000 ms and ticks each second.
            startTimer();
            // Skip notifies the captured listener first; destroy then cancels the countdown and
            // releases the player.
            layoutBinding.skipText.setOnClickListener(v -> {
                listener.onAdSkip();
                destroy();
            });
            listener.onAdShow(yhcAd);
            // 0: show report
            ActionUtils.report(context,ActionUtils.REPORT_TYPE_SHOW,yhcAd);
            this.actionUtils = new ActionUtils();
            // The tap callback cancels the countdown before notifying the listener, so onFinish
            // does not run after a tap click.
            this.actionUtils.initClick(getContext(), this, yhcAd,listener, () -> {
                stopTimer();
                listener.onAdClick(yhcAd);
                isAction = true;
                layoutBinding.shakeView.setVisibility(INVISIBLE);
            });
            // With shake_state 1, the hint shows and the view subscribes using the seatbid's
            // speed, angle and time thresholds. Here the hint is never swapped for a smaller one.
            if (this.seatbid.shake_state == 1) {
                layoutBinding.shakeView.setVisibility(VISIBLE);
                MotionDetector.getInstance(context).addSubscriber(YhcAdSplashView.this, seatbid.shake_speed, seatbid.shake_angle, seatbid.shake_time);
            } else {
                layoutBinding.shakeView.setVisibility(INVISIBLE);
            }
        }catch (Exception e){
            throw (NullPointerException) new NullPointerException(e.toString()).initCause(e);
        }

    }

    public void startTimer() {
        // On the first call remaining is 0, so the timer runs 5000 ms. If stopTimer is called at
        // remaining 3, a later call runs 3000 ms.
        countDownTimer = new CountDownTimer(remaining == 0 ? 5000 : remaining * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up: 4300 ms left gives 4 + 1 = 5, so the value is never 0 while ticking.
                remaining = (int) (millisUntilFinished / 1000) + 1;
                layoutBinding.skipText.setText("跳过");
            }

            @Override
            public void onFinish() {
                // Finishing marks the ad as not ready and drops the timer reference. The view
                // stays in place; only the skip text changes.
                isReady = false;
                countDownTimer = null;
                layoutBinding.skipText.setText("关闭");
            }
        };
        countDownTimer.start();

    }

    /**
     * Cancels without nulling countDownTimer or resetting remaining, so a later startTimer resumes
     * from the last ticked value. The text becomes the same label that onFinish sets.
     */
    public void stopTimer() {
        if (countDownTimer != null) {

            countDownTimer.cancel();
        }
        layoutBinding.skipText.setText("关闭");
    }
}
