/*
 * On the start tap, stores both typed names, two zero scores, and a category with a drawn word for
 * each player in the "PREFERENCES_NAME" preferences. It then opens Game with OpenType 3 and no
 * extras, so Game has to read all of this from the preferences. The two categories are drawn
 * independently and may be the same.
 */
package pl.weldevo.bestclassichangman;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Two-player start: takes both names, draws a category and a word for each player, starts both
 * scores at 0 and opens the first player's turn.
 */
public class ChooseNames extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_names);
        EditText player1Name = findViewById(R.id.player1Name);
        EditText player2Name = findViewById(R.id.player2Name);
        LinearLayout startButton = findViewById(R.id.startGame);
        LetterRenderer.showLetters(this, startButton, getString(R.string.start), null);

        startButton.setOnClickListener(v -> {
            String language = getString(R.string.languageKey);
            String category1 = WordHelper.getRandomCategory();
            String category2 = WordHelper.getRandomCategory();
            // commit writes before it returns, so everything is stored before Game starts. Names
            // are kept as typed, empty text included.
            getSharedPreferences("PREFERENCES_NAME", MODE_PRIVATE).edit()
                    .putString("player1", player1Name.getText().toString())
                    .putString("player2", player2Name.getText().toString())
                    .putInt("Player1Score", 0)
                    .putInt("Player2Score", 0)
                    .putString("category1", category1)
                    .putString("word1", WordHelper.pickWord(category1, language))
                    .putString("category2", category2)
                    .putString("word2", WordHelper.pickWord(category2, language))
                    .commit();
            Intent intent = new Intent(this, Game.class);
            // 3 is the two-player opening; no word travels in the intent.
            intent.putExtra("OpenType", 3);
            startActivity(intent);
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        });
    }

    /**
     * Music follows this screen as on the others: paused when it leaves and played again when it
     * returns.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MainActivity.pauseMusic();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MainActivity.playMusic(this);
    }
}
