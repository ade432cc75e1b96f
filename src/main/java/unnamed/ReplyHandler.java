package unnamed;

/** Takes the Dart side's reply to a key event. */
public interface ReplyHandler {
    void onKeyEventReply(Object reply);
}
