/*
 * Plays a reward video full screen from the ad JSON in the ad extra and drives the listener
 * through its life. Show and the show report fire at start, prepared fires when the player is
 * ready, and completion plus reward fire at the end. Close fires only from the close button. That
 * button stays hidden until playback completes or fails, and back acts only through it. Clicks on
 * the content area go through ActionUtils.
 */
package com.quabelio.qckj.yhc.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import ad.binding.FullscreenVideoBinding;

import com.google.gson.Gson;
import com.quabelio.qckj.yhc.R;
import com.quabelio.qckj.yhc.bean.YhcAd;
import com.quabelio.qckj.yhc.listener.YhcAdRewardLoadListener;
import com.quabelio.qckj.yhc.player.VideoView;
import com.quabelio.qckj.yhc.utils.ActionUtils;
import com.quabelio.qckj.yhc.utils.CommonUtils;
import com.quabelio.qckj.yhc.utils.DefaultAdListener;

/**
 * Reward video of YhcAdRewardManager (extras posId and ad as JSON). The reward is granted when the
 * video has played to its end; only then can it be closed.
 */
public class VideoPlayActivity extends Activity {
    FullscreenVideoBinding binding;
    YhcAd ad;
    /**
     * Read once when the activity is constructed; a later change to
     * DefaultAdListener.defaultListener does not reach this activity.
     */
    final YhcAdRewardLoadListener listener = DefaultAdListener.defaultListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yhc_videoplay);
        binding = new FullscreenVideoBinding(findViewById(R.id.rootView), findViewById(R.id.ivContent),
                findViewById(R.id.iv_close), findViewById(R.id.flContent),
                findViewById(R.id.shakeShakeView), findViewById(R.id.smallShakeView),
                findViewById(R.id.tv_title), findViewById(R.id.videoView));
        // A missing ad extra makes Gson return null and the next line throw; seatbid must hold at
        // least one entry.
        ad = new Gson().fromJson(getIntent().getStringExtra("ad"), YhcAd.class);
        YhcAd.Seatbid seatbid = ad.seatbid.get(0);
        binding.titleText.setText(seatbid.title);
        // Shake views and the close button start hidden; only the player state listener shows the
        // close button again.
        binding.shakeView.setVisibility(View.GONE);
        binding.shakeSmallView.setVisibility(View.GONE);
        binding.closeImage.setVisibility(View.GONE);
        binding.closeImage.setOnClickListener(v -> {
            listener.onAdClose();
            finish();
        });
        // The cover appears only if the ad has one, and it is hidden once the video is prepared.
        if (seatbid.video.conver_image != null) {
            binding.coverImage.setImagePath(seatbid.video.conver_image.url);
        }
        binding.videoView.setOnStateChangeListener(new VideoView.VideoStateListener() {
            @Override
            public void onPlayStateChanged(int state) {
                if (state == VideoView.STATE_PREPARED) {
                    binding.coverImage.setVisibility(View.GONE);
                    listener.onVideoPrepared();
                    // The timer gets the duration the player reports once prepared, not a value
                    // from the ad data.
                    CommonUtils.startVideoTimer(VideoPlayActivity.this, ad, binding.videoView.getDuration());
                } else if (state == VideoView.STATE_COMPLETED) {
                    listener.onVideoPlayComplete();
                    // The reward is granted only on completion; an error shows the close button
                    // without rewarding.
                    listener.onRewarded(true);
                    binding.closeImage.setVisibility(View.VISIBLE);
                } else if (state == VideoView.STATE_ERROR) {
                    binding.closeImage.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPlayerStateChanged(int playerState) {
            }
        });
        binding.videoView.setUrl(seatbid.video.url);
        // is_sound 0 mutes the video; any other value plays with sound.
        binding.videoView.setMute(seatbid.video.is_sound == 0);
        binding.videoView.play();
        listener.onAdShow(ad);
        ActionUtils.report(this, ActionUtils.REPORT_TYPE_SHOW, ad);
        new ActionUtils().initClick(this, binding.contentLayout, ad, listener, () -> listener.onAdClick(ad));
    }

    @Override
    public void onBackPressed() {
        // Back is ignored until the close button is visible, then acts like tapping it so
        // onAdClose still fires; super is never called.
        if (binding.closeImage.getVisibility() == View.VISIBLE) {
            binding.closeImage.performClick();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the player before the activity is torn down.
        binding.videoView.release();
        super.onDestroy();
    }
}
