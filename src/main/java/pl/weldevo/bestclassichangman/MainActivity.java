/*
 * Home screen with two letter-drawn buttons that lead, after a sweep animation and an interstitial
 * ad, to CategoryActivity or ChooseNames. It also owns the app's background music through a static
 * MediaPlayer and static SharedPreferences, which Settings drives through playMusic and
 * pauseMusic, plays short sounds from a SoundPool once loading has reported in, shows one of two
 * cross-promotion images, and offers a drawer with settings and a language picker. On create it
 * reapplies a stored language before building the views.
 */
package pl.weldevo.bestclassichangman;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;

import navigation.drawer.menu.DrawerMenu;

import java.util.Locale;
import java.util.Random;

import pl.weldevo.netigenapi.ActivityUtils;
import pl.weldevo.netigenapi.BaseBannerActivity;

public class MainActivity extends BaseBannerActivity {

    private LinearLayout player1Layout;
    private LinearLayout player2Layout;
    private SoundPool soundPool;
    private ImageView logoImage;
    private int winSoundId;
    private int buttonSoundId;
    /**
     * Static so the static music helpers can read MusicPref; onCreate assigns it each time, and
     * initPreferences fills it if playMusic runs first.
     */
    private static SharedPreferences preferences;
    /**
     * One looping player shared across screens: created by the first playMusic call made while
     * music is enabled, then only paused and restarted, never recreated here.
     */
    private static MediaPlayer musicPlayer;
    /**
     * Used as both channel volumes for the logo sound; 1 is the top of SoundPool's 0.0 to 1.0
     * range.
     */
    private int volume = 1;
    /**
     * Flipped to true by the load-complete listener on the first callback it receives, for either
     * sample; every play call checks it first.
     */
    private boolean soundLoaded;
    ImageView backgroundImage;

    /**
     * Builds both letter buttons, finds the logo and the background the sweep runs on, creates the
     * SoundPool and queues both samples, then wires the listeners, which read every field assigned
     * here, so they must come last.
     */
    private void initViews() {

        player1Layout = findViewById(R.id.mainPlayer1);
        LetterRenderer.showLetters(this, player1Layout, getString(R.string.player1), null);

        player2Layout = findViewById(R.id.mainPlayer2);
        LetterRenderer.showLetters(this, player2Layout, getString(R.string.player2), null);
        logoImage = findViewById(R.id.logoImage);
        backgroundImage = findViewById(R.id.backgroundMainActivity);

        // A pool of one stream plays only one sound at a time, so a new click stops a sound still
        // playing.
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        winSoundId = soundPool.load(this, R.raw.win, 1);
        buttonSoundId = soundPool.load(this, R.raw.button, 1);

        initMetrics();
    }

    /**
     * False while preferences is still unassigned; otherwise the MusicPref flag, which defaults to
     * true.
     */
    private static boolean isMusicEnabled() {
        return preferences != null && preferences.getBoolean("MusicPref", true);
    }

    /**
     * Gives the shared animator a listener that opens Settings with a fade, then starts the sweep
     * on the background; always returns true.
     */
    private boolean openSettings () {
        if (LetterRenderer.sweepAnimator == null) {
            LetterRenderer.sweepAnimator = new SweepAnimator(getApplicationContext());
        }
        LetterRenderer.sweepAnimator.setListener(() -> {
            startActivity(new Intent(MainActivity.this, Settings.class));
            MainActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        });
        LetterRenderer.sweepAnimator.start(backgroundImage, 80);
        return true;
    }

    private void initMetrics() {
        setupListeners();
    }

    private void loadAdBanner() {
        ImageView adbanerIV = findViewById(R.id.adBannerImageView);

        // nextInt(2) yields 0 or 1: 1 shows the lion image and 0 the dino one, each linked to its
        // own store package.
        int lionOrDino = new Random().nextInt(2);
        if (lionOrDino != 0) {
            loadAdImage(adbanerIV, R.drawable.lion_ad, "pl.weldevo.lion");
        } else {
            loadAdImage(adbanerIV, R.drawable.dino_ad, "pl.weldevo.dinothebeast");
        }
    }

    /**
     * The position of each name in items must match its case in the switch below, so both change
     * together; the choice is stored, applied to the resources, and the activity recreated so
     * every string reloads.
     */
    private void showLanguageDialog() {
        final AlertDialog.Builder languageDialogBuiler = new AlertDialog.Builder(this);
        languageDialogBuiler.setTitle(getString(R.string.languages));
        String[] items = new String[]{"English", "Polish", "German", "French", "Hungarian", "Spanish", "Slovak", "Italy"};
        languageDialogBuiler.setItems(items, (dialogInterface, i) -> {
            Locale locale;
            Configuration configuration = new Configuration();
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
                    // Any other index leaves the locale and the stored language untouched.
                    return;
            }
            Locale.setDefault(locale);
            configuration.locale = locale;
            // Uses the static preferences assigned in onCreate; onCreate reads this key back on
            // the next start.
            preferences.edit().putString("LANGUAGE_SETTINGS", locale.getLanguage()).apply();
            getResources().updateConfiguration(configuration, null);
            recreate();
        });
        languageDialogBuiler.create().show();
    }

    /**
     * Both buttons follow one touch pattern: DOWN plays the click and is consumed, UP starts the
     * transition, and other actions return false.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupListeners() {
        logoImage.setOnClickListener(
                view -> {
                    if (soundLoaded && preferences.getBoolean("SoundPref", true)) {
                        soundPool.play(winSoundId, volume, volume, 0, 0, 1.0f);
                    }
                }
        );
        soundPool.setOnLoadCompleteListener((soundPool, i, status) -> soundLoaded = true);

        player1Layout.setOnTouchListener(
                (View v, MotionEvent event) -> {
                    // Returning true on DOWN keeps this gesture on the layout, so the matching UP
                    // is delivered here too.
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        if (soundLoaded && preferences.getBoolean("SoundPref", true)) {
                            soundPool.play(buttonSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                        }
                        return true;
                    } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        // The sweep's listener shows an interstitial, and only its result callback
                        // opens CategoryActivity and finishes this screen.
                        if (LetterRenderer.sweepAnimator == null) {
                            LetterRenderer.sweepAnimator = new SweepAnimator(getApplicationContext());
                        }
                        LetterRenderer.sweepAnimator.setListener(() -> getAdsHelper().showInterstitial(result -> {
                            startActivity(new Intent(MainActivity.this, CategoryActivity.class));
                            finish();
                            MainActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }));
                        LetterRenderer.sweepAnimator.start(backgroundImage, 80);
                        return true;
                    }
                    // Other actions, such as MOVE or CANCEL, are left unhandled.
                    return false;
                }
        );

        player2Layout.setOnTouchListener(
                (View v, MotionEvent event) -> {

                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        if (soundLoaded && preferences.getBoolean("SoundPref", true)) {
                            soundPool.play(buttonSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                        }
                        return true;
                    } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {

                        if (LetterRenderer.sweepAnimator == null) {
                            LetterRenderer.sweepAnimator = new SweepAnimator(getApplicationContext());
                        }
                        // Same flow as the first button, but the result callback opens
                        // ChooseNames.
                        LetterRenderer.sweepAnimator.setListener(() -> getAdsHelper().showInterstitial(result -> {
                            startActivity(new Intent(MainActivity.this, ChooseNames.class));
                            finish();
                            MainActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }));
                        LetterRenderer.sweepAnimator.start(backgroundImage, 80);
                        return true;
                    }
                    return false;
                }
        );
    }

    /**
     * Pauses without releasing, so a later playMusic resumes the same player; does nothing before
     * a player exists.
     */
    public static void pauseMusic() {
        if (musicPlayer != null) {
            musicPlayer.pause();
        }
    }

    /**
     * Picasso loads the drawable into the view, and a click opens the store page of the given
     * package.
     */
    private void loadAdImage(ImageView imageView, int idRes, final String appPackage) {
        Picasso.get().load(idRes).into(imageView);
        imageView.setOnClickListener(view -> ActivityUtils.openStorePage(this, appPackage));
    }

    /**
     * Unlike the dialog it neither stores the choice nor sets the default locale. After recreate,
     * onCreate finds the configuration already matching the stored language, so the change is not
     * applied again.
     */
    private void changeLanguage(String lang) {
        Locale locale = new Locale(lang);
        Configuration config = new Configuration();
        config.locale = locale;
        getResources().updateConfiguration(config, null);
        recreate();
    }

    /**
     * Opens the same preferences file onCreate uses when none is held yet, so playMusic works from
     * any screen, then reports whether music is on.
     */
    private static boolean initPreferences(Context context) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("PREFERENCES_NAME", MODE_PRIVATE);
        }
        return isMusicEnabled();
    }

    /**
     * Does nothing while MusicPref is false; otherwise creates the looping player once and starts
     * or resumes it. Both onStart and onResume call it, so it can run twice in a row.
     */
    public static void playMusic(Context context) {
        if (initPreferences(context)) {
            if (musicPlayer == null) {
                musicPlayer = MediaPlayer.create(context, R.raw.music);
                musicPlayer.setLooping(true);
            }
            musicPlayer.start();
        }
    }

    @Override
    public RelativeLayout getAdsLayout() {
        return findViewById(R.id.adsLayout);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public DrawerMenu createNavigationDrawer() {
        // The drawer holds two items: settings through the sweep transition, and the same language
        // dialog as below.
        DrawerMenu navigationDrawer = new DrawerMenu(this, findViewById(R.id.left_drawer),
                findViewById(R.id.drawer_layout), findViewById(R.id.menu_main), R.id.fragments_placeholder,
                true);
        navigationDrawer.addItem(getString(R.string.settings_weldevo), v -> {
            openSettings();
        });
        navigationDrawer.addItem(getString(R.string.languages), v -> showLanguageDialog());
        return navigationDrawer;
    }

    @Override
    public boolean isAdsEnabled() {
        return true;
    }

    @Override
    public String getBannerAdUnitId() {
        return "YOUR_BANNER_AD_UNIT_ID";
    }

    @Override
    public String getInterstitialAdUnitId() {
        return "YOUR_INTERSTITIAL_AD_UNIT_ID";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Assigned before changeLanguage and initViews, because the listeners and the language
        // dialog read this static field.
        preferences = getSharedPreferences("PREFERENCES_NAME", MODE_PRIVATE);
        String sysLang = getResources().getConfiguration().locale.getLanguage();
        String storedLang = preferences.getString("LANGUAGE_SETTINGS", sysLang);
        // The stored language defaults to the current one. For example, stored "pl" on a device
        // showing "en" calls changeLanguage; recreate is not immediate, so this pass still builds
        // the views.
        if (!storedLang.equals(sysLang)) {
            changeLanguage(storedLang);
        }
        initViews();
        loadAdBanner();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MainActivity.pauseMusic();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases only the SoundPool made in initViews; the static music player stays alive for
        // other screens.
        soundPool.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MainActivity.playMusic(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Sets the sweep's background back to invisible every time this screen becomes visible
        // again.
        backgroundImage.setVisibility(View.INVISIBLE);
        MainActivity.playMusic(this);
    }
}
