/*
 * Runs one round of hangman: the word's letters become tiles in wordLayout, an alphabet grid takes
 * guesses, and misses, weighted by difficulty, advance a frame-animated gallows until the round is
 * won or lost. onCreate must call initViews before readArguments, because reading the arguments
 * draws into views and reads preferences that initViews looks up. Each guess updates letterStates
 * and rebuilds the grid adapter. onGameFinished records the result in SharedPreferences, then
 * refreshes the score and shows the end buttons. OpenType 1 takes its word from the intent extras,
 * while 3 and 4 are the two turns of a two-player match whose words and scores pass through
 * SharedPreferences.
 */
package pl.weldevo.bestclassichangman;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.drawable.DrawableCompat;

import com.squareup.picasso.Picasso;

import java.util.Locale;
import java.util.Random;

import pl.weldevo.netigenapi.BaseAdActivity;
import pl.weldevo.netigenapi.ActivityUtils;

public class Game extends BaseAdActivity
{

  /**
   * Hidden in onStart and passed as the target of every sweep animation started from this screen.
   */
  ImageView backgroundView;

  /**
   * The about dialog.
   */
  private AlertDialog aboutDialog = null;

  // images of alphabet
  Integer[] letterImageIds;
  // string representation of alphabet
  String[] alphabet;
  /**
   * Per alphabet index: 0 not yet chosen, 1 found in the word (tinted blue), 2 missed (tinted
   * red); LetterAdapter reads it on each rebuild and the click listener ignores entries already at
   * 1 or 2.
   */
  int[] letterStates;
  /**
   * Word characters by position, with Greek accented capitals folded under a Greek locale; the
   * click listener compares them upper-cased against the tapped letter.
   */
  private Character[] letters;
  // Sounds
  private SoundPool soundPool;
  private int buttonSound;
  private int kredaSound;
  private int kamykSound;
  private int looseSound;
  private int winSound;
  /**
   * Set true by the load listener on the first completed load of any sample, whatever its status;
   * every effect checks it together with isSoundEnabled.
   */
  private boolean soundLoaded = false;
  // current difficulty level
  private int difficulty = 0;
  // length of word to guess
  private int wordLength;

  // word to guess
  private String word;

  // name of category
  private String category;
  /**
   * Weighted miss total: each miss adds 1, 2 or 3 by difficulty, and updateHangmanImage ends the
   * round once it passes 9.
   */
  private int wrongCount = 0;
  /**
   * Counts revealed positions, starting at one per space in the word, so the round is won when it
   * equals wordLength.
   */
  private int guessedCount = 0;
  private String playerName;
  private String categoryName;
  private LinearLayout endGameLayout;
  private LinearLayout wordLayout;
  private LinearLayout categoryLayout;
  private LinearLayout nextWordButton;
  private LinearLayout changeCategoryButton;
  private LinearLayout backToMenuButton;
  private LinearLayout gameEndTitle;
  private GridView alphabetGrid;

  private LinearLayout scoreLayout;
  private  ImageView menuButton;
  private ImageView gallowsView;
  private SharedPreferences prefs;
  private SharedPreferences.Editor prefsEditor;
  /**
   * 1 reads the word from the intent extras; 3 and 4 are the first and second turns of a
   * two-player match reading their words from preferences; readArguments rejects any other value
   * except 2.
   */
  private int openType;
  /**
   * 1 if this round was won, else 0; handed to the second turn as the User1 extra.
   */
  private int wonLastRound = 0;
  int screenHeight;

  /**
   * The first player's wonLastRound value, read from User1 in turn 4 to decide between a win and a
   * draw.
   */
  private int firstPlayerResult;

  /**
   * Fills letters from word, then builds the tiles. Under a Greek default locale (ISO3 "ell") each
   * character of the upper-cased copy is checked against seven accented capitals, so "Ά" becomes
   * "Α"; any other character is copied from the original word, keeping its case. Spaces count as
   * already guessed, so "NEW YORK" (length 8) needs 7 reveals to win.
   */
  private void prepareLetters()
  {
    wordLength = word.length();
    letters = new Character[wordLength];
    String temp = word.toUpperCase();
    for (int i = 0; i < wordLength; i++)
    {
      if (Locale.getDefault().getISO3Language().equals("ell"))
      {
        if (temp.charAt(i) == "Ά".charAt(0))
        {
          letters[i] = "Α".charAt(0);
        }
        else if (temp.charAt(i) == "Ί".charAt(0))
        {
          letters[i] = "Ι".charAt(0);
        }
        else if (temp.charAt(i) == "Έ".charAt(0))
        {
          letters[i] = "Ε".charAt(0);
        }
        else if (temp.charAt(i) == "Ώ".charAt(0))
        {
          letters[i] = "Ω".charAt(0);
        }
        else if (temp.charAt(i) == "Ύ".charAt(0))
        {
          letters[i] = "Υ".charAt(0);
        }
        else if (temp.charAt(i) == "Ή".charAt(0))
        {
          letters[i] = "Η".charAt(0);
        }
        else if (temp.charAt(i) == "Ό".charAt(0))
        {
          letters[i] = "Ο".charAt(0);
        }
        else
        {
          letters[i] = word.charAt(i);
        }
      }
      else
      {
        letters[i] = word.charAt(i);
      }
      if (letters[i] == ' ')
      {
        guessedCount++;
      }
    }
    addLetterViews();
  }

  /**
   * The grid adapter is attached before screenHeight is stored; its cells are sized only when
   * getView runs at layout time, after initScreenMetrics has set the height. setListeners runs
   * last, through initScreenMetrics, because it needs the sound pool and every button found here.
   */
  private void initViews()
  {
    prefs = this.getSharedPreferences("PREFERENCES_NAME", Context.MODE_PRIVATE);
    prefsEditor = prefs.edit();
    backgroundView = findViewById(R.id.backgroundGame);
    alphabet = getResources().getStringArray(R.array.alfabet);
    letterImageIds = new Integer[alphabet.length];
    letterStates = new int[alphabet.length];
    for (int i = 0; i < alphabet.length; i++)
    {
      // Drawable names are built from code points, so "A" looks up "u0041"; getIdentifier gives 0
      // when no drawable has that name.
      letterImageIds[i] = getResources().getIdentifier(toResourceName(alphabet[i]), "drawable", getPackageName());
      letterStates[i] = 0; // not chosen yet
    }
    // pobierz wybrany poziom trudnosci
    difficulty = prefs.getInt("DIFFICULTY_LEVEL", 1);

    gallowsView = findViewById(R.id.imageSzubienica);
    wordLayout = findViewById(R.id.wordLayout);
    alphabetGrid = findViewById(R.id.gridViewAlfabet);
    alphabetGrid.setAdapter(new LetterAdapter(this));
    categoryLayout = findViewById(R.id.textCategory);
    menuButton = findViewById(R.id.menu_game);

    // sounds
    soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    winSound = soundPool.load(this, R.raw.win, 1);
    looseSound = soundPool.load(this, R.raw.loose, 1);
    kamykSound = soundPool.load(this, R.raw.kamyk, 1);
    kredaSound = soundPool.load(this, R.raw.kreda, 1);
    buttonSound = soundPool.load(this, R.raw.button, 1);
    endGameLayout = findViewById(R.id.endgameLayout);
    gameEndTitle = findViewById(R.id.gameEndTittle);
    nextWordButton = findViewById(R.id.gameNextWord);
    // Button captions are drawn by LetterRenderer into the layouts rather than set as text;
    // onGameFinished clears changeCategoryButton and redraws it for two-player turns.
    LetterRenderer.showLetters(this, nextWordButton, getString(R.string.nextWord), null);

    changeCategoryButton = findViewById(R.id.gameChangeCategory);
    LetterRenderer.showLetters(this, changeCategoryButton, getString(R.string.changeCategory), null);

    backToMenuButton = findViewById(R.id.gameBackToMenu);
    LetterRenderer.showLetters(this, backToMenuButton, getString(R.string.backToMenu), null);

    scoreLayout = findViewById(R.id.textScore);

    initScreenMetrics();
  }

  private void initScreenMetrics()
  {
    DisplayMetrics metrics = getResources().getDisplayMetrics();
    screenHeight = metrics.heightPixels;
    setListeners();
  }

  /**
   * Picks one of two banners with equal odds: nextInt(2) returns 0 or 1, and only 0 shows the
   * second.
   */
  private void showAd()
  {
    ImageView imageView = findViewById(R.id.adBannerImageView);
    Random random = new Random();
    if (random.nextInt(2) != 0)
      showBannerAd(imageView, R.drawable.lion_ad, "pl.weldevo.lion");
    else
      showBannerAd(imageView, R.drawable.dino_ad, "pl.weldevo.dinothebeast");
  }

  /**
   * Change gallows image depending on the number of mistakes
   */
  private void updateHangmanImage()
  {
    // Requests a collection before another animation drawable is loaded.
    System.gc();
    int id = 0;
    // Each case maps a total to its gallows animation. With difficulty 3 the totals run 3, 6, 9,
    // then 12, so the fourth miss reaches default and loses; difficulty 2 loses on the fifth miss
    // (10) and difficulty 1 on the tenth.
    switch (wrongCount)
    {
      // no mistakes yet
      case 0:
        id = R.drawable.hang0;
        break;
      case 1:
        id = R.drawable.podest1;
        break;
      case 2:
        id = R.drawable.podest2;
        break;
      case 3:
        id = R.drawable.podest3;
        break;
      case 4:
        id = R.drawable.podest4;
        break;
      case 5:
        id = R.drawable.podest5;
        break;
      case 6:
        id = R.drawable.podest6;
        break;
      case 7:
        id = R.drawable.podest7;
        break;
      case 8:
        id = R.drawable.podest8;
        break;
      case 9:
        id = R.drawable.podest9;
        break;
      // too many mistakes: game lost
      default:
        onGameFinished(false);
        return;
    }
    playFrameAnimation(id);
  }

  /**
   * One tile per position, added only after letters is complete, so wordLayout child j always
   * matches letters[j]; the click listener and revealWord rely on that index match.
   */
  private void addLetterViews()
  {
    for (int j = 0; j < wordLength; j++)
    {
      LetterTile letterTile = new LetterTile(this, letters[j].toString(), wordLength, false);
      wordLayout.addView(letterTile.getView());
    }
  }

  private void setListeners()
  {
    // listen for sound load
    soundPool.setOnLoadCompleteListener((soundPool, sampleId, status) ->
        soundLoaded = true);
    // menu button opens game settings
    menuButton.setOnTouchListener((v, motionEvent) -> {
      // ACTION_DOWN only plays the click sound; the action runs on ACTION_UP. Returning true for
      // DOWN keeps the UP event coming to this view, and other actions return false. Every button
      // below follows the same pattern.
      if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN)
      {
        if (soundLoaded && isSoundEnabled())
        {
          soundPool.play(buttonSound, 1f, 1f, 0, 0, 1);
        }
        return true;
      }
      else if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP)
      {
        // The sweep animator is a static field in LetterRenderer shared across screens, so it is
        // created on first use and each caller sets its own listener right before start.
        if (LetterRenderer.sweepAnimator == null)
        {
          LetterRenderer.sweepAnimator = new SweepAnimator(getApplicationContext());
        }
        // The listener chains the interstitial, and the settings screen opens in its callback;
        // onResume later rereads the difficulty that screen may change.
        LetterRenderer.sweepAnimator.setListener(() -> getAdManager().showInterstitial(adResult ->
        {
          Intent intent = new Intent(Game.this, Settings.class);
          startActivity(intent);
          overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }));
        LetterRenderer.sweepAnimator.start(backgroundView, 80);

        return true;
      }
      else
      {
        return false;
      }
    });
    // listener for letter
    alphabetGrid.setOnItemClickListener((parent, v, position, id) ->
    {
      // if letter was checked do nothing
      if (letterStates[position] != 1 && letterStates[position] != 2)
      {
        //Cast the child as a relativeViewGroup
        RelativeLayout relativeViewGroup = (RelativeLayout) parent.getChildAt(position);
        // the text view is the second child
        TextView childText = (TextView) relativeViewGroup.getChildAt(1);

        // The letter comes from the hidden TextView that getView adds after the image, at child
        // index 1.
        String alfabet = childText.getText().toString();

        char letter = alfabet.charAt(0);
        boolean found = false;
        // check if the letter is in guessed word
        for (int j = 0; j < wordLength; j++)
        {
          // Every matching position is revealed, so a repeated letter adds once per occurrence:
          // tapping E in "EYE" replaces two tiles and adds 2 to guessedCount.
          if (letter == Character.toUpperCase(letters[j]))
          {

            found = true;

            // play letter click sound
            if (soundLoaded && isSoundEnabled())
            {
              soundPool.play(kamykSound, 1f, 1f, 0, 0, 1);
            }
            LetterTile revealedTile = new LetterTile(this, alfabet, wordLength, true);
            // Replacing the child at j in place keeps the tile order aligned with letters.
            wordLayout.removeViewAt(j);
            wordLayout.addView(revealedTile.getView(), j);

            // Mark letter as guessed
            letterStates[position] = 1;
            // Rebuilding the adapter redraws the grid so this letter shows the tint for its new
            // state.
            alphabetGrid.setAdapter(new LetterAdapter(this));
            guessedCount++;

            // check if all letters are guessed
            if (guessedCount == wordLength)
            {
              // The win fires on the occurrence that brings guessedCount up to wordLength.
              onGameFinished(true);
            }
          }
        }
        // when letter was not in the word draw one more part of the hangman
        if (!found)
        {
          // State 2 tints the letter red and makes later taps on it do nothing.
          letterStates[position] = 2;

          alphabetGrid.setAdapter(new LetterAdapter(this));

          // Any difficulty other than 2 or 3 counts a miss as 1.
          switch (difficulty)
          {
            case 1:
              wrongCount++;
              break;
            case 2:
              wrongCount = wrongCount + 2;
              break;
            case 3:
              wrongCount = wrongCount + 3;
              break;
            default:
              wrongCount++;
          }

          updateHangmanImage();
        }
      }
    });

    // next word
    nextWordButton.setOnTouchListener((v, motionEvent) -> {
      if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN)
      {
        if (soundLoaded && isSoundEnabled())
        {
          soundPool.play(buttonSound, 1f, 1f, 0, 0, 1);
        }
        return true;
      }
      else if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP)
      {
        String nextWord;
        // A word is drawn from the "All" pool when the shown name equals the category10 text or
        // categoryName is "All"; otherwise from the current category. Both use the language given
        // by languageKey.
        if (playerName.equals(getString(R.string.category10)) || categoryName == ("All"))
        {
          nextWord = WordHelper.pickWord("All", getString(R.string.languageKey));
        }
        else
        {
          nextWord = WordHelper.pickWord(categoryName, getString(R.string.languageKey));
        }
        // The word is picked before the interstitial so the callback can start a new round with
        // it; the extras are the ones readArguments reads for OpenType 1.
        getAdManager().showInterstitial(currentAdResult ->{
          Intent intent = new Intent(Game.this, Game.class);
          intent.putExtra("OpenType", 1);
          intent.putExtra("categoryName", categoryName);
          intent.putExtra("categoryString", category);
          intent.putExtra("word", nextWord);
          startActivity(intent);
          overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        });


        return true;
      }
      else
      {
        return false;
      }
    });
    // change category
    changeCategoryButton.setOnTouchListener((v, motionEvent) -> {
      if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN)
      {
        if (soundLoaded && isSoundEnabled())
        {
          soundPool.play(buttonSound, 1f, 1f, 0, 0, 1);
        }
        return true;
      }
      else if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP)
      {
        // Two players: first player's turn finished
        if (openType == 3)
        {

          // After the first turn, the second turn starts with OpenType 4 and User1 carrying
          // whether the first player won.
          if (LetterRenderer.sweepAnimator == null)
          {
            LetterRenderer.sweepAnimator = new SweepAnimator(getApplicationContext());
          }
          LetterRenderer.sweepAnimator.setListener(() -> getAdManager().showInterstitial(currentAdResult ->
          {

            Intent intent = new Intent(Game.this, Game.class);
            intent.putExtra("OpenType", 4);
            intent.putExtra("User1", wonLastRound);
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
          }));
          LetterRenderer.sweepAnimator.start(backgroundView, 80);
        }
        // Two players: second player's turn finished, prepare new words
        else if (openType == 4)
        {


          // After the second turn, new random categories and words are drawn for both players,
          // ready for the next match. This path starts the next activity straight after the sweep,
          // with no interstitial.
          String category1 = WordHelper.getRandomCategory();
          String word1 = WordHelper.pickWord(category1, getString(R.string.languageKey));

          String category2 = WordHelper.getRandomCategory();
          String word2 = WordHelper.pickWord(category2, getString(R.string.languageKey));

          prefsEditor.putString("category1", category1);
          prefsEditor.putString("category2", category2);

          prefsEditor.putString("word1", word1);
          prefsEditor.putString("word2", word2);

          // commit writes synchronously, so word1 and category1 are stored before the next turn 3
          // reads them in readArguments.
          prefsEditor.commit();

          if (LetterRenderer.sweepAnimator == null)
          {
            LetterRenderer.sweepAnimator = new SweepAnimator(getApplicationContext());
          }
          LetterRenderer.sweepAnimator.setListener(() -> {
                Intent intent = new Intent(Game.this, Game.class);
                intent.putExtra("OpenType", 3);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
              });
          LetterRenderer.sweepAnimator.start(backgroundView, 80);




        }
        else
        {
          if (LetterRenderer.sweepAnimator == null)
          {
            LetterRenderer.sweepAnimator = new SweepAnimator(getApplicationContext());
          }
          LetterRenderer.sweepAnimator.setListener(() -> getAdManager().showInterstitial(currentAdResult ->
              {
                // Outside two-player turns this button opens category selection and finishes this
                // activity.
                Intent intent = new Intent(Game.this, CategoryActivity.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
              }));
          LetterRenderer.sweepAnimator.start(backgroundView, 80);

        }


        return true;
      }
      else
      {
        return false;
      }
    });
    // go back to menu
    backToMenuButton.setOnTouchListener((v, motionEvent) -> {
      if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN)
      {
        if (soundLoaded && isSoundEnabled())
        {
          soundPool.play(buttonSound, 1f, 1f, 0, 0, 1);
        }
        return true;
      }
      else if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP)
      {
        if (LetterRenderer.sweepAnimator == null)
        {
          LetterRenderer.sweepAnimator = new SweepAnimator(getApplicationContext());
        }
        LetterRenderer.sweepAnimator.setListener(() ->getAdManager().showInterstitial(adResult ->
        {
          Intent intent = new Intent(Game.this, MainActivity.class);
          // These flags start the menu in a fresh task with the old one cleared, removing this
          // game and earlier screens from the back stack.
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
              | Intent.FLAG_ACTIVITY_CLEAR_TOP
              | Intent.FLAG_ACTIVITY_CLEAR_TASK);
          startActivity(intent);
        }));
        LetterRenderer.sweepAnimator.start(backgroundView, 80);
        return true;
      }
      else
      {
        return false;
      }
    });
  }


  /**
   * Redraws the score as points/games. Two-player turns show Player1Score/Player2Score; otherwise
   * the keys join category and difficulty, so category "Animals" at difficulty 2 reads
   * "Animals2Win" and "Animals2AllGames". OpenType is reread from the intent extras.
   */
  private void updateScore()
  {
    prefs = this.getSharedPreferences("PREFERENCES_NAME", Context.MODE_PRIVATE);
    Bundle bundle = getIntent().getExtras();
    openType = bundle.getInt("OpenType");

    int points;
    int games;
    if (openType == 3 || openType == 4)
    {
      points = prefs.getInt("Player1Score", 0);
      games = prefs.getInt("Player2Score", 0);
      scoreLayout.removeAllViews();
      LetterRenderer.showLetters(this, scoreLayout, points + "/" + games, null);
    }
    else
    {
      points = prefs.getInt(category + difficulty + "Win", 0);
      games = prefs.getInt(category + difficulty + "AllGames", 0);
      LetterRenderer.showLetters(this, scoreLayout, points + "/" + games, null);
    }

    scoreLayout.requestLayout();
  }



  /**
   * Replaces every tile with a revealed one, index by index, so positions keep matching letters;
   * onGameFinished calls it on a loss.
   */
  private void revealWord()
  {
    for (int i = 0; i < wordLength; i++)
    {

      wordLayout.removeViewAt(i);
      LetterTile letterTile = new LetterTile(this, letters[i].toString(), wordLength, true);
      wordLayout.addView(letterTile.getView(), i);
    }

  }

  /**
   * Tint the given image view depending on the letter state.
   *
   * @param image  : the image view
   * @param letter : index of the letter in the alphabet
   * @param color  : letter state (1 - guessed, tinted blue; 2 - missed, tinted red)
   */
  private ImageView tintImage(ImageView image, int letter, int color)
  {
    // The drawable is decoded anew on each call; state 0 matches neither check and stays untinted.
    Resources res = getResources();
    image.setImageBitmap(BitmapFactory.decodeResource(res, letterImageIds[letter]));
    if (color == 2)
    {
      DrawableCompat.setTint(image.getDrawable(), Color.RED);
    }
    else if (color == 1)
    {
      DrawableCompat.setTint(image.getDrawable(), Color.BLUE);
    }

    return image;
  }

  /**
   * Builds a drawable name from the code points of the input characters.
   *
   * @param input string to format
   * @return correct character name
   */
  static String toResourceName(String input)
  {
    // Each char becomes "u" plus its code as four lowercase hex digits, joined by spaces: "A"
    // gives "u0041" and "AB" gives "u0041 u0042". Chars are UTF-16 units, so a code point above
    // FFFF yields two entries.
    StringBuilder builder = new StringBuilder(200);
    for (char c : input.toCharArray())
    {
      if (builder.length() > 0)
      {
        builder.append(' ');
      }
      builder.append(String.format("u%04x", (int) c));
    }
    return builder.toString();
  }

  /**
   * Display an advertisement banner.
   *
   * @param newsIcon      The News image view.
   * @param drawableId    The drawable ID.
   * @param destinationId The destination package identifier in the Play Store.
   */
  private void showBannerAd(ImageView newsIcon, int drawableId, final String destinationId)
  {
    // setup click action on the ad.
    Picasso.get().load(drawableId).into(newsIcon);
    // Tapping the banner opens the store page for the given package id through ActivityUtils.
    newsIcon.setOnClickListener(v -> ActivityUtils.openStorePage(Game.this, destinationId));
  }

  /**
   * Loads the word, category and shown name for the OpenType and builds the tiles. It returns
   * false on missing data or an unknown type, so onCreate shows the error toast and finishes; case
   * 2 reads nothing and returns true. Turn 3's preference defaults are non-null, but turn 4's word
   * defaults to null, so a missing word2 fails.
   */
  private boolean readArguments(Bundle bundle)
  {
    // get game start type
    openType = bundle.getInt("OpenType");
    switch (openType)
    {
      case 1:
        word = bundle.getString("word");
        category = bundle.getString("categoryString");
        categoryName = bundle.getString("categoryName");
        // In a single-player round the category string is what gets drawn in the name slot.
        playerName = category;

        if (word == null || category == null || categoryName == null ||
            categoryLayout == null)
        {
          return false;
        }

        LetterRenderer.showLetters(this, categoryLayout, playerName, null);
        // transform word to the underlines
        prepareLetters();

        break;
      case 2:
        break;

      case 3:
        word = prefs.getString("word1", "Word");
        category = prefs.getString("category1", "category");
        playerName = prefs.getString("player1", "Player 1");

        if (word == null || category == null || categoryLayout == null)
        {
          return false;
        }



        LetterRenderer.showLetters(this, categoryLayout, playerName, null);
        prepareLetters();

        break;
      case 4:
        firstPlayerResult = bundle.getInt("User1");
        word = prefs.getString("word2", null);
        category = prefs.getString("category2", "category");
        playerName = prefs.getString("player2", "Player 2");

        if (word == null || category == null || categoryLayout == null)
        {
          return false;
        }


        LetterRenderer.showLetters(this, categoryLayout, playerName, null);
        prepareLetters();

        break;
      default:
        return false;
    }

    return true;
  }

  /**
   * The background resource must be an AnimationDrawable, since getBackground is cast to it before
   * start; kredaSound plays with each new frame set.
   */
  private void playFrameAnimation(int id)
  {
    gallowsView.setBackgroundResource(id);
    AnimationDrawable frameAnimation = (AnimationDrawable) gallowsView.getBackground();
    frameAnimation.start();
    if (soundLoaded && isSoundEnabled())
    {
      soundPool.play(kredaSound, 1f, 1f, 0, 0, 1);
    }
  }

  /**
   * Actions done when game was finished successfully or unsuccessfully
   */
  private void onGameFinished(boolean success)
  {
    // In the second turn both players winning or both losing is a draw; otherwise the player who
    // won is named.
    if (success)
    {

      if (soundLoaded && isSoundEnabled())
      {
        soundPool.play(winSound, 1f, 1f, 0, 0, 1);
      }

      wonLastRound = 1;
      int score;

      // Two-player wins go to per-player totals, the same keys updateScore shows during those
      // turns.
      if (openType == 3)
      {
        score = prefs.getInt("Player1Score", 0) + 1;
        prefsEditor.putInt("Player1Score", score);

      }
      else if (openType == 4)
      {
        score = prefs.getInt("Player2Score", 0) + 1;
        prefsEditor.putInt("Player2Score", score);

        if (firstPlayerResult == 1)
        {
          LetterRenderer.showLetters(this, gameEndTitle, getString(R.string.draw), Color.YELLOW);
        }
        else
        {
          LetterRenderer.showLetters(this, gameEndTitle, prefs.getString("player2", "Player 2") + " " + getString(R.string.winUser),
              Color.BLUE);
        }

      }
      else
      {
        // Single-player wins add one to both the win count and the game count for this category
        // and difficulty; a loss below adds to the game count only.
        int points = prefs.getInt(category + difficulty + "Win", 0);
        int games = prefs.getInt(category + difficulty + "AllGames", 0);

        prefsEditor.putInt(category + difficulty + "Win", points + 1);
        prefsEditor.putInt(category + difficulty + "AllGames", games + 1);
      }

      // show win animation
      gallowsView.setBackgroundResource(R.drawable.win1);
      // After 3500 ms the win animation is swapped for the final win image; the Handler posts to
      // the thread that created it.
      new Handler().postDelayed(() -> gallowsView.setBackgroundResource(R.drawable.win), 3500);

      if (openType != 4)
      {
        LetterRenderer.showLetters(this, gameEndTitle, getString(R.string.youwin), Color.BLUE);
      }
    }
    else
    {
      wonLastRound = 0;

      // A loss adds one game without a win, e.g. 3/5 becomes 3/6.
      int currentGamesCount = prefs.getInt(category + difficulty + "AllGames", 0) + 1;
      prefsEditor.putInt(category + difficulty + "AllGames", currentGamesCount);
      // display hang animation
      playFrameAnimation(R.drawable.podest10);
      // play sound
      if (soundLoaded && isSoundEnabled())
      {
        soundPool.play(looseSound, 1f, 1f, 0, 0, 1);
      }
      // show lost animation
      new Handler().postDelayed(() -> gallowsView.setBackgroundResource(R.drawable.loose), 3500);

      if (openType == 4)
      {
        if (firstPlayerResult == 1)
        {

          LetterRenderer.showLetters(this, gameEndTitle, prefs.getString("player1", "Player 1") + " " + getString(R.string.winUser),
              null);
        }
        else
        {
          LetterRenderer.showLetters(this, gameEndTitle, getString(R.string.draw), Color.YELLOW);
        }

      }
      else
      {
        LetterRenderer.showLetters(this, gameEndTitle, getString(R.string.youloose), Color.RED);
      }
      // Shows the whole word once the round is lost.
      revealWord();
    }
    // Committed before updateScore so the refreshed score reads the new counts.
    prefsEditor.commit();
    updateScore();

    // two player game: first player's turn
    if (openType == 3)
    {

      // The first turn ends with only the relabelled next-player button visible.
      nextWordButton.setVisibility(View.INVISIBLE);
      backToMenuButton.setVisibility(View.INVISIBLE);
      changeCategoryButton.removeAllViews();

      LetterRenderer.showLetters(this, changeCategoryButton, getString(R.string.nextPalyer), null);

      endGameLayout.setVisibility(View.VISIBLE);
      alphabetGrid.setVisibility(View.GONE);
    }

    // two player game: second player's turn
    if (openType == 4)
    {

      // The second turn keeps backToMenu and relabels changeCategory to start a new match.
      nextWordButton.setVisibility(View.INVISIBLE);
      changeCategoryButton.removeAllViews();
      LetterRenderer.showLetters(this, changeCategoryButton, getString(R.string.nextgame), null);
      endGameLayout.setVisibility(View.VISIBLE);
      alphabetGrid.setVisibility(View.GONE);
    }
    else
    {
      // show re-play option
      endGameLayout.setVisibility(View.VISIBLE);
      alphabetGrid.setVisibility(View.GONE);
    }
  }

  @Override
  public RelativeLayout getAdContainer()
  {
    return findViewById(R.id.adsLayout);
  }

  @Override
  public int getLayoutId()
  {
    return R.layout.game_layout;
  }

  public boolean isSoundEnabled()
  {
    // The sound setting, default on. Every effect is played only when it is true and the sounds
    // have loaded.
    return prefs.getBoolean("SoundPref", true);
  }

  @Override
  public String getInterstitialUnitId()
  {
    return "<INTERSTITIAL_AD_UNIT_ID>";
  }

  @Override
  public String getBannerUnitId()
  {
    return "<BANNER_AD_UNIT_ID>";
  }

  @Override
  public void onBackPressed()
  {
    // super is not called, so Back does not finish this activity directly; the menu opens only
    // after the sweep and interstitial, without the task-clearing flags backToMenuButton uses.
    if (LetterRenderer.sweepAnimator == null)
    {
      LetterRenderer.sweepAnimator = new SweepAnimator(getApplicationContext());
    }
    LetterRenderer.sweepAnimator.setListener(() ->getAdManager().showInterstitial(adResult ->
    {
      Intent intent = new Intent(Game.this, MainActivity.class);
      startActivity(intent);
    }));
    LetterRenderer.sweepAnimator.start(backgroundView, 80);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {

    super.onCreate(savedInstanceState);

    // set volume to music
    setVolumeControlStream(AudioManager.STREAM_MUSIC);



    // initViews runs first: readArguments draws into categoryLayout and wordLayout and reads
    // prefs, all assigned there.
    initViews();
    // check what data application was launched with
    Bundle bundle = getIntent().getExtras();
    if (bundle != null)
    {
      if (readArguments(bundle))
      {
        // Score and banner are shown only for valid arguments; otherwise the wordProblem toast
        // appears and the activity closes.
        updateScore();
        showAd();
      }
      else
      {
        Toast.makeText(this, getString(R.string.wordProblem), Toast.LENGTH_LONG).show();
        finish();
      }
    }
    else
    {
      Toast.makeText(this, getString(R.string.wordProblem), Toast.LENGTH_LONG).show();
      finish();
    }
  }

  /**
   * Adapter for alphabet grid
   */
  public class LetterAdapter extends BaseAdapter
  {
    private Context mContext;

    public LetterAdapter(Context c)
    {
      mContext = c;
    }

    @Override
    public int getCount()
    {
      // One cell per alphabet entry, since letterImageIds is sized from the alphabet array.
      return letterImageIds.length;
    }

    @Override
    public Object getItem(int position)
    {
      return position;
    }

    @Override
    public long getItemId(int position)
    {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
      // Each call builds a new cell and ignores convertView; the grid is refreshed by setting a
      // new adapter after each guess.
      RelativeLayout layout = new RelativeLayout(mContext);
      // Cells are square at 7% of screen height, the text box 6% and the text 5%; at 1920 px this
      // gives 134, 115 and 96 px.
      layout.setLayoutParams(new GridView.LayoutParams((int) (0.07f * screenHeight), (int) (0.07f
          * screenHeight)));
      layout.setPadding(1, 1, 1, 1);

      ImageView imageView = new ImageView(mContext);
      imageView.setLayoutParams(new GridView.LayoutParams((int) (0.07f * screenHeight), (int) (0.07f
          * screenHeight)));
      imageView.setPadding(1, 1, 1, 1);

      TextView textView = new TextView(mContext);
      textView.setLayoutParams(new GridView.LayoutParams((int) (0.06f * screenHeight), (int) (0.06f
          * screenHeight)));
      textView.setGravity(Gravity.CENTER);
      textView.setPadding(1, 1, 1, 1);
      textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (0.05f * screenHeight));


      tintImage(imageView, position, letterStates[position]);
      textView.setText(alphabet[position]);
      // The text stays invisible: it only carries the letter the click listener reads, while the
      // tinted image shows it.
      textView.setVisibility(View.INVISIBLE);
      layout.setGravity(Gravity.CENTER);
      layout.addView(imageView);
      layout.addView(textView);

      return layout;
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    // Item ids 1 and 2 are the ones onOptionsItemSelected switches on.
    menu.add(0, 1, 0, getString(R.string.menu_our_applications)).setIcon(android.R.drawable.ic_menu_view);
    menu.add(0, 2, 0, getString(R.string.about)).setIcon(android.R.drawable.ic_menu_info_details);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    switch (item.getItemId())
    {
      // show other apps activity
      case 1:
        if (LetterRenderer.sweepAnimator == null)
        {
          LetterRenderer.sweepAnimator = new SweepAnimator(getApplicationContext());
        }
        LetterRenderer.sweepAnimator.setListener(() ->getAdManager().showInterstitial(adResult ->
        {
          Intent intent = new Intent(Game.this, OtherAppsActivity.class);
          startActivity(intent);
          overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }));
        LetterRenderer.sweepAnimator.start(backgroundView, 80);
        return true;
      case 2:
        // The about dialog is built on first use and reused afterwards.
        if (aboutDialog == null)
        {
          AlertDialog.Builder builder = new AlertDialog.Builder(this);
          builder.setTitle(R.string.action_About).setMessage(R.string.textAbout).setPositiveButton(R.string.ok, (dialog, which) ->
          {
          });
          aboutDialog = builder.create();
        }
        aboutDialog.show();
        return true;
      default:
        return false;
    }
  }

  /**
   * Pause background music
   */
  @Override
  protected void onPause()
  {
    super.onPause();
    MainActivity.pauseMusic();
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    // Frees the loaded samples; the pool is created in initViews, which onCreate always calls.
    soundPool.release();
  }


  /**
   * Reload difficulty level and resume background music
   */
  @Override
  protected void onResume()
  {
    // Rereads the difficulty on every resume, after the settings screen for example; the check
    // covers prefs not yet being assigned.
    if (prefs != null)
    {
      // reload difficulty level
      difficulty = prefs.getInt("DIFFICULTY_LEVEL", 1);
    }
    super.onResume();
    MainActivity.playMusic(this);
  }

  @Override
  protected void onStart()
  {
    super.onStart();

    // Hides the sweep target whenever the activity becomes visible again, such as after returning
    // from a screen opened through a sweep.
    if (backgroundView != null)
    {
      backgroundView.setVisibility(View.INVISIBLE);
    }
  }

  @Override
  public boolean isTestMode()
  {
    return true;
  }
}
