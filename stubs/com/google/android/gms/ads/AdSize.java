// Stand-in for Google's Mobile Ads SDK (not served for the JVM): no ad server here, nothing loads or shows.
package com.google.android.gms.ads;

import android.content.Context;

/** A banner size; k is the standard banner, 50 dp high. */
public final class AdSize {

    public static final AdSize k = new AdSize(50);

    private final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }

    /** Height in pixels for the screen density of the context. */
    public int a(Context context) {
        return Math.round(heightDp * context.getResources().getDisplayMetrics().density);
    }
}
