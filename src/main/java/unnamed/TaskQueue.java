/*
 * Runs submitted tasks one at a time, in order, under a YieldPolicy. The first dispatch starts a
 * drain by handing the policy a DrainTask built around that task, and dispatches made while
 * draining only join the queue. nextTask gives the drain its next task and ends the drain once the
 * queue is empty, so the following dispatch starts a new one.
 */
package unnamed;

import java.util.ArrayDeque;

/** Runs dispatched tasks one at a time, in order; safe across threads. */
public final class TaskQueue {
    public final YieldPolicy yieldPolicy;
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private boolean draining;

    public TaskQueue(YieldPolicy yieldPolicy) {
        this.yieldPolicy = yieldPolicy;
    }

    public void dispatch(Runnable task) {
        synchronized (tasks) {
            if (draining) {
                tasks.add(task);
                return;
            }
            draining = true;
        }
        // Called outside the lock, so the policy never runs the drain while the lock is held.
        yieldPolicy.reschedule(this, new DrainTask(this, task));
    }

    // The next task, or null, and then the drain has ended.
    public Runnable nextTask() {
        synchronized (tasks) {
            Runnable next = tasks.poll();
            if (next == null) draining = false;
            return next;
        }
    }
}
