/*
 * Wraps the platform video widget so that mute and looping can be set at any time and each
 * playback stage reaches one listener. The platform's prepared callback hands over the
 * MediaPlayer. Until that callback runs, the mute and looping settings are only stored; on prepare
 * they are applied to the player and STATE_PREPARED is sent. Completion is forwarded as
 * STATE_COMPLETED and errors as STATE_ERROR.
 */
package com.quabelio.qckj.yhc.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;

/**
 * Ad video player over android.widget.VideoView: mute, looping and play-state callbacks.
 */
public class VideoView extends android.widget.VideoView {
    public static final int STATE_ERROR = -1, STATE_PREPARED = 2, STATE_PLAYING = 3, STATE_COMPLETED = 5;
    public boolean isMuted;
    private boolean looping;
    /**
     * Set only by the prepared callback and cleared by release, so setMute, setLooping and start
     * act on the MediaPlayer only between those two points.
     */
    private MediaPlayer player;
    private VideoStateListener listener;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPreparedListener(mp -> {
            player = mp;
            setLooping(looping);
            setMute(isMuted);
            state(STATE_PREPARED);
        });
        setOnCompletionListener(mp -> state(STATE_COMPLETED));
        setOnErrorListener((mp, what, extra) -> {
            state(STATE_ERROR);
            // Returning true marks the error as handled, so the platform widget shows no error
            // dialog and calls no completion listener after it.
            return true;
        });
    }

    private void state(int state) {
        if (listener != null) listener.onPlayStateChanged(state);
    }

    public void setUrl(String url) {
        setVideoURI(Uri.parse(url));
    }

    public void play() {
        start();
    }

    @Override
    public void start() {
        super.start();
        // STATE_PLAYING is sent only once a player has been prepared; a start call made before
        // that reports nothing here.
        if (player != null) state(STATE_PLAYING);
    }

    public void setMute(boolean mute) {
        isMuted = mute;
        // Volume 0 on both channels mutes the video, and 1 restores full volume.
        if (player != null) player.setVolume(mute ? 0f : 1f, mute ? 0f : 1f);
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (player != null) player.setLooping(looping);
    }

    public void setOnStateChangeListener(VideoStateListener listener) {
        this.listener = listener;
    }

    public void release() {
        // Clearing player first means later calls to setMute, setLooping and start no longer touch
        // the MediaPlayer once playback has stopped.
        player = null;
        stopPlayback();
    }

    public interface VideoStateListener {
        void onPlayStateChanged(int playState);

        void onPlayerStateChanged(int playerState);
    }
}
