// Stand-in for Realm (its Android library needs native code that does not run on the JVM): an in-memory store.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** The default store, kept in memory for the life of the process. */
public class Realm {

    private static final List<RealmObject> STORE = new ArrayList<>();

    private final List<RealmObject> pending = new ArrayList<>();

    private Realm() {
    }

    /** The default instance. */
    public static Realm getDefaultInstance() {
        return new Realm();
    }

    /** A query over the stored objects of the class. */
    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        List<E> objects = new ArrayList<>();
        synchronized (STORE) {
            for (RealmObject object : STORE) {
                if (clazz.isInstance(object)) {
                    objects.add(clazz.cast(object));
                }
            }
        }
        return new RealmQuery<>(objects);
    }

    public void beginTransaction() {
        pending.clear();
    }

    /** Adds the objects to the store when the transaction commits. */
    public void insert(Collection<? extends RealmObject> objects) {
        pending.addAll(objects);
    }

    public void commitTransaction() {
        synchronized (STORE) {
            STORE.addAll(pending);
        }
        pending.clear();
    }

    public void close() {
    }
}
