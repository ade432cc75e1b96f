package unnamed;

/** A thread's yield policy: drains wait in it to run on that thread. */
public abstract class EventLoop implements YieldPolicy {
    /** Runs the queued work on the calling thread, the loop's own, until none is left. */
    public abstract void runPending();
}
