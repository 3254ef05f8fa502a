/*
 * Plays one list row's audio at a time and marks the playing row by blinking its icon. Static
 * fields remember the active row index and icon, so PlayListAudio can tell a second tap on the
 * same row from a tap on another row. stop resets the player and clears that record on every end:
 * toggle, completion, error or failed setup.
 */
package com.solranex.ceramicofficialwebsite.widget;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.solranex.ceramicofficialwebsite.utils.CustomToast;
import com.solranex.ceramicofficialwebsite.utils.Timber;

/**
 * The one MediaPlayer of the voice-feedback list. PlayListAudio plays one row's audio while its
 * icon blinks; tapping the playing row again stops it.
 */
public class MMediaPlayer extends MediaPlayer {
    private static MMediaPlayer instance;
    /**
     * -1 means no row is playing.
     */
    private static int playingIndex = -1;
    private static ImageView playingIcon;

    public static synchronized MMediaPlayer getInstance() {
        if (instance == null) {
            instance = new MMediaPlayer();
        }
        return instance;
    }

    /**
     * Plays url on player and blinks icon until the end. If row index is already playing, it stops
     * instead. listener (may be null) is told when the audio ends.
     */
    public static void PlayListAudio(ImageView icon, int index, final MMediaPlayer player, String url, Context context,
                                     final MediaPlayer.OnCompletionListener listener) {
        // Read before stop, because stop sets playingIndex back to -1. Example: while row 3 plays,
        // tapping row 3 stops it and returns; tapping row 5 stops row 3 and starts row 5.
        boolean sameRow = index == playingIndex;
        stop(player);
        if (sameRow) {
            return;
        }
        playingIndex = index;
        playingIcon = icon;
        // Fades between full and 20% opacity every 500 ms, reversing without end until stop clears
        // the animation.
        AlphaAnimation blink = new AlphaAnimation(1f, 0.2f);
        blink.setDuration(500);
        blink.setRepeatMode(Animation.REVERSE);
        blink.setRepeatCount(Animation.INFINITE);
        icon.startAnimation(blink);
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The reset in stop has returned the player to the Idle state, which setDataSource
            // requires.
            player.setDataSource(context, android.net.Uri.parse(url));
            player.setOnPreparedListener(new OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            player.setOnCompletionListener(new OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stop(player);
                    if (listener != null) {
                        listener.onCompletion(mp);
                    }
                }
            });
            player.setOnErrorListener(new OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Timber.d("MMediaPlayer error " + what + "," + extra);
                    stop(player);
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener.
                    return true;
                }
            });
            player.prepareAsync();
        } catch (Exception e) {
            Timber.d("MMediaPlayer " + e);
            CustomToast.showToast("播放失败");
            stop(player);
        }
    }

    private static void stop(MediaPlayer player) {
        player.reset();
        if (playingIcon != null) {
            playingIcon.clearAnimation();
        }
        playingIcon = null;
        playingIndex = -1;
    }
}
