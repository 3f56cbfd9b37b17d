// Stand-in for Realm (its Android library needs native code that does not run on the JVM): an in-memory store.
package io.realm;

/** Base class of the stored models. */
public abstract class RealmObject {
}
