package unnamed;

/** Decides when a drain hands itself back, and where it runs again. */
public interface YieldPolicy {
    boolean shouldYield();

    void reschedule(TaskQueue queue, Runnable drain);
}
