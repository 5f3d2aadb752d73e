/*
 * Mutes every MediaPlayer the view prepares by wrapping any prepared listener in one that zeroes
 * the volume first.
 */
package com.melrovik.hip.video;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * VideoView that plays without sound and does not take audio focus from other apps.
 */
public class MutedVideoView extends VideoView {

    public MutedVideoView(Context context) {
        super(context);
        init();
    }

    public MutedVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MutedVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // setAudioFocusRequest exists from API 26; older versions keep the default focus request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) setAudioFocusRequest(AudioManager.AUDIOFOCUS_NONE);
        // Installs the muting wrapper even when no caller ever sets a listener.
        setOnPreparedListener(null);
    }

    /**
     * The player is muted before the given listener runs.
     */
    @Override
    public void setOnPreparedListener(final MediaPlayer.OnPreparedListener l) {
        // Every later call also goes through this override, so a replacement listener is wrapped
        // too and the mute is never lost.
        super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setVolume(0f, 0f);
                if (l != null) l.onPrepared(mp);
            }
        });
    }
}
