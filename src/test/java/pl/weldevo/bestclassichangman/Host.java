package pl.weldevo.bestclassichangman;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;

/**
 * What a device gives the app and Robolectric does not: Picasso's provider, the media, a fresh
 * process for each test, and a finger.
 */
public final class Host {

    private Host() {
    }

    public static void start() {
        // A new process starts with these empty; Robolectric keeps them from the test before.
        ReflectionHelpers.setStaticField(MainActivity.class, "preferences", null);
        ReflectionHelpers.setStaticField(MainActivity.class, "musicPlayer", null);
        LetterRenderer.sweepAnimator = null;
        Robolectric.setupContentProvider(PicassoProvider.class);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
    }

    /** Runs what is due in the given time: sweep frames, layout, ad waits. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets Picasso decode on its own thread, then deliver after its batch delay. */
    static void waitForPicasso() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            idle(250);
        }
    }

    /** Lets the drawer's slide run: it moves only while the view tree is drawn. */
    static void drawFor(Activity activity, long millis) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (long t = 0; t < millis; t += 50) {
            idle(50);
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    /** A finger down and up on the view. */
    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** The sound pool of the owner, with every sound loaded. */
    static SoundPool loadedSounds(Object owner, int... sounds) {
        SoundPool pool = ReflectionHelpers.getField(owner, "soundPool");
        for (int sound : sounds) {
            shadowOf(pool).notifyResourceLoaded(sound, true);
        }
        return pool;
    }

    /** The tint of a letter's image, 0 when it has none. */
    static int tint(ImageView letter) {
        ColorStateList tint = ReflectionHelpers.getField(ReflectionHelpers.getField(letter.getDrawable(), "mBitmapState"), "mTint");
        return tint == null ? 0 : tint.getDefaultColor();
    }

    /** Taps the letter in the game's alphabet grid. */
    static void guess(Game game, char letter) {
        GridView grid = game.findViewById(R.id.gridViewAlfabet);
        int position = Arrays.asList(game.getResources().getStringArray(R.array.alfabet)).indexOf(String.valueOf(letter));
        idle(0);
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    /** Guesses every letter of the word, or only letters that are not in it, until the round ends. */
    static void play(Game game, String word, boolean win) {
        View endPanel = game.findViewById(R.id.endgameLayout);
        for (String letter : game.getResources().getStringArray(R.array.alfabet)) {
            if (endPanel.getVisibility() == View.VISIBLE) return;
            if (word.contains(letter) == win) guess(game, letter.charAt(0));
        }
    }
}
