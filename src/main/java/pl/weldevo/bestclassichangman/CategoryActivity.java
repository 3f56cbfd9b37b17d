/*
 * Shows nine tappable rows, one for each of WordHelper's categories 1 to 8 under its name from
 * categoryStrings, then an "All" row. A tap draws the word at that moment, in the language named
 * by the current resources. It passes the word to Game with the shown name and the internal
 * category name, then closes this screen. Music pauses and resumes with the screen.
 */
package pl.weldevo.bestclassichangman;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Category choice for one player: the 8 categories and "all", drawn in letters. A choice draws a
 * word of that category in the current language and opens the game with it.
 */
public class CategoryActivity extends Activity {

    /** Shown names of WordHelper's categories 1 to 8. */
    private static final int[] categoryStrings = {
            R.string.category1, R.string.category2, R.string.category3, R.string.category4,
            R.string.category5, R.string.category6, R.string.category7, R.string.category8
    };

    /**
     * categoryString is what the row draws in letters, and categoryName is the key the word draw
     * uses; the two travel separately to Game.
     */
    private void addCategory(LinearLayout list, String categoryString, String categoryName) {
        LinearLayout row = new LinearLayout(this);
        LetterRenderer.showLetters(this, row, categoryString, null);
        row.setOnClickListener(v -> {
            Intent intent = new Intent(this, Game.class);
            // OpenType 1 is the single-player opening, and it comes with the three extras below.
            intent.putExtra("OpenType", 1);
            intent.putExtra("word", WordHelper.pickWord(categoryName, getString(R.string.languageKey)));
            intent.putExtra("categoryString", categoryString);
            intent.putExtra("categoryName", categoryName);
            startActivity(intent);
            finish();
            // This comes right after startActivity and finish, so the fade replaces the default
            // transition.
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // LayoutParams margins are in pixels, so the gap is 8 px at any density.
        params.topMargin = 8;
        list.addView(row, params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_layout);
        LinearLayout list = findViewById(R.id.categoryList);
        for (int i = 0; i < categoryStrings.length; i++) {
            // WordHelper numbers categories from 1 and the array from 0, so i = 4 gives category
            // 5, the "Plants" row.
            addCategory(list, getString(categoryStrings[i]), WordHelper.categoryName(i + 1));
        }
        addCategory(list, getString(R.string.category10), "All");
    }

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
