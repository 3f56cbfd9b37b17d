/*
 * Maps each abstract getter of the subclass onto the matching BaseAdActivity hook, and builds the
 * side menu once the base's creation has run.
 */
package pl.weldevo.netigenapi;

import android.os.Bundle;
import android.widget.RelativeLayout;

import navigation.drawer.menu.DrawerMenu;

/**
 * {@link BaseAdActivity} pod nazwami ekranu z banerem i menu bocznym.
 */
public abstract class BaseBannerActivity extends BaseAdActivity {

    /** Kontener na baner. */
    public abstract RelativeLayout getAdsLayout();

    /** Menu boczne, tworzone po ustawieniu layoutu. */
    public abstract DrawerMenu createNavigationDrawer();

    public abstract boolean isAdsEnabled();

    public abstract String getBannerAdUnitId();

    public abstract String getInterstitialAdUnitId();

    public AdmobManager getAdsHelper() {
        return getAdManager();
    }

    @Override
    public RelativeLayout getAdContainer() {
        return getAdsLayout();
    }

    @Override
    public String getBannerUnitId() {
        return getBannerAdUnitId();
    }

    @Override
    public String getInterstitialUnitId() {
        return getInterstitialAdUnitId();
    }

    @Override
    public boolean isTestMode() {
        // This is false until the splash screen has handed DeviceChecks a config, and after that
        // it is that config's test mode.
        return DeviceChecks.useTestDevices();
    }

    @Override
    protected void setupAds() {
        // When ads are off, the base's ad setup is skipped entirely.
        if (isAdsEnabled()) super.setupAds();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate returns, so anything the base prepares there exists
        // before the drawer is built.
        createNavigationDrawer();
    }
}
