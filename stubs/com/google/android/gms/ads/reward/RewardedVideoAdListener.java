// Stand-in for Google's Mobile Ads SDK (not served for the JVM): no ad server here, nothing loads or shows.
package com.google.android.gms.ads.reward;

/** Rewarded video events. */
public interface RewardedVideoAdListener {

    /** Loaded. */
    void T();

    /** Opened. */
    void O();

    /** Started. */
    void i();

    /** Closed. */
    void E();

    void onRewarded(RewardItem rewardItem);

    /** Left the application. */
    void N();

    void onRewardedVideoAdFailedToLoad(int errorCode);

    /** Completed. */
    void j();
}
