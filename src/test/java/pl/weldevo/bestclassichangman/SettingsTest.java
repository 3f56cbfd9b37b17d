/*
 * Checks the settings screen and the other-apps screen. The sound and music switches are checked
 * through their effect on the back sweep and the shared music player. The difficulty is checked
 * through its stored level and through how many misses lose a round. The options menu and the
 * store and page links are covered too, including the toast when no app can open a link.
 */
package pl.weldevo.bestclassichangman;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** J9 settings and J10 other apps. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private SharedPreferences prefs;
    private Settings settings;

    @Before
    public void setUp() {
        Host.start();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("PREFERENCES_NAME", Context.MODE_PRIVATE);
        settings = Robolectric.buildActivity(Settings.class).setup().get();
    }

    /** The tint of the first letter of an option: yellow when it is the chosen one. */
    private int tint(int id) {
        // The first letter sits at index 1 of the option's views; an untinted letter reads as 0.
        return Host.tint((ImageView) ((ViewGroup) settings.findViewById(id)).getChildAt(1));
    }

    /** Back plays the sweep, then opens the main menu; whether its sounds played. */
    private boolean sweepSounded() {
        // Both sounds are reported loaded, as a device would report them, and clearPlayed forgets
        // plays from any earlier back.
        SoundPool sounds = Host.loadedSounds(LetterRenderer.sweepAnimator, R.raw.clean, R.raw.button);
        shadowOf(sounds).clearPlayed();
        settings.onBackPressed();
        Host.idle(2000);
        assertEquals(MainActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // The sweep and button sounds must play together or not at all, so one result stands for
        // both.
        assertEquals(shadowOf(sounds).wasResourcePlayed(R.raw.clean), shadowOf(sounds).wasResourcePlayed(R.raw.button));
        return shadowOf(sounds).wasResourcePlayed(R.raw.clean);
    }

    @Test
    public void soundOffSilencesTheSweepToo() {
        // Host.start cleared the sweep, so one is set here for the back press to use.
        LetterRenderer.sweepAnimator = new SweepAnimator(settings.getApplicationContext());
        assertTrue(sweepSounded());

        Host.tap(settings.findViewById(R.id.soundDisable));
        assertFalse(prefs.getBoolean("SoundPref", true));
        // The chosen option is shown by its yellow tint, and the other loses its tint.
        assertEquals(Color.YELLOW, tint(R.id.soundDisable));
        assertEquals(0, tint(R.id.soundEnable));
        // The same sweep object is now silent, so the setting reaches it after it was built.
        assertFalse(sweepSounded());
    }

    @Test
    public void musicOffPausesAndOnStartsIt() {
        // Host.start's one-hour media keeps the player playing through the test.
        MainActivity.playMusic(settings);
        MediaPlayer music = ReflectionHelpers.getStaticField(MainActivity.class, "musicPlayer");
        assertTrue(music.isPlaying());

        Host.tap(settings.findViewById(R.id.musicDisable));
        assertFalse(prefs.getBoolean("MusicPref", true));
        assertFalse(music.isPlaying());
        // playMusic, as each screen's onResume calls it, must not restart music the setting turned
        // off.
        MainActivity.playMusic(settings);
        assertFalse(music.isPlaying());

        Host.tap(settings.findViewById(R.id.musicEnable));
        // Turning music on plays it at once, with no screen change.
        assertTrue(music.isPlaying());
    }

    @Test
    public void difficultyIsStoredHighlightedAndUsedForMisses() {
        // Easy is the chosen level when nothing is stored.
        assertEquals(Color.YELLOW, tint(R.id.settingEasy));
        Host.tap(settings.findViewById(R.id.settingHard));
        assertEquals(3, prefs.getInt("DIFFICULTY_LEVEL", 0));
        assertEquals(Color.YELLOW, tint(R.id.settingHard));
        assertEquals(0, tint(R.id.settingEasy));
        // A new Settings reads the stored level back.
        settings = Robolectric.buildActivity(Settings.class).setup().get();
        assertEquals(Color.YELLOW, tint(R.id.settingHard));

        // Hard: each miss counts 3, so the fourth loses.
        Game game = GameTest.open("OAK TREE", "Plants", "Plants");
        View endPanel = game.findViewById(R.id.endgameLayout);
        for (char miss : "BCD".toCharArray()) Host.guess(game, miss);
        // Three misses at 3 each make 9, below the ten that lose on easy in GameTest; the fourth
        // miss brings it to 12.
        assertEquals(View.INVISIBLE, endPanel.getVisibility());
        Host.guess(game, 'F');
        assertEquals(View.VISIBLE, endPanel.getVisibility());
        // The stats key now carries level 3.
        assertEquals(1, prefs.getInt("Plants3AllGames", 0));
    }

    @Test
    public void optionsMenuOffersLanguagesOtherAppsAndAbout() {
        assertNotNull(settings.getActionBar());
        // Here item 1 opens languages, 2 other apps and 3 about, unlike the ids in Game's menu.
        shadowOf(settings).clickMenuItem(1);
        assertEquals(8, ShadowAlertDialog.getLatestAlertDialog().getListView().getCount());
        shadowOf(settings).clickMenuItem(3);
        assertEquals(settings.getString(R.string.textAbout), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        shadowOf(settings).clickMenuItem(2);
        Host.idle(2000);
        assertEquals(OtherAppsActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void otherAppsOpenTheirLinksOrToast() {
        OtherAppsActivity other = Robolectric.buildActivity(OtherAppsActivity.class).setup().get();
        other.findViewById(R.id.app1).performClick();
        // Store links use the market scheme, while the page link uses https.
        assertEquals("market://details?id=pl.weldevo.lion", shadowOf(other).getNextStartedActivity().getDataString());
        other.findViewById(R.id.facebook).performClick();
        assertEquals("https://www.facebook.com/weldevo", shadowOf(other).getNextStartedActivity().getDataString());

        // checkActivities(true) makes startActivity throw when nothing can handle the intent.
        // app6's link has no handler, and the app turns that into a toast.
        shadowOf(other.getApplication()).checkActivities(true);
        other.findViewById(R.id.app6).performClick();
        assertEquals("No app was found to open this.", ShadowToast.getTextOfLatestToast());
    }
}
