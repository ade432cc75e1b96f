package unnamed;

/** Told whether the Dart side handled a key event that was sent to it. */
public interface KeyEventReceiver {
    void onKeyEventHandled(boolean handled);
}
