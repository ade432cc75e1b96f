package unnamed;

/**
 * Runs one queue's tasks in turn on a single thread. A task that throws is reported and does not
 * stop the drain.
 */
public final class DrainTask implements Runnable {

    public final TaskQueue queue;
    public Runnable task;

    // Runs queued tasks in a row; after 16 of them, hands itself back when the policy asks to yield.
    @Override
    public final void run() {
        int n = 0;
        while (true) {
            try {
                this.task.run();
            } catch (Throwable failure) {
                Logger.report(LogTags.DEFAULT, failure);
            }
            Runnable runnable = queue.nextTask();
            if (runnable == null) break;
            this.task = runnable;
            n++;
            // The counter never resets. Up to 16 tasks run before yielding is first considered,
            // then it is checked before every further task.
            if (n < 16 || !queue.yieldPolicy.shouldYield()) continue;
            queue.yieldPolicy.reschedule(queue, this);
            break;
        }
    }

    public DrainTask(TaskQueue taskQueue, Runnable runnable) {
        queue = taskQueue;
        task = runnable;
    }

}
