/*
 * Draws a string as a row of letter images. Each character is mapped to a drawable named after its
 * hex code, decoded to a bitmap, optionally tinted, and added with equal weight to a horizontal
 * layout that is cleared first, so calling it again replaces the row. The class also holds the one
 * SweepAnimator that the activities create on first use and reuse for their screen transitions.
 */
package pl.weldevo.bestclassichangman;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.graphics.drawable.DrawableCompat;

public class LetterRenderer {

    /**
     * Shared by every screen that runs a sweep; whichever activity needs it first creates it, and
     * later callers only replace its listener before starting it.
     */
    public static SweepAnimator sweepAnimator;

    // Builds the drawable name of the characters, e.g. "u0041" for 'A', space separated
    static String toResourceName(String s) {
        StringBuilder sb = new StringBuilder(200);
        for (char c : s.toCharArray()) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            // Lower-case hex of the char code, padded to four digits, so 'Z' (90) becomes u005a
            // and a space becomes u0020.
            sb.append(String.format("u%04x", (int)c));
        }
        return sb.toString();
    }

    public static void showLetters(Context context, LinearLayout parentLayout, String text, Integer color) {
        parentLayout.removeAllViews();

        final LinearLayout.LayoutParams imageViewParameters = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageViewParameters.weight = 1.0f;

        String txt;

        // Texts longer than ten characters are drawn as they are; shorter ones get a blank cell on
        // each side, so "PLAY" becomes six cells and an 11-character text stays at 11.
        if (text.length() > 10) {
            txt = text.toUpperCase();
        } else {
            txt = " " + text.toUpperCase() + " ";
        }

        for (int i = 0; i < txt.length(); i++) {
            String letter = txt.substring(i, i + 1);

            ImageView letterImageView = new ImageView(context);
            letterImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Looks the drawable up by name at runtime, so every character drawn, including the
            // padding space, needs a drawable named after its code; getIdentifier returns 0 when
            // no such resource exists.
            int resId = context.getResources().getIdentifier(
                    toResourceName(letter), "drawable", context.getPackageName());

            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
            Bitmap image = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), true);

            letterImageView.setImageBitmap(image);

            // ak je definovana farba, zmeni farbu obrazku na zadanu
            if (null != color) {
                Drawable previousDrawable =  letterImageView.getDrawable();
                DrawableCompat.setTint(previousDrawable, color);
            }

            // One params object with width 0 and weight 1 is shared by every cell, so the row's
            // width is split evenly among however many cells the text produced.
            letterImageView.setLayoutParams(imageViewParameters);

            parentLayout.addView(letterImageView);
        }
    }
}
