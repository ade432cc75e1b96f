/*
 * A yield policy that can also run its own queued work through runPending.
 */
package unnamed;

public abstract class EventLoop implements YieldPolicy {
    /** Runs the queued work on the loop's thread. */
    public abstract void runPending();
}
