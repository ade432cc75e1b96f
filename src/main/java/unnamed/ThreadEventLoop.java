/*
 * Keeps work in a lock-free queue until runPending runs it on the calling thread. shouldYield is
 * true while any work waits, so a drain can step aside for that work. runPending also runs work
 * added while it is running.
 */
package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;

/** The event loop of one thread. */
public final class ThreadEventLoop extends EventLoop {
    public final Thread thread;
    private final ConcurrentLinkedQueue<Runnable> queued = new ConcurrentLinkedQueue<>();

    public ThreadEventLoop(Thread thread) {
        this.thread = thread;
    }

    @Override public boolean shouldYield() {
        return !queued.isEmpty();
    }

    @Override public void reschedule(TaskQueue queue, Runnable drain) {
        queued.add(drain);
    }

    @Override public void runPending() {
        for (Runnable work; (work = queued.poll()) != null; ) work.run();
    }
}
