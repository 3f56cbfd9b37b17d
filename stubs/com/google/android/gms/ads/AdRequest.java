// Stand-in for Google's Mobile Ads SDK (not served for the JVM): no ad server here, nothing loads or shows.
package com.google.android.gms.ads;

import android.os.Bundle;

/** An ad request; the stand-in takes it and sends it nowhere. */
public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        /** Extras for a mediation adapter. */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        /** A test device id. */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
