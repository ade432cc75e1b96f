/*
 * Gives each thread one lazily created event loop, bound to that thread and reused by every later
 * call on it.
 */
package unnamed;

public abstract class EventLoopHolder {
    public static final ThreadLocal<EventLoop> loops = new ThreadLocal<>();

    public static EventLoop current() {
        EventLoop eventloop = loops.get();
        if (eventloop == null) {
            eventloop = new ThreadEventLoop(Thread.currentThread());
            loops.set(eventloop);
        }
        return eventloop;
    }
}
