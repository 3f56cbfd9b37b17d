/*
 * Plays a fixed sequence of bitmap frames in an ImageView at a set delay, with an optional sweep
 * sound, and runs a listener when the sequence ends. The constructor decodes and scales every
 * frame once and loads both sounds into a SoundPool. start resets the state, shows the view and
 * posts a self-repeating runnable on a Handler; stop cancels it. The int state is 1 while frames
 * play and 3 once the run has finished, been stopped or failed.
 */
package pl.weldevo.bestclassichangman;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

public class SweepAnimator {

    /**
     * Static, so each new instance decodes into a fresh array and replaces the frames seen by
     * every instance.
     */
    public static Bitmap[] frames;
    private int frameIndex;

    private Runnable frameRunnable;
    private Action listener;
    private Context context;
    private ImageView imageView;
    long delayMs = 0;
    private boolean soundLoaded = false;
    private int state = 0;
    private Handler handler;
    private SoundPool soundPool;
    private int soundId;
    private int clickSoundId;
    private SharedPreferences prefs;
    private BitmapFactory.Options decodeOptions;
    public static final int[] frameIds = {
            R.drawable.clean1,
            R.drawable.clean2,
            R.drawable.clean3,
            R.drawable.clean4,
            R.drawable.clean5,
            R.drawable.clean6,
            R.drawable.clean7,
            R.drawable.clean8,
            R.drawable.clean9,
            R.drawable.clean10,
            R.drawable.clean11,
            R.drawable.clean12,
            R.drawable.clean13,
            R.drawable.clean14
    };

    public SweepAnimator(Context context) {
        handler = new Handler();
        this.context = context;
        frames = new Bitmap[frameIds.length];
        frameIndex = 0;


        prefs = this.context.getSharedPreferences(
                "PREFERENCES_NAME", Context.MODE_PRIVATE);

        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        // soundLoaded turns true after the first load finishes, whichever sample it is and
        // whatever its status.
        soundPool.setOnLoadCompleteListener((soundPool, sampleId, status) -> soundLoaded = true);
        // sweep sound and click sound
        soundId = soundPool.load(this.context, R.raw.clean, 1);
        clickSoundId = soundPool.load(this.context, R.raw.button, 1);

        DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
        float size;
        if (this.context.getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT) {
            size = displayMetrics.heightPixels;

        } else {
            size = displayMetrics.widthPixels;
        }

        // Picks the decode sample size from the height in portrait or width in landscape: 1920
        // gives 1.0 and inSampleSize 1, 1280 gives 0.667 and 2, 600 gives 0.3125 and 4.
        float screen = size / 1920f;
        int scale = screen > 0.7f ? 1 : screen > 0.4f ? 2 : 4;

        decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = scale;

        for (int i = 0; i < frames.length; i++) {
            Bitmap frame = BitmapFactory.decodeResource(this.context.getResources(), frameIds[i], decodeOptions);
            // Every frame ends at the same size, proportional to size; 1920 gives 885 by 822
            // pixels.
            frame = Bitmap.createScaledBitmap(frame, (int) (0.4611111f * size), (int) (0.42828283f * size), true);
            frames[i] = frame;

        }
    }

    private void startFrames() {

        handler = new Handler();
        frameRunnable = () -> {
            try {
                // A tick that finds all frames shown ends the run and calls the listener once, so
                // with 14 frames and a 50 ms delay it fires on the fifteenth tick, about 750 ms
                // after start.
                if (frameIndex >= frames.length) {
                    if (state == 1) {

                        state = 3;
                        if (listener != null) {
                            listener.execute();
                            // The click sound plays only when a listener is set and sound is on.
                            if (prefs.getBoolean("SoundPref", true)) {
                                soundPool.play(clickSoundId, 0.1f, 0.1f, 0, 0, 1f);
                            }
                        }
                    }
                }

                if (state == 1 && frameIndex < frames.length) {
                    showFrame(frames[frameIndex], imageView);
                    frameIndex++;
                    // The loop goes on only while state is 1; stop() removes the next tick.
                    handler.postDelayed(frameRunnable, delayMs);
                }
            } catch (Exception e) {
                // Any error during a tick ends the run without calling the listener, since no
                // further tick is posted.
                state = 3;
            }
        };
        handler.postDelayed(frameRunnable, delayMs);
    }

    /**
     * Shows the given frame while the animation is running.
     *
     * @param frame     the frame to show
     * @param imageView the view that displays the frame
     */
    public void showFrame(Bitmap frame, ImageView imageView) {

        // Outside a running sweep, when state is not 1, the call does nothing.
        if (imageView != null && frame != null && state == 1) {
            imageView.setImageBitmap(frame);
        }

    }

    public void start(ImageView pointImageView, int delay) {
        // stop() removes the runnable of an earlier run, so only the new loop below advances.
        stop();

        // The sweep sound is skipped until a sample has loaded and when SoundPref is false; the
        // preference defaults to on.
        if (soundLoaded) {
            if (prefs.getBoolean("SoundPref", true)) {
                soundPool.play(soundId, 1f, 1f, 0, 0, 1f);
            }
        }
        imageView = pointImageView;
        imageView.setVisibility(View.VISIBLE);

        delayMs = delay;
        // state and frameIndex are reset before startFrames posts its first tick, which runs only
        // after one delay.
        state = 1;
        frameIndex = 0;

        startFrames();

    }

    public void setListener(Action listener) {
        this.listener = listener;
    }

    public void stop(
    ) {
        // With state 3, any tick that still runs shows no frame, posts no further tick and does
        // not call the listener.
        state = 3;
        handler.removeCallbacks(frameRunnable);
    }
}
