package unnamed;

public abstract class EventLoopHolder {
    public static final ThreadLocal loops = new ThreadLocal();

    public static EventLoop current() {
        ThreadLocal eventloops = loops;
        EventLoop eventloop = (EventLoop) eventloops.get();
        // One loop per thread, made on first use. Later calls on the same thread return that same
        // loop.
        if (eventloop == null) {
            eventloop = new ThreadEventLoop(Thread.currentThread());
            eventloops.set(eventloop);
        }
        return eventloop;
    }
}
