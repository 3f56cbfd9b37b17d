// Stand-in for Google's AdMob mediation adapter (not served for the JVM): a name for request extras only.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
