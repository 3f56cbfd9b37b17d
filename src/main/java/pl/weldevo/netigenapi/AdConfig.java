package pl.weldevo.netigenapi;

import ads.reward.listener.RewardListener;

/**
 * Kontrakt konfiguracji reklam dla Activity.
 * <p>
 * Zawiera listener i identyfikatory jednostek reklamowych.
 */
public interface AdConfig {

    /**
     * Zwraca listener nagród używany przez Activity implementujące ten interfejs.
     */
    RewardListener getAdListener();

    /** Zwraca ID aplikacji. */
    String getAppId();

    /** Zwraca ID jednostki banerowej AdMob. */
    String getBannerUnitId();

    /** Zwraca ID jednostki interstitial AdMob. */
    String getInterstitialUnitId();

    /** Zwraca ID jednostki Rewarded (może być null, jeśli nieużywane). */
    String getRewardUnitId();

    /** Flaga przekazywana do {@link AdmobManager#setReloadOnClose(boolean)}. */
    boolean isTestMode();
}
