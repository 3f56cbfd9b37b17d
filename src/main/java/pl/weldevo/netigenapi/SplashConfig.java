/*
 * Holds the splash screen's settings, which the splash hands to DeviceChecks to decide whether ad
 * requests use test mode.
 */
package pl.weldevo.netigenapi;

/**
 * Ustawienia ekranu startowego: tryb testowy reklam, testowe urządzenie i logowanie.
 */
public class SplashConfig {

    private boolean testMode;
    /**
     * Stays null unless set, in which case DeviceChecks reports no test devices.
     */
    private String testDeviceId;
    private boolean loggingEnabled;

    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }

    public void setTestDeviceId(String testDeviceId) {
        this.testDeviceId = testDeviceId;
    }

    public void setLoggingEnabled(boolean loggingEnabled) {
        this.loggingEnabled = loggingEnabled;
    }

    public boolean isTestMode() {
        return testMode;
    }

    public String getTestDeviceId() {
        return testDeviceId;
    }
}
