/*
 * Keeps at most one MediaPlayer in a static field: play releases the previous one before creating
 * the next, pause acts only while the player is playing, and stop releases the player and clears
 * the field.
 */
package unnamed;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays one track at a time.
 */
public class AudioPlayer {
    public static MediaPlayer player;

    /**
     * With async, the player starts itself once preparation finishes, without blocking the caller;
     * otherwise prepare blocks until the source is ready. An IOException is logged and leaves an
     * unstarted player in the field.
     */
    public static void play(String url, MediaPlayer.OnCompletionListener onCompletion, boolean async) {
        stop();
        player = new MediaPlayer();
        try {
            player.setDataSource(url);
            player.setOnCompletionListener(onCompletion);
            if (async) {
                player.setOnPreparedListener(MediaPlayer::start);
                player.prepareAsync();
            } else {
                player.prepare();
                player.start();
            }
        } catch (IOException e) {
            Logger.logW(null, "cannot play " + url + ": " + e.getMessage());
        }
    }

    public static void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public static void stop() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }
}
