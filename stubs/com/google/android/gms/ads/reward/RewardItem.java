// Stand-in for Google's Mobile Ads SDK (not served for the JVM): no ad server here, nothing loads or shows.
package com.google.android.gms.ads.reward;

/** A reward: its type and amount. */
public interface RewardItem {

    String getType();

    int getAmount();
}
