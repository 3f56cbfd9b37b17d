package pl.weldevo.bestclassichangman;

import io.realm.RealmObject;
import io.realm.d0;

/**
 * Stored game result: star count and time, both read through the d0 accessors.
 */
public class GameScore extends RealmObject implements d0 {

    private int stars;
    private long timestamp;

    /**
     * A new score starts with 1 star and a timestamp of 0.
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

    public void setStars2(int stars) {
        setStars(stars);
    }

    public void setTimestamp2(long timestamp) {
        setTimestamp(timestamp);
    }

    @Override
    public long d() {
        return timestamp;
    }

    @Override
    public int f() {
        return stars;
    }

    public long getTimestampCopy() {
        return d();
    }

}
