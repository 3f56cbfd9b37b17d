/*
 * Robolectric test of a full two-player round: the menu's second player button leads to
 * ChooseNames, which stores the names, zero scores and a word and category per player in the
 * PREFERENCES_NAME preferences and starts Game with OpenType 3. The turn helper plays one Game to
 * its end through Host.play, checks the end-screen cells, taps on and returns the next started
 * intent, so turns chain by passing each result into the next call. The fields title and score
 * carry the expected cell counts from the test into turn and must be set before any turn that ends
 * a game.
 */
package pl.weldevo.bestclassichangman;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J8 two players: names, both turns, the winner or a draw, the scores, the next game. */
@RunWith(RobolectricTestRunner.class)
public class TwoPlayerTest {

    /**
     * The same preferences file the activities use, opened on the test application.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        Host.start();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("PREFERENCES_NAME", Context.MODE_PRIVATE);
    }

    /**
     * Labels are drawn with one child view per character, so the child count measures the text
     * length, plus blank edge cells where they are added.
     */
    private static int cells(Game game, int id) {
        return ((ViewGroup) game.findViewById(id)).getChildCount();
    }

    /** Plays one turn to its end and taps the button that leads on. */
    private Intent turn(Intent intent, String word, boolean win) {
        Game game = Robolectric.buildActivity(Game.class, intent).setup().visible().get();
        Host.play(game, word, win);
        assertEquals(View.INVISIBLE, game.findViewById(R.id.gameNextWord).getVisibility());
        // With OpenType 3 the button reads Next player and no result is shown; any other type ends
        // the game and its title and score are checked against the fields.
        if (intent.getIntExtra("OpenType", 0) == 3) {
            assertEquals("Next player".length(), cells(game, R.id.gameChangeCategory)); // over 10: no blank cells
        } else {
            // "Next game" is 9 characters, so 11 cells with the blank pair.
            assertEquals("Next game".length() + 2, cells(game, R.id.gameChangeCategory));
            assertEquals(title, cells(game, R.id.gameEndTittle));
            assertEquals(score, cells(game, R.id.textScore));
        }
        // Host.idle(2000) gives the tap time to lead on before the started intent is read.
        Host.tap(game.findViewById(R.id.gameChangeCategory));
        Host.idle(2000);
        return shadowOf(game).getNextStartedActivity();
    }

    /**
     * Expected child counts of the end title and the score, set before each turn that ends a game.
     */
    private int title;
    private int score;

    @Test
    public void namesThenBothTurnsThenWinnerOrDrawAndTheNextGame() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.tap(main.findViewById(R.id.mainPlayer2));
        Host.idle(2000);
        assertEquals(ChooseNames.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Built with a default intent, not the one captured above.
        ChooseNames names = Robolectric.buildActivity(ChooseNames.class).setup().get();
        ((EditText) names.findViewById(R.id.player1Name)).setText("ANNA");
        ((EditText) names.findViewById(R.id.player2Name)).setText("BOB");
        names.findViewById(R.id.startGame).performClick();
        Intent first = shadowOf(names).getNextStartedActivity();
        assertEquals(3, first.getIntExtra("OpenType", 0));
        assertEquals("ANNA", prefs.getString("player1", null));
        // The -1 defaults make a missing score key fail instead of passing as 0.
        assertEquals(0, prefs.getInt("Player1Score", -1));
        assertEquals(0, prefs.getInt("Player2Score", -1));
        String category2 = prefs.getString("category2", null);
        // A category maps to its list number by its place in this order plus one: Music is at
        // index 3, so list 4; an unknown name gives indexOf -1 and so 0.
        int index2 = java.util.Arrays.asList("Film", "Geography", "Food", "Music", "Plants", "Sport", "Art", "Animals")
                .indexOf(category2) + 1;
        // The second player's word must come from that category's English list.
        assertTrue(WordHelper.loadWordList(index2, "en", names.getAssets()).contains(prefs.getString("word2", null)));

        // Player 1 wins, player 2 loses: "ANNA wins", score 1/0.
        Intent second = turn(first, prefs.getString("word1", null), true);
        assertEquals(4, second.getIntExtra("OpenType", 0));
        // The second turn carries User1 = 1 after the first player's win.
        assertEquals(1, second.getIntExtra("User1", 0));
        // "ANNA wins" is 9 characters plus two blank cells, 11; the score "1/0" gives 3 + 2 = 5.
        title = "ANNA wins".length() + 2;
        score = "1/0".length() + 2;
        Intent next = turn(second, prefs.getString("word2", null), false);
        assertEquals(3, next.getIntExtra("OpenType", 0));
        // The game ends, the next round opens again with OpenType 3, and the first player's score
        // of 1 is stored.
        assertEquals(1, prefs.getInt("Player1Score", 0));

        // Both lose: a draw, the score stays.
        title = "Draw".length() + 2;
        // Two chained turns both lost: the title must be Draw, 4 + 2 = 6 cells, while score keeps
        // 5 from the earlier game, and player 2's stored score stays 0.
        turn(turn(next, prefs.getString("word1", null), false), prefs.getString("word2", null), false);
        assertEquals(0, prefs.getInt("Player2Score", -1));
    }
}
