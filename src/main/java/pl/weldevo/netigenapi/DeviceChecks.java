package pl.weldevo.netigenapi;

import android.os.Build;

import java.util.Collections;
import java.util.List;

/**
 * Sprawdzenia urządzenia: producent, testowe urządzenia reklam i zakup „bez reklam”.
 */
public final class DeviceChecks {

    /** Set by the splash screen from its {@link SplashConfig}; null until then. */
    private static SplashConfig config;

    private DeviceChecks() { }

    static void setConfig(SplashConfig splashConfig) {
        config = splashConfig;
    }

    /** Whether the device's maker is Samsung, whose store gets the store links. */
    public static boolean isSamsung() {
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** Whether ad requests name test devices: the splash config's test mode. */
    public static boolean useTestDevices() {
        return config != null && config.isTestMode();
    }

    /** The splash config's test device, or null when it has none. */
    public static List<String> getTestDevices() {
        if (config == null || config.getTestDeviceId() == null) return null;
        return Collections.singletonList(config.getTestDeviceId());
    }

    /** The "ads removed" purchase; no purchase exists here, so ads are never removed. */
    public static boolean isNoAds() {
        return false;
    }
}
