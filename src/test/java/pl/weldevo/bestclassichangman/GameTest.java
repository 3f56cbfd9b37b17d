/*
 * Drives the single-player game under Robolectric, from the main menu through the category screen
 * to a round. The rounds use "OAK TREE" in Plants: one is won and one is lost. Other tests open
 * Game with no word and walk through the game's menus. Results are checked on screen and in the
 * "PREFERENCES_NAME" preferences the app writes.
 */
package pl.weldevo.bestclassichangman;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.graphics.Color;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J5 one player, J6 a single-player round, J7 the game's menus. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // Must run before any activity is built, or statics left by the previous test carry over
        // into this one.
        Host.start();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("PREFERENCES_NAME", Context.MODE_PRIVATE);
    }

    /**
     * Builds Game with the same four extras CategoryActivity sends, so rounds start without going
     * through that screen. visible() attaches the window as on a shown screen.
     */
    static Game open(String word, String categoryString, String categoryName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Game.class);
        intent.putExtra("OpenType", 1);
        intent.putExtra("word", word);
        intent.putExtra("categoryString", categoryString);
        intent.putExtra("categoryName", categoryName);
        return Robolectric.buildActivity(Game.class, intent).setup().visible().get();
    }

    static String started(android.app.Activity activity) {
        // getNextStartedActivity removes the intent it returns, so successive calls report
        // successive starts, as the end-of-round checks rely on.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void onePlayerGoesThroughCategoriesToAWordOfTheChosenOne() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.tap(main.findViewById(R.id.mainPlayer1));
        // The start waits on a delay in the main looper, and idling 2 s lets it run.
        Host.idle(2000);
        assertEquals(CategoryActivity.class.getName(), started(main));
        assertTrue(main.isFinishing());

        CategoryActivity categories = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        ViewGroup list = categories.findViewById(R.id.categoryList);
        // The 8 categories plus "All".
        assertEquals(9, list.getChildCount());
        // Index 4 is category 5, Plants. Its row holds one cell per letter plus two more: 6 + 2 =
        // 8.
        assertEquals("Plants".length() + 2, ((ViewGroup) list.getChildAt(4)).getChildCount());
        list.getChildAt(4).performClick();

        Intent game = shadowOf(categories).getNextStartedActivity();
        assertEquals(1, game.getIntExtra("OpenType", 0));
        assertEquals("Plants", game.getStringExtra("categoryString"));
        assertEquals("Plants", game.getStringExtra("categoryName"));
        // The word must come from category 5's English list, the language of the default
        // resources.
        assertTrue(WordHelper.loadWordList(5, "en", categories.getAssets()).contains(game.getStringExtra("word")));

        list.getChildAt(8).performClick();
        assertEquals("All", shadowOf(categories).getNextStartedActivity().getStringExtra("categoryName"));
    }

    @Test
    public void aWonRoundRevealsHitsRaisesBothCountersAndOffersTheNextWord() {
        Game game = open("OAK TREE", "Plants", "Plants");
        LinearLayout word = game.findViewById(R.id.wordLayout);
        // There is one cell per character, the space included: 3 + 1 + 4 = 8.
        assertEquals(8, word.getChildCount());
        assertEquals(26, ((ViewGroup) game.findViewById(R.id.gridViewAlfabet)).getChildCount());

        Host.guess(game, 'E');
        // Both E of TREE are shown, the others stay hidden.
        assertEquals(View.VISIBLE, ((ViewGroup) word.getChildAt(6)).getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, ((ViewGroup) word.getChildAt(7)).getChildAt(0).getVisibility());
        // In O A K _ T R E E the E's sit at 6 and 7, while R at 5 is untried and stays hidden.
        assertEquals(View.INVISIBLE, ((ViewGroup) word.getChildAt(5)).getChildAt(0).getVisibility());
        assertEquals(View.INVISIBLE, game.findViewById(R.id.endgameLayout).getVisibility());

        // play guesses only the word's letters and stops once the end panel shows.
        Host.play(game, "OAK TREE", true);
        assertEquals(View.VISIBLE, game.findViewById(R.id.endgameLayout).getVisibility());
        assertEquals(View.GONE, game.findViewById(R.id.gridViewAlfabet).getVisibility());
        // Keys join the category name, the difficulty level (1 by default, 3 on hard in
        // SettingsTest) and the counter.
        assertEquals(1, prefs.getInt("Plants1Win", 0));
        assertEquals(1, prefs.getInt("Plants1AllGames", 0));
        // The score "1/1" is drawn in letters: three cells plus the two extra ones.
        assertEquals("1/1".length() + 2, ((ViewGroup) game.findViewById(R.id.textScore)).getChildCount());

        Host.tap(game.findViewById(R.id.gameNextWord));
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals("Plants", next.getStringExtra("categoryName"));
        assertTrue(WordHelper.loadWordList(5, "en", game.getAssets()).contains(next.getStringExtra("word")));

        // Each button's screen change appears only after the 2 s idle.
        Host.tap(game.findViewById(R.id.gameChangeCategory));
        Host.idle(2000);
        assertEquals(CategoryActivity.class.getName(), started(game));
        Host.tap(game.findViewById(R.id.gameBackToMenu));
        Host.idle(2000);
        assertEquals(MainActivity.class.getName(), started(game));
    }

    @Test
    public void aMissStepsTheGallowsAndTheTenthLosesAndRevealsTheWord() {
        Game game = open("OAK TREE", "Plants", "Plants");
        View gallows = game.findViewById(R.id.imageSzubienica);
        Host.guess(game, 'B');
        Host.guess(game, 'A');
        Host.idle(0);
        GridView grid = game.findViewById(R.id.gridViewAlfabet);
        // B, a miss, turns red; A, a hit, turns blue; C is untried and has no tint, which reads as
        // 0.
        assertEquals(Color.RED, Host.tint((ImageView) ((ViewGroup) grid.getChildAt(1)).getChildAt(0)));
        assertEquals(Color.BLUE, Host.tint((ImageView) ((ViewGroup) grid.getChildAt(0)).getChildAt(0)));
        assertEquals(0, Host.tint((ImageView) ((ViewGroup) grid.getChildAt(2)).getChildAt(0)));
        assertEquals(R.drawable.podest1, shadowOf(gallows.getBackground()).getCreatedFromResId());
        Host.guess(game, 'B'); // a letter already tried counts no more
        assertEquals(R.drawable.podest1, shadowOf(gallows.getBackground()).getCreatedFromResId());
        assertEquals(View.INVISIBLE, game.findViewById(R.id.endgameLayout).getVisibility());

        // This guesses only letters outside the word, B again among them, until the round is lost.
        Host.play(game, "OAK TREE", false);
        assertEquals(View.VISIBLE, game.findViewById(R.id.endgameLayout).getVisibility());
        assertEquals(0, prefs.getInt("Plants1Win", 0));
        assertEquals(1, prefs.getInt("Plants1AllGames", 0));
        LinearLayout word = game.findViewById(R.id.wordLayout);
        // A loss reveals every cell, the space's included.
        for (int i = 0; i < word.getChildCount(); i++) {
            assertEquals(View.VISIBLE, ((ViewGroup) word.getChildAt(i)).getChildAt(0).getVisibility());
        }

        // All letters guessed in the "all" category: the next word is drawn from every category.
        Game all = open("OAK TREE", "All", "All");
        Host.play(all, "OAK TREE", true);
        Host.tap(all.findViewById(R.id.gameNextWord));
        assertEquals("All", shadowOf(all).getNextStartedActivity().getStringExtra("categoryName"));
    }

    @Test
    public void openedWithoutAWordItToastsAndCloses() {
        // With no extras there is no word for the round.
        Game game = Robolectric.buildActivity(Game.class).setup().get();
        assertEquals("There is a problem with the word.", ShadowToast.getTextOfLatestToast());
        assertTrue(game.isFinishing());
    }

    @Test
    public void menuButtonBackAndOptionsMenu() {
        Game game = open("OAK TREE", "Plants", "Plants");
        // The support action bar shows that Game is built on AppCompat.
        assertNotNull(game.getSupportActionBar());

        Host.tap(game.findViewById(R.id.menu_game));
        Host.idle(2000);
        assertEquals(Settings.class.getName(), started(game));

        game.onBackPressed();
        Host.idle(2000);
        assertEquals(MainActivity.class.getName(), started(game));

        // In Game's options menu, id 1 opens other apps and id 2 shows the about text.
        shadowOf(game).clickMenuItem(1);
        Host.idle(2000);
        assertEquals(OtherAppsActivity.class.getName(), started(game));

        shadowOf(game).clickMenuItem(2);
        assertEquals(game.getString(R.string.textAbout), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }
}
