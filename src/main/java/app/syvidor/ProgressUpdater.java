/*
 * Shares MainActivity's mediaPlayer, seekBar and progressHandler. Once posted, it keeps going by
 * reposting itself. It stops by not reposting when the player is null or paused, so resuming
 * playback has to post it again.
 */
package app.syvidor;

import melnovo.example.com.bhajagovindam.MainActivity;

/**
 * Moves MainActivity's seek bar to the player's position in whole seconds, and runs again a second
 * later while the player plays.
 */
public class ProgressUpdater implements Runnable {
    public MainActivity activity;

    public ProgressUpdater(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.mediaPlayer != null && activity.mediaPlayer.isPlaying()) {
            // Milliseconds are truncated to whole seconds, so 3500 ms gives 3, which fits a seek
            // bar whose maximum is the length in seconds.
            activity.seekBar.setProgress(activity.mediaPlayer.getCurrentPosition() / 1000);
            activity.progressHandler.postDelayed(this, 1000);
        }
    }
}
