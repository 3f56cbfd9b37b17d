/*
 * One no-argument, no-result method, letting a step be passed along and run later.
 */
package pl.weldevo.bestclassichangman;

public interface Action {
    public void execute();
}
