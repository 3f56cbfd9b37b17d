package pl.weldevo.netigenapi;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdSize;

import ads.reward.listener.RewardListener;

/**
 * Bazowa Activity z banerem AdMob i obsługą reklam z nagrodą.
 * <p>
 * Identyfikatory jednostek pochodzą z {@link pl.weldevo.netigenapi.AdConfig}.
 * </p>
 */
public abstract class BaseAdActivity extends AppCompatActivity implements AdConfig {
    
    /** Zarządca reklam: baner, interstitial i rewarded. */
    private AdmobManager admobManager;

    /** Kontener na baner (u góry ekranu). */
    private RelativeLayout adContainer;

    // ==== Abstract from concrete Activity ====

    /** ID layoutu aktywności. */
    public abstract int getLayoutId();

    /** Miejsce w layout’cie na baner reklamowy. */
    public abstract RelativeLayout getAdContainer();

    // ==== Lifecycle ====
    
    /**
     * Tworzy zarządcę reklam i przygotowuje kontener banera, o ile reklamy nie są wyłączone.
     */
    protected void setupAds() {
        // With ads off, admobManager stays null until getAdManager makes a no-ads instance.
        if (DeviceChecks.isNoAds()) return;
        setupAdLayout();
    }

    /** Zwija kontener banera, gdy reklamy są wyłączone. */
    private void setupNoAdsLayout() {
        adContainer = getAdContainer();
        ViewGroup.LayoutParams params = adContainer.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Height 1 rather than 0 keeps the container laid out while hiding it in effect.
        params.height = 1;
        adContainer.setGravity(Gravity.TOP);
        adContainer.setLayoutParams(params);
    }

    private void setupAdLayout() {
        adContainer = getAdContainer();
        ViewGroup.LayoutParams params = adContainer.getLayoutParams();
        admobManager = AdmobManager.create(getBannerUnitId(), getInterstitialUnitId(), this);
        // The isTestMode value sets reload-on-close, as the AdConfig contract documents.
        admobManager.setReloadOnClose(isTestMode());
        int adSizeHeight = AdSize.SMART_BANNER.getHeightInPixels(this); // wysokość banera
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The container height is set to the banner height up front so the layout does not jump
        // when the ad arrives.
        params.height = adSizeHeight;
        adContainer.setGravity(Gravity.TOP);
        adContainer.setLayoutParams(params);
        admobManager.reloadIfPending();
    }

    // ==== Menedżer reklam ====    
    /** Getter na aktywny {@link AdmobManager} (albo tryb noAds, gdy go brak). */
    public AdmobManager getAdManager() {
        if (admobManager == null) {
            // Made lazily so callers always get an instance; every ad call on it returns early or
            // reports false.
            admobManager = AdmobManager.createNoAds(this);
        }
        return admobManager;
    }

    // ==== Pause/Resume reklam w cyklu życia Activity ====
    
    /** Usuwa baner z ekranu. */
    public void pauseAds() {
        if (admobManager != null)
            admobManager.removeBanner();
    }

    /** Pokazuje baner w kontenerze. */
    protected void resumeAds() {
        if (admobManager != null)
            admobManager.showBanner(adContainer);
    }

    @Override
    public RewardListener getAdListener() {
        return AdConfigHelper.getAdListener(this);
    }

    @Override
    public String getAppId() {
        return AdConfigHelper.getAppId(this);
    }

    @Override
    public String getRewardUnitId() {
        // The AdConfigHelper default is null, which turns off every rewarded branch in the
        // lifecycle below unless a subclass overrides this.
        return AdConfigHelper.getAdUnitId(this);
    }

    // ==== Base lifecycle ====
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        setupAds();
        // Rewarded setup relies on setupAds having made admobManager, which is true only when ads
        // are enabled, as checked next.
        if (getRewardUnitId() != null) {
            if (!DeviceChecks.isNoAds()) {
                admobManager.addRewardCallback(getAdListener());
                admobManager.loadRewarded(getRewardUnitId());
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (getRewardUnitId() != null) {
            if (!DeviceChecks.isNoAds()) {
                admobManager.getRewardedAd().destroy(this);
            }
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        pauseAds();
        if (getRewardUnitId() != null) {
            if (!DeviceChecks.isNoAds()) {
                admobManager.getRewardedAd().pause(this);
            }
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        if (DeviceChecks.isNoAds()) {
            // Ads off: only the container is collapsed, and that is repeated on every resume.
            setupNoAdsLayout();
        } else {
            if (getRewardUnitId() != null) {
                // Rewarded ads are resumed before the banner is shown again, matching the pause
                // order in onPause.
                admobManager.getRewardedAd().resume(this);
            }
            resumeAds();
        }
    }
}
