/*
 * Tells its implementer whether the Dart side handled a forwarded key event.
 */
package unnamed;

public interface KeyEventReceiver {
    void onKeyEventHandled(boolean handled);
}
