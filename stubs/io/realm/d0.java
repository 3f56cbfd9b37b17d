// Stand-in for Realm (its Android library needs native code that does not run on the JVM): an in-memory store.
package io.realm;

/** Accessors of a stored score: its time and its stars. */
public interface d0 {

    long d();

    int f();
}
