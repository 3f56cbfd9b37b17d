/*
 * Realm-stored result of one game, holding a star count and a timestamp. The realmGet$/realmSet$
 * methods required by the implemented proxy interface read and write the same two fields the plain
 * setters use, and getTimestamp reads through realmGet$timestamp.
 */
package pl.weldevo.bestclassichangman;

import io.realm.RealmObject;
import io.realm.pl_weldevo_bestclassichangman_GameScoreRealmProxyInterface;

/**
 * Stored game result: star count and time, both read through the Realm accessors.
 */
public class GameScore extends RealmObject implements pl_weldevo_bestclassichangman_GameScoreRealmProxyInterface {

    private int stars;
    private long timestamp;

    /**
     * A new record starts at one star and timestamp 0 until something sets them.
     */
    public GameScore() {
        this.setStars(1);
        this.setTimestamp(0L);
    }

    public void setStars(int stars) {
        this.stars = stars;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public void realmSet$stars(int stars) {
        setStars(stars);
    }

    @Override
    public void realmSet$timestamp(long timestamp) {
        setTimestamp(timestamp);
    }

    @Override
    public long realmGet$timestamp() {
        return timestamp;
    }

    @Override
    public int realmGet$stars() {
        return stars;
    }

    public long getTimestamp() {
        return realmGet$timestamp();
    }

}
