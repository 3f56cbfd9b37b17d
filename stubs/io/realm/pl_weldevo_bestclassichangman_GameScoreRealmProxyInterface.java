// Stand-in for Realm (its Android library needs native code that does not run on the JVM): an in-memory store.
package io.realm;

/** Accessors of a stored score, as Realm names them: its time and its stars. */
public interface pl_weldevo_bestclassichangman_GameScoreRealmProxyInterface {

    long realmGet$timestamp();

    void realmSet$timestamp(long timestamp);

    int realmGet$stars();

    void realmSet$stars(int stars);
}
