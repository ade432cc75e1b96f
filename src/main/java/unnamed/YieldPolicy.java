/*
 * Tells a draining TaskQueue when to pause, and takes the drain back to continue it later.
 */
package unnamed;

public interface YieldPolicy {
    boolean shouldYield();

    void reschedule(TaskQueue queue, Runnable drain);
}
