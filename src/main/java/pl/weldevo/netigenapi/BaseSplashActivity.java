package pl.weldevo.netigenapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Bazowy ekran startowy: pokazuje layout, przekazuje konfigurację do {@link DeviceChecks} i otwiera
 * ekran główny, od razu albo po reklamie, gdy reklamy lub internet są wymagane.
 */
public abstract class BaseSplashActivity extends Activity {

    public abstract boolean isAdsRequired();

    public abstract boolean isInternetRequired();

    public abstract SplashConfig createConfig();

    public abstract int getLayoutId();

    public abstract String getAdMobAppId();

    public abstract String getBannerAdUnitId();

    public abstract String getInterstitialAdUnitId();

    /** Called once the main screen has been asked for. */
    public abstract void onSplashFinished();

    public abstract Intent createMainIntent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        DeviceChecks.setConfig(createConfig());
        Intent mainIntent = createMainIntent();
        if (isAdsRequired() || isInternetRequired()) {
            // Waits for the interstitial and checks the network before it launches.
            AdmobManager.create(getBannerAdUnitId(), getInterstitialAdUnitId(), this).showAndLaunch(mainIntent);
        } else {
            startActivity(mainIntent);
            finish();
        }
        onSplashFinished();
    }
}
