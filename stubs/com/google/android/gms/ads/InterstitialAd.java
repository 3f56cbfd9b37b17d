// Stand-in for Google's Mobile Ads SDK (not served for the JVM): no ad server here, nothing loads or shows.
package com.google.android.gms.ads;

import android.content.Context;

/** A full-screen ad; requests are taken and no ad ever comes back. */
public final class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest request) {
    }

    /** Whether an ad is loaded: never, without an ad server. */
    public boolean isLoaded() {
        return false;
    }

    /** Whether a load is under way: none, the request is not sent. */
    public boolean isLoading() {
        return false;
    }

    /** Shows the loaded ad; there is none to show. */
    public void show() {
    }
}
