// Stand-in for Google's Mobile Ads SDK (not served for the JVM): no ad server here, nothing loads or shows.
package com.google.android.gms.ads;

import android.content.Context;

/** A banner size; k is the standard 320x50 dp banner. */
public final class AdSize {

    public static final AdSize k = new AdSize(320, 50);

    private final int widthDp;
    private final int heightDp;

    public AdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    /** Height in pixels for the screen density of the context. */
    public int a(Context context) {
        return Math.round(heightDp * context.getResources().getDisplayMetrics().density);
    }
}
