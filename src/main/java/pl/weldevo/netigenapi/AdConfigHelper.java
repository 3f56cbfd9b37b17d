package pl.weldevo.netigenapi;

import ads.reward.listener.RewardListener;

/**
 * Domyślne wartości ustawień reklam dla Activity.
 */
public final class AdConfigHelper {

    /**
     * Domyślny listener nagród; zwraca null.
     */
    public static RewardListener getAdListener(AdConfig config) { return null; }

    /**
     * Domyślny identyfikator jednostki reklamowej z nagrodą; zwraca null.
     */
    public static String getAdUnitId(AdConfig config) { return null; }

    /**
     * Domyślny identyfikator aplikacji; zwraca null.
     */
    public static String getAppId(AdConfig config) { return null; }
}
