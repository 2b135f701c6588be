package utils;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays one short sound at a time, releasing the player when it ends.
 */
public class AudioPlayer {

    private MediaPlayer mPlayer;

    public void play(Context context, int rawResId) {
        stop();
        mPlayer = MediaPlayer.create(context, rawResId);
        // create returns null when the sound cannot be prepared.
        if (mPlayer == null) return;
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stop();
            }
        });
        mPlayer.start();
    }

    private void stop() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }
}
