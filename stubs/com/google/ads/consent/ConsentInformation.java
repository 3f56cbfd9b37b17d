// Stand-in for Google's consent SDK (not served for the JVM): no consent form or server here.
package com.google.ads.consent;

import android.content.Context;

/** The user's consent; nobody is asked here, so it stays unknown. */
public final class ConsentInformation {

    private static ConsentInformation instance;

    private ConsentInformation() {
    }

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation();
        }
        return instance;
    }

    /** The consent status. */
    public ConsentStatus getConsentStatus() {
        return ConsentStatus.UNKNOWN;
    }
}
