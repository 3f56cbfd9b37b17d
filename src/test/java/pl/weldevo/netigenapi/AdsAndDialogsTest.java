/*
 * Robolectric tests of ActivityUtils and AdmobManager: dialogs chosen by number, store and browser
 * links, and the ad flows when no interstitial loads. InterstitialAd here never reports a loaded
 * ad, so showInterstitial answers false, showAndLaunch starts its intent only once its wait runs
 * out, and rewarded callbacks are handed to AdmobManager directly. RewardedActivity and
 * TestModeSplash supply the unit ids and config their base classes ask for. Build.MANUFACTURER is
 * changed by one test and reset after each, as it is a static field later tests would see.
 */
package pl.weldevo.netigenapi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ads.reward.listener.RewardListener;

import com.google.android.gms.ads.reward.RewardItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import pl.weldevo.bestclassichangman.Host;
import pl.weldevo.bestclassichangman.R;

/** J11 dialogs and links, J12 ads plumbing, all on the ads stand-in. */
@RunWith(RobolectricTestRunner.class)
// Instrumented, the ad waits read System.currentTimeMillis from the host's clock, as on a device.
@Config(instrumentedPackages = "pl.weldevo.netigenapi")
public class AdsAndDialogsTest {

    /**
     * Prefix of a store page address; tests append a package name.
     */
    private static final String PLAY = "https://play.google.com/store/apps/details?id=";
    private Activity activity;

    @Before
    public void setUp() {
        Host.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // MANUFACTURER is static and one test changes it, so it is set back after every test.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "robolectric");
    }

    @Test
    public void aboutAndRateDialogs() {
        // Dialog 0 is About; its OK button dismisses it.
        ActivityUtils.showDialog(0, activity);
        Dialog about = ShadowDialog.getLatestDialog();
        assertEquals("About", ((TextView) about.findViewById(R.id.title)).getText().toString());
        about.findViewById(R.id.button_ok).performClick();
        assertFalse(about.isShowing());

        ActivityUtils.showDialog(1, activity);
        Dialog rate = ShadowDialog.getLatestDialog();
        // Rating opens the store page for this app's own package and closes the dialog.
        rate.findViewById(R.id.button_rate_us_stars).performClick();
        assertEquals(PLAY + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(rate.isShowing());

        ActivityUtils.showDialog(1, activity);
        Dialog declined = ShadowDialog.getLatestDialog();
        declined.findViewById(R.id.button_no).performClick();
        assertFalse(declined.isShowing());
        // Declining closes the dialog without starting anything.
        assertNull(shadowOf(activity).getNextStartedActivity());

        ActivityUtils.showDialog(2, activity);
        // Number 2 shows no new dialog: the latest is still the declined one.
        assertSame(declined, ShadowDialog.getLatestDialog());
    }

    @Test
    public void storePageFollowsTheMakerAndMissingBrowserToasts() {
        ActivityUtils.openStorePage(activity, "a.b");
        assertEquals(PLAY + "a.b", shadowOf(activity).getNextStartedActivity().getDataString());
        // With this manufacturer value the same call builds a different store address with the
        // package appended.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "samsung");
        ActivityUtils.openStorePage(activity, "a.b");
        assertEquals("samsungapps://ProductDetail/a.b", shadowOf(activity).getNextStartedActivity().getDataString());

        // checkActivities(true) makes startActivity fail when nothing resolves the intent, so
        // openLink must handle the failure, which it reports with a toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        ActivityUtils.openLink(activity, "https://example.org/");
        assertEquals("No browser was found.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void interstitialAlwaysAnswersWithoutAnAd() {
        AdmobManager ads = AdmobManager.create("banner", "interstitial", activity);
        List<Boolean> answers = new ArrayList<>();
        ads.showInterstitial(answers::add); // first call makes the ad
        ads.showInterstitial(answers::add); // later calls find none loaded
        // Both calls answer false, as no interstitial is ever loaded.
        assertEquals(List.of(false, false), answers);

        List<Boolean> noAds = new ArrayList<>();
        AdmobManager.createNoAds(activity).showInterstitial(noAds::add);
        // The no-ads manager answers false in a single call.
        assertEquals(List.of(false), noAds);
    }

    @Test
    public void showAndLaunchWaitsForAnAdOnlineAndLaunchesAtOnceOffline() {
        Intent target = new Intent("target");
        AdmobManager.create("banner", "interstitial", activity).showAndLaunch(target);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Nothing has started at 6500 ms; the wait is still running.
        Host.idle(6500);
        assertNull(shadowOf(activity).getNextStartedActivity());
        Host.idle(1000); // past the 7 s limit
        assertSame(target, shadowOf(activity).getNextStartedActivity());
        // At 7500 ms in all the target is started and the activity finishes.
        assertTrue(activity.isFinishing());

        Activity offline = Robolectric.buildActivity(Activity.class).setup().get();
        ConnectivityManager connectivity = (ConnectivityManager) offline.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network counts as offline, so the target starts at once without waiting.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AdmobManager.create("banner", "interstitial", offline).showAndLaunch(target);
        assertSame(target, shadowOf(offline).getNextStartedActivity());

        Activity noAds = Robolectric.buildActivity(Activity.class).setup().get();
        AdmobManager.createNoAds(noAds).showAndLaunch(target);
        // Without ads the target starts at once as well.
        assertSame(target, shadowOf(noAds).getNextStartedActivity());
    }

    /** A screen with a rewarded ad unit and a listener that records what reaches it. */
    public static class RewardedActivity extends BaseAdActivity implements RewardListener {
        /**
         * Messages in the order the callbacks arrive, read by the test.
         */
        final List<String> heard = new ArrayList<>();

        @Override public int getLayoutId() { return android.R.layout.simple_list_item_1; }
        @Override public RelativeLayout getAdContainer() { return null; }
        @Override public String getBannerUnitId() { return "banner"; }
        @Override public String getInterstitialUnitId() { return "interstitial"; }
        @Override public boolean isTestMode() { return false; }
        @Override public String getRewardUnitId() { return "reward"; }
        @Override public RewardListener getAdListener() { return this; }
        /**
         * setupAds only creates the manager through getAdManager.
         */
        @Override protected void setupAds() { getAdManager(); }
        @Override protected void resumeAds() { }
        @Override public void onRewarded(List<Object> rewardItems) {
            // Casts the first item to RewardItem, so the list must hold at least one item of that
            // type.
            heard.add("rewarded " + ((RewardItem) rewardItems.get(0)).getAmount());
        }
        @Override public void onError(int errorCode) { heard.add("error " + errorCode); }
    }

    @Test
    public void rewardedCallbacksReachTheListeners() {
        RewardedActivity screen = Robolectric.buildActivity(RewardedActivity.class).setup().get();
        AdmobManager ads = screen.getAdManager();
        ads.onRewardedVideoAdFailedToLoad(3);
        ads.onRewarded(new RewardItem() {
            @Override public String getType() { return "coins"; }
            @Override public int getAmount() { return 5; }
        });
        // The listener hears error 0 for the failure given code 3, then the reward as its amount
        // 5, in that order.
        assertEquals(List.of("error 0", "rewarded 5"), screen.heard);
    }

    /** A splash screen in ad test mode with one test device. */
    public static class TestModeSplash extends BaseSplashActivity {
        @Override public boolean isAdsRequired() { return true; }
        @Override public boolean isInternetRequired() { return false; }
        @Override public SplashConfig createConfig() {
            SplashConfig config = new SplashConfig();
            // Test mode with one device id; the test below reads both back through DeviceChecks.
            config.setTestMode(true);
            config.setTestDeviceId("DEVICE");
            return config;
        }
        @Override public int getLayoutId() { return R.layout.splash_activity; }
        @Override public String getAdMobAppId() { return "app"; }
        @Override public String getBannerAdUnitId() { return "banner"; }
        @Override public String getInterstitialAdUnitId() { return "interstitial"; }
        @Override public void onSplashFinished() { }
        @Override public Intent createMainIntent() { return new Intent("main"); }
    }

    @Test
    public void testDevicesComeFromTheSplashConfig() {
        TestModeSplash splash = Robolectric.buildActivity(TestModeSplash.class).setup().get();
        // The test-device setting is read from DeviceChecks after the splash was built from this
        // config.
        assertTrue(DeviceChecks.useTestDevices());
        assertEquals(List.of("DEVICE"), DeviceChecks.getTestDevices());
        // Ads are required, so the main screen waits for the interstitial.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // 7500 ms passes the wait, after which the intent from createMainIntent is started.
        Host.idle(7500);
        assertEquals("main", shadowOf(splash).getNextStartedActivity().getAction());

        Robolectric.buildActivity(pl.weldevo.bestclassichangman.SplashActivity.class).setup();
        // Building the app's own splash switches test devices off again, so the setting follows
        // the last splash built.
        assertFalse(DeviceChecks.useTestDevices());
    }
}
