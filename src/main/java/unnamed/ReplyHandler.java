/*
 * Receives the raw reply the Dart side gave to one forwarded key event.
 */
package unnamed;

public interface ReplyHandler {
    void onKeyEventReply(Object reply);
}
