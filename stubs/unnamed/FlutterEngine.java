package unnamed;

import android.view.KeyEvent;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayDeque;
import java.util.Map;

/**
 * Stand-in for the Flutter engine, which runs the Dart side and is not rebuilt here. The activity
 * registers its method channel handler and sends key events through it; whoever plays the Dart
 * side calls methods through it and answers the key events that wait.
 */
public final class FlutterEngine {
    private MethodCallHandler handler;
    private final ArrayDeque<ReplyHandler> keyReplies = new ArrayDeque<>();

    public void setMethodCallHandler(MethodCallHandler handler) {
        this.handler = handler;
    }

    public void invokeMethod(String method, Map<String, ?> arguments, Result result)
            throws IOException, GeneralSecurityException {
        handler.onMethodCall(new MethodCall(method, arguments), result);
    }

    public void sendKeyEvent(KeyEvent event, ReplyHandler reply) {
        keyReplies.add(reply);
    }

    /** Answers the oldest waiting key event with the Dart side's reply, e.g. {"handled": true}. */
    public void replyToKeyEvent(Object reply) {
        keyReplies.poll().onKeyEventReply(reply);
    }
}
