/*
 * Startup screen built on BaseSplashActivity. It declares that neither ads nor an internet
 * connection are required, supplies the ad identifiers and a config with test mode and logging
 * turned off, and names MainActivity as the screen to open next through createMainIntent. The
 * finish callback is left empty, so nothing extra happens when the splash ends.
 */
package pl.weldevo.bestclassichangman;

import android.content.Intent;

import pl.weldevo.netigenapi.BaseSplashActivity;
import pl.weldevo.netigenapi.SplashConfig;

public class SplashActivity extends BaseSplashActivity {

    @Override
    public boolean isAdsRequired() {
        return false;
    }

    @Override
    public boolean isInternetRequired() {
        return false;
    }

    @Override
    public SplashConfig createConfig() {
        SplashConfig config = new SplashConfig();
        config.setTestMode(false);
        config.setTestDeviceId("YOUR_TEST_DEVICE_ID");
        config.setLoggingEnabled(false);
        return config;
    }

    @Override
    public int getLayoutId() {
        return R.layout.splash_activity;
    }

    @Override
    public String getAdMobAppId() {
        return "YOUR_ADMOB_APP_ID";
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
    public void onSplashFinished() {

    }

    @Override
    public Intent createMainIntent() {
        return new Intent(this, MainActivity.class);
    }

}
