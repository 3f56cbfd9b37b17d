/*
 * Checks that a language choice changes three things: the strings, the category names and word
 * lists of a round, and the size of the letter grid. The choice can come from the main menu's
 * drawer, from Settings, or from the preferences at launch.
 */
package pl.weldevo.bestclassichangman;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** J4 language: the choice is saved and applied, now and at the next launch. */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    private SharedPreferences prefs;

    @Before
    public void setUp() {
        Host.start();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("PREFERENCES_NAME", Context.MODE_PRIVATE);
    }

    /** The category screen's "Films" row, and a game of a word drawn there, are in the language. */
    private static void assertRoundIn(String languageCode, String films, int letters) {
        // films is category 1's expected name in the language, and letters is the size of its
        // alphabet; row 0 is category 1.
        CategoryActivity categories = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        ViewGroup list = categories.findViewById(R.id.categoryList);
        assertEquals(films.length() + 2, ((ViewGroup) list.getChildAt(0)).getChildCount());
        list.getChildAt(0).performClick();
        Intent intent = shadowOf(categories).getNextStartedActivity();
        assertEquals(films, intent.getStringExtra("categoryString"));
        // The word must come from category 1's list in that language, so the draw follows the
        // choice.
        assertTrue(WordHelper.loadWordList(1, languageCode, categories.getAssets()).contains(intent.getStringExtra("word")));
        Game game = Robolectric.buildActivity(Game.class, intent).setup().visible().get();
        assertEquals(letters, game.getResources().getStringArray(R.array.alfabet).length);
        // Lets the grid lay out its cells before they are counted.
        Host.idle(0);
        assertEquals(letters, ((ViewGroup) game.findViewById(R.id.gridViewAlfabet)).getChildCount());
    }

    @Test
    public void aChoiceInTheDialogIsSavedAndApplied() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((ListView) controller.get().findViewById(R.id.left_drawer)).performItemClick(null, 1, 1);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("pl", prefs.getString("LANGUAGE_SETTINGS", null));
        // The running activity already returns Polish strings, without a restart.
        assertEquals("1 gracz", controller.get().getString(R.string.player1));
        assertRoundIn("pl", "Filmy", 32);

        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        // Settings' options item 1 opens the same dialog.
        shadowOf(settings).clickMenuItem(1);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        // After a choice in Settings, the main menu opens once the delay has run.
        Host.idle(2000);
        assertEquals("hu", prefs.getString("LANGUAGE_SETTINGS", null));
        assertEquals(MainActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertRoundIn("hu", "Filmek", 35);
    }

    @Test
    public void theSavedLanguageIsAppliedAtTheNextLaunch() {
        // commit stores the value before MainActivity reads it at creation.
        prefs.edit().putString("LANGUAGE_SETTINGS", "de").commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("1 Spieler", controller.get().getString(R.string.player1));
        assertRoundIn("de", "Filme", 29);
    }
}
