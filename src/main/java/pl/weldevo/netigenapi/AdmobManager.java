/*
 * Manages a banner, an interstitial and a rewarded video for one activity, and can hold back
 * navigation until an interstitial has been shown. showAndLaunch requests an interstitial load,
 * then DelayedLaunch polls every 333 ms until the ad can be shown, a wait limit passes or the
 * network is gone; launchNow then starts the target and finishes the activity at most once. The
 * interstitial and its load-failure flag are static and shared by all instances. Rewarded SDK
 * callbacks arrive through the RewardedVideoAdListener methods and are forwarded to
 * RewardListeners. A no-ads flag makes the banner and interstitial paths skip loading and showing.
 */
package pl.weldevo.netigenapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import ads.reward.listener.RewardListener;
import ads.reward.listener.RewardListeners;

import java.util.Collections;
import java.util.List;

/**
 * Wszystko, co związane z GMS.Admob w jednym miejscu.
 */
public class AdmobManager implements RewardedVideoAdListener {

    /**
     * Static: a later instance reuses the ad created by an earlier one, and initInterstitial only
     * runs while this is null.
     */
    private static InterstitialAd interstitialAd;
    /**
     * Set to true when loading fails, and cleared when a new load starts.
     */
    private static boolean interstitialLoadFailed;
    /**
     * Start of the current launch wait, set by launchWhenReady; DelayedLaunch measures minDelayMs
     * and maxWaitMs from it, and showInterstitialWithCallback compares it with reloadIntervalMs.
     */
    private long lastShownTime;
    private AdView bannerView;

    private RewardedVideoAd rewardedAd;
    private RewardListeners rewardCallbacks;

    /**
     * When true, a closed interstitial triggers the next load and reloadIfPending retries a failed
     * one.
     */
    private boolean reloadOnClose;
    /**
     * With 0, every loaded interstitial is shown at once; any other value makes
     * showInterstitialWithCallback report false until that many ms have passed since
     * lastShownTime.
     */
    private long reloadIntervalMs = 0;
    /**
     * DelayedLaunch waits at least minDelayMs before showing or launching, and launches without an
     * ad once maxWaitMs has passed, both counted from lastShownTime.
     */
    private long minDelayMs = 2000;
    private long maxWaitMs = 7000;

    /**
     * Carries only DelayedLaunch polls, which is why removeCallbacksAndMessages(null) on it
     * cancels the whole wait.
     */
    private final Handler handler = new Handler();
    private String bannerUnitId;
    private String interstitialUnitId;
    private String rewardUnitId;
    private List<Object> rewardItems;

    private Activity activity;
    /**
     * Orientation the current banner was built for; 0 until the first banner is created.
     */
    private int orientation = 0;
    private boolean bannerPaused;
    private boolean noAds;
    /**
     * Set by launchNow so the intent is started and the activity finished at most once, even if an
     * ad close and a timeout both reach it.
     */
    private boolean finished;

    private AdmobManager() { }

    private AdmobManager(String bannerUnitId, String interstitialUnitId, Activity activity) {
        this.bannerUnitId = bannerUnitId;
        this.interstitialUnitId = interstitialUnitId; // id reklamy fullscreen
        this.activity = activity;
        // The no-ads constructor leaves rewardCallbacks null; addRewardCallback creates it on
        // demand and the reward handlers check for null.
        rewardCallbacks = new RewardListeners();
    }

    public static AdmobManager create(String bannerUnitId, String interstitialUnitId, Activity activity) {
        return new AdmobManager(bannerUnitId, interstitialUnitId, activity);
    }

    /**
     * Przepina widok banera do kontenera i wyrównuje go do góry.
     */
    private void attachBanner(RelativeLayout container, AdView view) {
        // A view can have only one parent, so the banner is detached from any earlier container
        // before being added here.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        view.setLayoutParams(params); // wymuś nowy layout
        view.requestLayout();
    }

    /**
     * Inicjalizacja interstitiala; listener ustawia flagę po nieudanym wczytaniu.
     */
    private void initInterstitial(Context context) {
        // With a null context nothing is created and interstitialAd stays null.
        if (context != null) {
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(interstitialUnitId);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    interstitialLoadFailed = true;
                }
            });
        }
    }

    /**
     * Czeka (pętla) aż interstitial „wjedzie” lub przekroczy maxWaitMs — wtedy uruchamia intent.
     */
    private void launchWhenReady(Intent intent) {
        // Resetting lastShownTime starts the wait window, and clearing the handler drops any
        // earlier poll so two waits never run together.
        lastShownTime = System.currentTimeMillis();
        handler.removeCallbacksAndMessages(null);
        if (shouldSkipAds()) {
            launchNow(intent);
            return;
        }
        // interstitialAd must already exist here; showAndLaunch ensures this by calling
        // loadInterstitial first, which creates it.
        if (interstitialAd.isLoaded()) {
            showInterstitial(result -> launchNow(intent));
        } else {
            // Offline, waiting cannot help, so the target starts at once; otherwise the first poll
            // runs after 333 ms.
            if (!isNetworkAvailable()) {
                launchNow(intent);
            } else {
                DelayedLaunch delayedLaunch = new DelayedLaunch(intent);
                handler.postDelayed(delayedLaunch, 333);
            }
        }
    }

    private void launchNow(Intent intent) {
        handler.removeCallbacksAndMessages(null);
        // finished guards against a second call, for example from an ad closing after a timeout
        // has already launched.
        if (!finished) {
            activity.startActivity(intent);
            activity.finish();
            finished = true;
        }
    }

    private void showInterstitialWithCallback(AdCallback callback) {
        // This replaces the load-failure listener set in initInterstitial, so later failures no
        // longer set interstitialLoadFailed.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                callback.onResult(true);
                if (reloadOnClose) AdmobManager.this.loadInterstitial(AdmobManager.this.activity); // przygotuj kolejną
            }
        });
        // Worked case with reloadIntervalMs 60000: a showInterstitial call 30000 ms after
        // lastShownTime reports false, one after 61000 ms shows the ad and moves lastShownTime.
        if (reloadIntervalMs == 0) {
            interstitialAd.show();
        } else {
            long now = System.currentTimeMillis();
            if (lastShownTime == 0 || lastShownTime + reloadIntervalMs < now) {
                interstitialAd.show();
                lastShownTime = now;
            } else {
                callback.onResult(false); // za wcześnie od poprzedniego pokazania
            }
        }
    }

    private void showInterstitialFallback(AdCallback callback) {
        // Reports false at once and starts a load only if none is running, so a later request may
        // find a ready ad.
        callback.onResult(false);
        if (!interstitialAd.isLoading()) {
            loadInterstitial(activity);
        }
    }


    public static AdmobManager createNoAds(Activity activity) {
        AdmobManager admobManager = new AdmobManager();
        // The no-ads instance has no unit ids, and it relies on the shouldSkipAds checks so that
        // none of them is used; its activity is kept for showAndLaunch.
        admobManager.noAds = true;
        admobManager.activity = activity;
        return admobManager;
    }
    /**
     * Budowa AdRequest + dodanie testowych urządzeń oraz npa=1 przy zgodzie niespersonalizowanej.
     */
    private AdRequest buildAdRequest() {
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        // Test device ids are added only when DeviceChecks asks for them, followed by any extra
        // ids it returns; a null list adds nothing.
        if (DeviceChecks.useTestDevices()) {
            adRequestBuilder.addTestDevice("F1F112A755CA6AEBF9455567B8342DA9");
            adRequestBuilder.addTestDevice("9F92F169FE9F30596A85DDDB2AA9742A");
            adRequestBuilder.addTestDevice("0F745DFA5D5EBE2DA774791B6DD00BE0");
            adRequestBuilder.addTestDevice("593C5AE6CAE02882CE2E93F841E97DF0");
            adRequestBuilder.addTestDevice("E4067ED1EAD0CF384182D058DCAD36BF");
            adRequestBuilder.addTestDevice("0B0367584E53D5A157092BAB274A0FF4");
            adRequestBuilder.addTestDevice("59AE64DFB2ECFB152BF2001980C0E946");
            adRequestBuilder.addTestDevice("E45BF11A4DFA22DC455EA70E7A5C7EF2");
            adRequestBuilder.addTestDevice("148C149944092DD315B5E73D6775EF1D");
            adRequestBuilder.addTestDevice("8ADDC3A578337A4708F3A550CB687587");
            adRequestBuilder.addTestDevice("8BC1D1E9E43061432FA0B82AE940E12A");
            adRequestBuilder.addTestDevice("3F536101E989BC0AB40A851CCBB8DFBB");
            adRequestBuilder.addTestDevice("CFBEFE6CA5DC5ADBDB4D48A237E6C5F4");
            adRequestBuilder.addTestDevice("65251DEB5429741AAE6103F446ED83C1");
            adRequestBuilder.addTestDevice("200FB8C6384D442D069827F70FFB772A");
            adRequestBuilder.addTestDevice("148C149944092DD315B5E73D6775EF1D");
            adRequestBuilder.addTestDevice("3D227A46F45BD6CDB99BB80DC6039C6B");
            adRequestBuilder.addTestDevice("436E3233F6A0CB8C8E2E8FCE30E56B4B");
            adRequestBuilder.addTestDevice("AD171ACD5A7BF3E247EE50B798D7BEE2");
            adRequestBuilder.addTestDevice("37258EE4D488E5E0FCC7442090056F28");
            adRequestBuilder.addTestDevice("15D414D11BF0618591C36BB49C8B05A3");
            adRequestBuilder.addTestDevice("FFBE31DEA302570E3C2B397EE30D2858");
            List<String> devs = DeviceChecks.getTestDevices();
            if (devs != null) {
                for (int i = 0; i < devs.size(); i++) {
                    adRequestBuilder.addTestDevice(devs.get(i));
                }
            }
        }
        // With non-personalised consent the request carries the AdMob extra npa set to 1, which
        // asks for non-personalised ads; otherwise the request is built unchanged.
        if (ConsentInformation.getInstance(activity).getConsentStatus() == ConsentStatus.NON_PERSONALIZED) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            return adRequestBuilder.build();

        } else {

            return adRequestBuilder.build();
        }

    }

    /**
     * Czy reklamy są wyłączone?
     */
    private boolean shouldSkipAds() {
        // True when ads are off device-wide through DeviceChecks or for this instance through
        // createNoAds.
        return DeviceChecks.isNoAds() || noAds;
    }

    /**
     * Prosty check sieci przed pętlą oczekiwania na interstitial.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network counts as offline.
        NetworkInfo activeNetworkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        Log.i("AdmobManager", "onRewardedVideoAdLeftApplication: ");
    }

    private void loadBanner() {
        if (shouldSkipAds()) return;

        // Utwórz banner tylko, gdy brak lub gdy zmieniła się orientacja
        if (bannerView == null || orientation != activity.getResources().getConfiguration().orientation) {
            orientation = activity.getResources().getConfiguration().orientation;

            // A smart banner's size follows the screen width, which changes with orientation, so
            // the old view is replaced rather than reused; every call then loads a fresh request.
            bannerView = new AdView(activity);
            bannerView.setAdSize(AdSize.SMART_BANNER);
            bannerView.setAdUnitId(bannerUnitId);
        }

        bannerView.loadAd(buildAdRequest());
    }

    @Override
    public void onRewardedVideoAdOpened() {
        Log.i("AdmobManager", "onRewardedVideoAdOpened: ");
    }

    @Override
    public void onRewardedVideoStarted() {
        Log.i("AdmobManager", "onRewardedVideoStarted: ");
    }

    /**
     * Ponawia wczytanie interstitiala, jeśli poprzednie się nie powiodło i włączono reloadOnClose.
     */
    public void reloadIfPending() {
        // interstitialLoadFailed is set only by the listener from initInterstitial, and that
        // listener is replaced once an interstitial is shown.
        if (interstitialLoadFailed && reloadOnClose) {
            loadInterstitial(activity);
        }
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Log.i("AdmobManager", "onRewardedVideoAdLoaded: ");
    }
    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        Log.i("AdmobManager", "onRewardedVideoAdFailedToLoad: i " + i);
        // Error code 0 tells listeners a load failed, while onRewarded uses 1 for a delivery
        // error; the load is then retried with the stored unit id.
        if (rewardCallbacks != null) rewardCallbacks.notifyError(0);
        loadRewarded(rewardUnitId);
    }

    @Override
    public void onRewardedVideoCompleted() {
        Log.i("AdmobManager", "onRewardedVideoCompleted: ");
    }

    @Override
    public void onRewardedVideoAdClosed() {
        Log.i("AdmobManager", "onRewardedVideoAdClosed: ");
        // Preloads the next rewarded video so it is ready for the following request.
        loadRewarded(rewardUnitId);
    }

    void loadInterstitial(Context activity) {
        if (shouldSkipAds()) return;
        if (interstitialAd == null)
            initInterstitial(activity);
        // Clearing the flag first means a failure reported afterwards belongs to this new load.
        interstitialLoadFailed = false;
        // No new request while one is in flight; a null ad here means the context was null.
        if (interstitialAd != null && !interstitialAd.isLoading()) {
            interstitialAd.loadAd(buildAdRequest());
        }
    }

    /**
     * Wyświetlenie interstitiala i uruchomienie docelowej aktywności.
     */
    void showAndLaunch(Intent intent) {
        // Order matters: loadInterstitial creates the shared interstitial that launchWhenReady
        // reads, and when ads are skipped launchWhenReady launches before touching it.
        loadInterstitial(activity);
        launchWhenReady(intent);
    }

    /**
     * Pokazuje baner w kontenerze (tworzy lub odświeża go w razie potrzeby).
     */
    public void showBanner(RelativeLayout container) {
        if (shouldSkipAds()) return;
        if (bannerView != null || orientation != activity.getResources().getConfiguration().orientation) {
            loadBanner();
        }
        // The banner is attached only when it is not already the container's first child, so
        // repeated resumes don't re-add it.
        if (container.getChildCount() == 0 || container.getChildAt(0) != bannerView) {
            attachBanner(container, bannerView);
        }
        // resume pairs with the pause done in removeBanner when ads are active.
        bannerView.resume();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        Log.i("AdmobManager", "onRewarded: rewardItem type" + rewardItem.getType() + " amount " + rewardItem.getAmount());
        try {
            // The SDK hands over one item, wrapped into a one-element list for the listeners; any
            // exception while notifying is reported as error 1.
            rewardItems = Collections.singletonList(rewardItem);
            if (rewardCallbacks != null) rewardCallbacks.notifyRewarded(rewardItems);
        } catch (Exception e) {
            e.printStackTrace();
            if (rewardCallbacks != null) rewardCallbacks.notifyError(1);

        }

    }

    void addRewardCallback(RewardListener callback) {
        if (rewardCallbacks == null) rewardCallbacks = new RewardListeners();
        rewardCallbacks.add(callback);
        // Must run before loadRewarded, which reads rewardedAd; it also registers this manager for
        // the rewarded callbacks above.
        MobileAds.initialize(activity); // Use an activity context to get the rewarded video instance.
        rewardedAd = MobileAds.getRewardedVideoAdInstance(activity);
        rewardedAd.setRewardedVideoAdListener(this);
    }

    /**
     * Wczytuje reklamę z nagrodą, jeśli nie jest już wczytana.
     */
    void loadRewarded(String unitId) {
        // The unit id is kept so the failure and close handlers reload the same unit.
        this.rewardUnitId = unitId;
        if (!rewardedAd.isLoaded())
            rewardedAd.loadAd(unitId, new AdRequest.Builder().build());
    }
    /**
     * Interfejs zwrotek do logiki po domknięciu interstitiala (np. nawigacja).
     */
    public interface AdCallback {
        /**
         * Zwraca true, gdy reklama została pokazana i zamknięta, w przeciwnym razie false.
         */
        void onResult(boolean success);
    }
    /**
     * Pokazuje interstitial, jeśli jest wczytany; w przeciwnym razie zgłasza false.
     * @deprecated Use {@link #showInterstitial(AdCallback)}.
     */
    @Deprecated
    public void showInterstitialAd(AdCallback callback) {
        if (shouldSkipAds()) {
            callback.onResult(false);
            return;
        }

        // On first use without an interstitial, one is created but no load is requested, and the
        // caller gets false.
        if (interstitialAd == null) {
            initInterstitial(activity);
            callback.onResult(false);
            return;
        }

        if (interstitialAd.isLoaded()) {
            showInterstitialWithCallback(callback);
        } else {
            showInterstitialFallback(callback);
        }
    }

    public void setReloadOnClose(boolean reloadOnClose) {
        this.reloadOnClose = reloadOnClose;
    }

    public RewardedVideoAd getRewardedAd() {
        return this.rewardedAd;
    }

    public void showInterstitial(AdCallback callback) {
        showInterstitialAd(callback);
    }

    public void removeBanner() {
        if (shouldSkipAds()) {
            // Both branches detach the banner; only with ads active is it paused first, matching
            // the resume in showBanner.
            if (bannerView != null) {
                ViewGroup parent = (ViewGroup) bannerView.getParent();
                if (parent != null) {
                    parent.removeView(bannerView);
                }
            }
        } else {
            if (bannerView != null) {
                bannerView.pause();
                ViewGroup parent = (ViewGroup) bannerView.getParent();
                if (parent != null) {
                    parent.removeView(bannerView);
                }
            }

        }
    }

    public void pauseBanner() {
        // Read only by DelayedLaunch: while true, polling continues and nothing is shown or
        // launched, even past maxWaitMs.
        bannerPaused = true;
    }

    public void resumeBanner() {
        bannerPaused = false;
    }

    /**
     * Wymuś natychmiastowe zamknięcie pętli czekania na interstitial (np. gdy jesteśmy już w nowym ekranie).
     */
    public void cancelPendingLaunch() {
        // Clears every queued DelayedLaunch poll; an interstitial already on screen still calls
        // launchNow when it closes.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Cyklicznie sprawdza, czy pokazać interstitial, czy od razu uruchomić intent.
     */
    private class DelayedLaunch implements Runnable {

        Intent intent;

        DelayedLaunch(Intent intent) {
            this.intent = intent;
        }

        private boolean shouldWait() {
            // Waiting goes on until minDelayMs has passed since lastShownTime and the banner is
            // not paused.
            return System.currentTimeMillis() - lastShownTime < minDelayMs || bannerPaused;
        }

        /**
         * With the default limits, polls at about 333, 666 up to 1998 ms only wait; from about
         * 2331 ms a loaded ad is shown, and the 22nd poll, at about 7326 ms, is the first past
         * 7000 ms and starts the intent without an ad.
         */
        @Override
        public void run() {
            // 1) Po minimalnym opóźnieniu: pokaż interstitial, jeśli jest gotowy.
            if (!shouldWait()) {
                if (shouldSkipAds()) {
                    launchNow(intent);
                    return;
                }
                if (interstitialAd.isLoaded()) {
                    // Clearing the handler stops further polls while the ad is handled; launchNow
                    // runs from the callback, on close or at once if the show is refused.
                    showInterstitial(result -> launchNow(intent));
                    handler.removeCallbacksAndMessages(null);
                    return;
                }
                // 2) Limit czasu minął albo wczytanie się nie powiodło i brak sieci.
                if (System.currentTimeMillis() - lastShownTime >= maxWaitMs ||
                        (interstitialLoadFailed && !isNetworkAvailable())) {
                    launchNow(intent);
                    return;
                }
            }
            // 3) Sprawdź ponownie za 333 ms.
            handler.postDelayed(this, 333);
        }
    }
}
