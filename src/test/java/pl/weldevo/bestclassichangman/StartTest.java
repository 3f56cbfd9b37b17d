/*
 * Robolectric tests of the app's first screens: the splash hands over to the main menu, the menu's
 * player labels, logo sound, looping music and promo image, the side drawer with its two entries,
 * and the banner that leaves and rejoins the ads container as the activity pauses and resumes.
 * Each test builds its own activity after Host.start() has run in setUp, and checks results
 * through Robolectric shadows: started intents, sound playbacks, dialogs and view children.
 * Animated or delayed steps are moved forward with Host.drawFor and Host.idle, given in
 * milliseconds.
 */
package pl.weldevo.bestclassichangman;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** J1 start, J2 main menu, J3 drawer menu, and the banner of J12 on the main menu. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        // Runs before each test, so every activity below is built only after Host.start().
        Host.start();
    }

    @Test
    public void splashOpensMainMenuAndFinishes() {
        // setup() takes the activity through create, start and resume, so a launch made during
        // those steps is recorded before the next line reads it.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // getNextStartedActivity takes the oldest intent the activity started; if nothing was
        // launched it is null and the next line throws.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash must have called finish() as well as launching the menu.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void mainMenuShowsPlayersPlaysLogoSoundLoopsMusicAndOpensPromo() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();

        // "1 player" is 8 characters, drawn with a blank cell on each side.
        assertEquals(10, ((ViewGroup) main.findViewById(R.id.mainPlayer1)).getChildCount());
        // By the same rule, "2 players" is 9 characters plus two blank cells, giving 11 child
        // views.
        assertEquals(11, ((ViewGroup) main.findViewById(R.id.mainPlayer2)).getChildCount());

        main.findViewById(R.id.logoImage).performClick();
        // After the first logo tap no win sound has played, so it takes a repeated tap.
        assertTrue(shadowOf(Host.loadedSounds(main, R.raw.win)).getResourcePlaybacks(R.raw.win).isEmpty());
        main.findViewById(R.id.logoImage).performClick();
        assertTrue(shadowOf(Host.loadedSounds(main)).wasResourcePlayed(R.raw.win));
        // Clears the playback record so the check after the preference change sees only the third
        // tap.
        shadowOf(Host.loadedSounds(main)).clearPlayed();
        // commit() writes at once, so the third tap already sees sound turned off.
        main.getSharedPreferences("PREFERENCES_NAME", 0).edit().putBoolean("SoundPref", false).commit();
        main.findViewById(R.id.logoImage).performClick();
        assertFalse(shadowOf(Host.loadedSounds(main)).wasResourcePlayed(R.raw.win));

        // The player is a static field read by reflection, so it belongs to the class rather than
        // to this activity instance.
        MediaPlayer music = ReflectionHelpers.getStaticField(MainActivity.class, "musicPlayer");
        assertTrue(music.isPlaying());
        assertTrue(music.isLooping());

        ImageView promo = main.findViewById(R.id.adBannerImageView);
        // The promo image is checked only after Host.waitForPicasso, since the drawable is not set
        // at once.
        Host.waitForPicasso();
        assertNotNull(promo.getDrawable());
        promo.performClick();
        String link = shadowOf(main).getNextStartedActivity().getDataString();
        // Either of two store pages is accepted, and the link itself is the failure message, so a
        // wrong address shows in the report.
        assertTrue(link, link.equals("https://play.google.com/store/apps/details?id=pl.weldevo.lion")
                || link.equals("https://play.google.com/store/apps/details?id=pl.weldevo.dinothebeast"));
    }

    @Test
    public void drawerListsSettingsAndLanguagesAndOpensThem() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ListView drawer = main.findViewById(R.id.left_drawer);
        androidx.drawerlayout.widget.DrawerLayout layout = main.findViewById(R.id.drawer_layout);

        main.findViewById(R.id.menu_main).performClick();
        // The menu button opens the drawer; drawFor gives the slide 1000 ms before isDrawerOpen is
        // asked.
        Host.drawFor(main, 1000);
        assertTrue(layout.isDrawerOpen(drawer));
        assertEquals(2, drawer.getAdapter().getCount());
        assertEquals("Settings", drawer.getAdapter().getItem(0));
        assertEquals("Languages", drawer.getAdapter().getItem(1));

        // Position 1 is Languages; the dialog it opens lists eight entries.
        drawer.performItemClick(null, 1, 1);
        assertEquals(8, ShadowAlertDialog.getLatestAlertDialog().getListView().getCount());

        // Position 0 is Settings, which first closes the drawer before the settings screen is
        // started.
        drawer.performItemClick(null, 0, 0);
        Host.drawFor(main, 1000);
        assertFalse(layout.isDrawerOpen(drawer));
        Host.idle(1000); // the rest of the sweep animation, then the settings screen
        assertEquals(Settings.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bannerGoesIntoAdsContainerOnResumeAndOutOnPause() {
        // The controller is kept so the same activity can be paused and resumed later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ViewGroup ads = controller.get().findViewById(R.id.adsLayout);
        // setup() leaves the activity resumed, so the banner is already the first child.
        assertTrue(ads.getChildAt(0) instanceof AdView);

        controller.pause();
        // Pausing takes the banner out entirely, leaving no children.
        assertEquals(0, ads.getChildCount());
        controller.resume();
        // Resuming puts an AdView back at index 0.
        assertTrue(ads.getChildAt(0) instanceof AdView);
    }
}
