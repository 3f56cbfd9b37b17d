// Stand-in for Google's Mobile Ads SDK (not served for the JVM): no ad server here, nothing loads or shows.
package com.google.android.gms.ads;

/** Ad events; the stand-in never fires any, as no ad ever loads. */
public abstract class AdListener {

    /** The ad failed to load with this error code. */
    public void onAdFailedToLoad(int errorCode) {
    }

    /** The shown ad was closed. */
    public void onAdClosed() {
    }
}
