package pl.weldevo.bestclassichangman;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class LetterTile extends View {

    private LinearLayout container;

    public LetterTile(Context context, String character, int wordLength, boolean displayable) {
        super(context);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;

        // Create child views needed
        container = new LinearLayout(context);
        ImageView underlineImage = new ImageView(context);
        ImageView letterImage = new ImageView(context);

        // Configure container
        container.setOrientation(LinearLayout.VERTICAL);
        // Underline width is screen width over word length plus 2; on a 1080 px screen a 7-letter
        // word gives 1080 / 9 = 120 px per tile.
        LinearLayout.LayoutParams piclp = new LinearLayout.LayoutParams(screenWidth / (wordLength + 2), 0, 0.1f);
        piclp.gravity = Gravity.CENTER_HORIZONTAL;

        // Configure underline
        underlineImage.setImageResource(R.drawable.podliterke);
        underlineImage.setLayoutParams(piclp);

        // Configure letter image
        String normalizedCharacter = character.toUpperCase();
        piclp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.8f);
        letterImage.setLayoutParams(piclp);
        // The 1 px bottom padding keeps the letter from touching the underline below it.
        letterImage.setPadding(0, 0, 0, 1);
        int letterResourceId = getResources().getIdentifier(LetterRenderer.toResourceName(normalizedCharacter), "drawable", context.getPackageName());
        letterImage.setImageBitmap(BitmapFactory.decodeResource(this.getResources(), letterResourceId));

        // If this is a space, hide the underline image.
        if (normalizedCharacter.equals(" ")) {
            // INVISIBLE rather than GONE keeps the gap for a space, so the tiles stay aligned.
            underlineImage.setVisibility(View.INVISIBLE);
        }

        // Make sure the letter tile is only visible if the parameter is set to true
        if (!displayable) {
            // A hidden letter still takes its place in the row, so revealing it later does not
            // shift the layout.
            letterImage.setVisibility(View.INVISIBLE);
        }

        // Put the letter above its underline in the vertical container
        container.addView(letterImage);
        container.addView(underlineImage);
    }

    /**
     * Callers must add this container to their layout; the LetterTile view itself is never filled
     * with content.
     */
    public View getView() {
        return container;
    }

    public int getViewWidth() {
        // Returns 0 until the container has been laid out.
        return container.getWidth();
    }
}
