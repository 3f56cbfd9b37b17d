// Stand-in for Google's consent SDK (not served for the JVM): no consent form or server here.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
