// Stand-in for Realm (its Android library needs native code that does not run on the JVM): an in-memory store.
package io.realm;

import java.util.ArrayList;

/** The objects a query found. */
public class RealmResults<E> extends ArrayList<E> {
}
