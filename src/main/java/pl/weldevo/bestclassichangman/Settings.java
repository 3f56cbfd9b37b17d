/*
 * Lets the player switch sound and music on or off and pick difficulty 1 to 3, drawing every label
 * and option with LetterRenderer and tinting the active option yellow. loadSettings reads the
 * choices from the PREFERENCES_NAME file, and each tap writes them back under the same MusicPref,
 * SoundPref, DIFFICULTY_LEVEL and LANGUAGE_SETTINGS keys MainActivity reads. Music changes take
 * effect at once through MainActivity's static player. An options menu offers languages, the
 * other-apps screen and an about dialog; back, a language change and the other-apps entry all run
 * the shared sweep animation before switching activity.
 */
package pl.weldevo.bestclassichangman;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.Locale;

// aktivita sa stará o nastavenia hry
public class Settings extends Activity {

    /**
     * Surface the sweep animation runs on; onStop hides it again.
     */
    ImageView backgroundImage;
    private SharedPreferences preferences;
    /**
     * Built on the first About tap and reused on later taps.
     */
    private AlertDialog aboutDialog = null;
    private LinearLayout titleLayout;
    private LinearLayout soundLabel;
    private LinearLayout musicLabel;
    private LinearLayout difficultyLabel;
    private LinearLayout soundEnableLayout;
    private LinearLayout soundDisableLayout;
    private LinearLayout musicEnableLayout;
    private LinearLayout musicDisableLayout;
    private LinearLayout easyLayout;
    private LinearLayout mediumLayout;
    private LinearLayout hardLayout;

    /**
     * Mirrors the saved flag; savePreferences writes it together with soundEnabled, so the field
     * must be updated before that call.
     */
    private boolean musicEnabled;
    /**
     * Passed to LetterRenderer for the active option, while the others get null and stay untinted.
     */
    private final int highlightColor = Color.YELLOW;
    private boolean soundEnabled;
    /**
     * Read once in loadSettings to choose the highlighted row; the difficulty taps write the
     * preference directly and leave this field as it was.
     */
    private int difficulty;

    /**
     * Uses the same index-to-language table as MainActivity's dialog. After storing and applying
     * the locale it sweeps back to a new MainActivity in a cleared task, so the main screen is
     * rebuilt in the new language and not brought back from the stack.
     */
    private void showLanguageDialog() {
        final AlertDialog.Builder languageDialogBuiler = new AlertDialog.Builder(this);
        languageDialogBuiler.setTitle(getString(R.string.languages));
        String[] items = new String[]{"English", "Polish", "German", "French", "Hungarian", "Spanish", "Slovak", "Italy"};
        languageDialogBuiler.setItems(items, (DialogInterface dialogInterface, int i) -> {
            Locale locale;
            Configuration config = new Configuration();
            switch (i) {
                case 0:
                    locale = new Locale("en");
                    break;
                case 1:
                    locale = new Locale("pl");
                    break;
                case 2:
                    locale = new Locale("de");
                    break;
                case 3:
                    locale = new Locale("fr");
                    break;
                case 4:
                    locale = new Locale("hu");
                    break;
                case 5:
                    locale = new Locale("es");
                    break;
                case 6:
                    locale = new Locale("sk");
                    break;
                case 7:
                    locale = new Locale("it");
                    break;
                default:
                    // An index outside 0 to 7 returns before anything is stored, applied or
                    // animated.
                    return;
            }
            Locale.setDefault(locale);
            config.locale = locale;
            // apply writes in the background, which is enough here because the in-memory value is
            // already visible to MainActivity's onCreate.
            preferencesEditor().putString("LANGUAGE_SETTINGS", locale.getLanguage()).apply();
            getResources().updateConfiguration(config, null);
            if (LetterRenderer.sweepAnimator == null) {
                LetterRenderer.sweepAnimator = new SweepAnimator(getApplicationContext());
            }
            LetterRenderer.sweepAnimator.setListener(() -> {
                Intent intent = new Intent(Settings.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                Settings.this.finish();
            });
            LetterRenderer.sweepAnimator.start(backgroundImage, 80);
        });
        AlertDialog languageDialog = languageDialogBuiler.create();
        languageDialog.show();
    }

    /**
     * Must run after setContentView because it looks up views. It also assigns preferences, which
     * preferencesEditor and every listener rely on, so setupListeners is called last.
     */
    @SuppressLint("CommitPrefEdits")
    private void loadSettings() {
        preferences = getSharedPreferences("PREFERENCES_NAME", MODE_PRIVATE);
        backgroundImage = findViewById(R.id.backgroundSetting);
        musicEnabled = preferences.getBoolean("MusicPref", true);
        soundEnabled = preferences.getBoolean("SoundPref", true);

        titleLayout = findViewById(R.id.settingTittle);
        LetterRenderer.showLetters(this, titleLayout, getString(R.string.action_settings), null);
        soundLabel = findViewById(R.id.txtSound);
        LetterRenderer.showLetters(this, soundLabel, getString(R.string.soundssettings), null);
        musicLabel = findViewById(R.id.txtMusic);
        LetterRenderer.showLetters(this, musicLabel, getString(R.string.musicsettings), null);
        difficultyLabel = findViewById(R.id.txtDifficulty);
        // The leading space changes the cell count and possibly the padding rule: a 5-character
        // label becomes 6 characters and is drawn as 8 cells, while a 10-character label becomes
        // 11 and is drawn without side padding.
        LetterRenderer.showLetters(this, difficultyLabel, " " + getString(R.string.difficultysettings), null);

        soundEnableLayout = findViewById(R.id.soundEnable);
        soundDisableLayout = findViewById(R.id.soundDisable);
        musicEnableLayout = findViewById(R.id.musicEnable);
        musicDisableLayout = findViewById(R.id.musicDisable);

        easyLayout = findViewById(R.id.settingEasy);
        mediumLayout = findViewById(R.id.settingMedium);
        hardLayout = findViewById(R.id.settingHard);

        // Defaults to 1 (easy); a stored value outside 1 to 3 matches no case below, and the three
        // difficulty rows are then left undrawn.
        difficulty = preferences.getInt("DIFFICULTY_LEVEL", 1);

        switch (difficulty) {
            case 1:
                LetterRenderer.showLetters(this, easyLayout, getString(R.string.easy), highlightColor);
                LetterRenderer.showLetters(this, mediumLayout, getString(R.string.medium), null);
                LetterRenderer.showLetters(this, hardLayout, getString(R.string.hard), null);
                break;
            case 2:
                LetterRenderer.showLetters(this, easyLayout, getString(R.string.easy), null);
                LetterRenderer.showLetters(this, mediumLayout, getString(R.string.medium), highlightColor);
                LetterRenderer.showLetters(this, hardLayout, getString(R.string.hard), null);
                break;
            case 3:
                LetterRenderer.showLetters(this, easyLayout, getString(R.string.easy), null);
                LetterRenderer.showLetters(this, mediumLayout, getString(R.string.medium), null);
                LetterRenderer.showLetters(this, hardLayout, getString(R.string.hard), highlightColor);
                break;
        }


        // Exactly one option of each pair is tinted; the order of the two calls does not matter,
        // because each draws into its own layout.
        if (musicEnabled) {
            LetterRenderer.showLetters(this, musicEnableLayout, getString(R.string.enable), highlightColor);
            LetterRenderer.showLetters(this, musicDisableLayout, getString(R.string.disable), null);
        } else {
            LetterRenderer.showLetters(this, musicDisableLayout, getString(R.string.disable), highlightColor);
            LetterRenderer.showLetters(this, musicEnableLayout, getString(R.string.enable), null);
        }

        if (soundEnabled) {
            LetterRenderer.showLetters(this, soundEnableLayout, getString(R.string.enable), highlightColor);
            LetterRenderer.showLetters(this, soundDisableLayout, getString(R.string.disable), null);
        } else {
            LetterRenderer.showLetters(this, soundDisableLayout, getString(R.string.disable), highlightColor);
            LetterRenderer.showLetters(this, soundEnableLayout, getString(R.string.enable), null);
        }

        setupListeners();
    }

    /**
     * Each option follows the same pattern: DOWN is consumed so the matching UP arrives here, UP
     * applies the choice and redraws the group, and every other action returns false.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupListeners() {
        soundDisableLayout.setOnTouchListener(
                (v, event) -> {
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        return true;
                    } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        // Set before savePreferences, which writes whatever the two fields hold.
                        soundEnabled = false;
                        // Tints the tapped option and redraws its partner untinted, keeping
                        // exactly one of the pair highlighted.
                        LetterRenderer.showLetters(
                                Settings.this.getApplicationContext(),
                                soundDisableLayout,
                                getString(R.string.disable),
                                highlightColor);
                        LetterRenderer.showLetters(
                                Settings.this.getApplicationContext(),
                                soundEnableLayout,
                                getString(R.string.enable),
                                null);
                        // Rewrites both flags, so a sound tap also stores the current music flag
                        // unchanged.
                        savePreferences();
                        return true;
                    }
                    return false;
                }
        );

        soundEnableLayout.setOnTouchListener(
                (View v, MotionEvent event) -> {
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        return true;
                    } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        soundEnabled = true;
                        LetterRenderer.showLetters(
                                Settings.this.getApplicationContext(),
                                soundEnableLayout,
                                getString(R.string.enable),
                                highlightColor);
                        LetterRenderer.showLetters(
                                Settings.this.getApplicationContext(),
                                soundDisableLayout,
                                getString(R.string.disable),
                                null);
                        savePreferences();
                        return true;
                    }
                    return false;
                }
        );

        musicDisableLayout.setOnTouchListener(
                (View v, MotionEvent event) -> {
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        return true;
                    } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        musicEnabled = false;
                        // Saved before pausing: the stored false is what stops the next onResume's
                        // playMusic from starting the music again.
                        savePreferences();
                        LetterRenderer.showLetters(
                                Settings.this.getApplicationContext(),
                                musicDisableLayout,
                                getString(R.string.disable),
                                highlightColor);
                        LetterRenderer.showLetters(
                                Settings.this.getApplicationContext(),
                                musicEnableLayout,
                                getString(R.string.enable),
                                null);
                        // Takes effect immediately on the shared player, without waiting for a
                        // screen change.
                        MainActivity.pauseMusic();
                        return true;
                    }
                    return false;
                }
        );

        musicEnableLayout.setOnTouchListener(
                (View v, MotionEvent event) -> {
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        return true;
                    } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        musicEnabled = true;
                        LetterRenderer.showLetters(
                                Settings.this.getApplicationContext(),
                                musicEnableLayout,
                                getString(R.string.enable),
                                highlightColor);
                        LetterRenderer.showLetters(
                                Settings.this.getApplicationContext(),
                                musicDisableLayout,
                                getString(R.string.disable),
                                null);
                        // Must be saved before playMusic, which reads MusicPref and does nothing
                        // while it is still false.
                        savePreferences();
                        // Creates the player if none exists yet, otherwise resumes the paused one
                        // from where it stopped.
                        MainActivity.playMusic(Settings.this.getApplicationContext());
                        return true;
                    }
                    return false;
                }
        );

        easyLayout.setOnTouchListener(
                (View v, MotionEvent event) -> {
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        return true;
                    } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        // commit writes synchronously on the UI thread; the in-memory difficulty
                        // field is not updated here.
                        preferencesEditor().putInt("DIFFICULTY_LEVEL", 1).commit();
                        // Redraws all three rows so that only the chosen one is tinted.
                        LetterRenderer.showLetters(
                                Settings.this.getApplicationContext(),
                                easyLayout,
                                getString(R.string.easy),
                                highlightColor);
                        LetterRenderer.showLetters(
                                Settings.this.getApplicationContext(),
                                mediumLayout,
                                getString(R.string.medium),
                                null);
                        LetterRenderer.showLetters(
                                Settings.this.getApplicationContext(),
                                hardLayout,
                                getString(R.string.hard),
                                null);
                        return true;
                    }
                    return false;
                }
        );

        mediumLayout.setOnTouchListener(
                (View v, MotionEvent event) -> {
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        return true;
                    } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        // Stores 2 for medium, the value loadSettings maps to the middle row.
                        preferencesEditor().putInt("DIFFICULTY_LEVEL", 2).commit();
                        LetterRenderer.showLetters(
                                Settings.this.getApplicationContext(),
                                easyLayout,
                                getString(R.string.easy),
                                null);
                        LetterRenderer.showLetters(
                                Settings.this.getApplicationContext(),
                                mediumLayout,
                                getString(R.string.medium),
                                highlightColor);
                        LetterRenderer.showLetters(
                                Settings.this.getApplicationContext(),
                                hardLayout,
                                getString(R.string.hard),
                                null);
                        return true;
                    }
                    return false;
                }
        );

        hardLayout.setOnTouchListener(
                (View v, MotionEvent event) -> {
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        return true;
                    } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        // Stores 3 for hard; a later loadSettings highlights the third row.
                        preferencesEditor().putInt("DIFFICULTY_LEVEL", 3).commit();
                        LetterRenderer.showLetters(
                                Settings.this.getApplicationContext(),
                                easyLayout,
                                getString(R.string.easy),
                                null);
                        LetterRenderer.showLetters(
                                Settings.this.getApplicationContext(),
                                mediumLayout,
                                getString(R.string.medium),
                                null);
                        LetterRenderer.showLetters(
                                Settings.this.getApplicationContext(),
                                hardLayout,
                                getString(R.string.hard),
                                highlightColor);
                        return true;
                    }
                    return false;
                }
        );
    }

    /**
     * Every write in this class chains its put on the editor returned by one call and commits or
     * applies it there.
     */
    public SharedPreferences.Editor preferencesEditor() {
        return preferences.edit();
    }

    /**
     * Two separate synchronous commits, one per flag; both flags are written whichever one
     * changed.
     */
    public void savePreferences() {
        preferencesEditor().putBoolean("MusicPref", musicEnabled).commit();
        preferencesEditor().putBoolean("SoundPref", soundEnabled).commit();
    }

    /**
     * Back does not simply finish: it sweeps, starts MainActivity in a cleared task and finishes
     * this screen, so an older MainActivity instance is not reused.
     */
    @Override
    public void onBackPressed() {
        if (LetterRenderer.sweepAnimator == null) {
            LetterRenderer.sweepAnimator = new SweepAnimator(getApplicationContext());
        }
        LetterRenderer.sweepAnimator.setListener(() -> {
            Intent intent = new Intent(Settings.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            Settings.this.finish();
            Settings.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        });
        LetterRenderer.sweepAnimator.start(backgroundImage, 80);
    }

    // inicializácia aktivity
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before loadSettings looks up its views.
        setContentView(R.layout.setting);

        loadSettings();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item ids 1, 2 and 3 are the cases onOptionsItemSelected handles; changing one means
        // changing both.
        menu.add(0, 1, 0, getString(R.string.languages)).setIcon(android.R.drawable.ic_menu_edit);
        menu.add(0, 2, 0, getString(R.string.menu_our_applications)).setIcon(android.R.drawable.ic_menu_view);
        menu.add(0, 3, 0, getString(R.string.about)).setIcon(android.R.drawable.ic_dialog_info);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case 1:
                showLanguageDialog();
                break;
            case 2:
                if (LetterRenderer.sweepAnimator == null) {
                    LetterRenderer.sweepAnimator = new SweepAnimator(getApplicationContext());
                }
                // Opens the other-apps screen with a fade and finishes this one once the shared
                // animator calls the listener.
                LetterRenderer.sweepAnimator.setListener(() -> {
                    startActivity(new Intent(Settings.this, OtherAppsActivity.class));
                    finish();
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                });
                LetterRenderer.sweepAnimator.start(backgroundImage, 80);
                break;
            case 3:
                if (aboutDialog == null) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    // The OK button's listener is empty; pressing it only dismisses the dialog.
                    builder.setTitle(R.string.action_About)
                            .setMessage(R.string.textAbout)
                            .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                            });
                    aboutDialog = builder.create();
                }
                aboutDialog.show();
                break;
            default:
                // An unknown id returns false, leaving the item to other handlers.
                return false;
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume so music plays only while a screen is in front: the leaving screen
        // pauses it and the next screen's onResume starts it again.
        MainActivity.pauseMusic();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the music only if MusicPref is still true.
        MainActivity.playMusic(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Hides the sweep's surface whenever the screen is no longer visible, so it starts hidden
        // on return.
        backgroundImage.setVisibility(View.INVISIBLE);
    }
}
