package unnamed;

import android.view.KeyEvent;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayDeque;
import java.util.Map;

/**
 * Stand-in for the Flutter engine, not rebuilt here: the activity registers its handler and sends
 * key events through it; whoever plays the Dart side calls methods and answers key events.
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
        // In this stub the event goes nowhere, and its reply handler waits, oldest first, for
        // replyToKeyEvent.
        keyReplies.add(reply);
    }

    public void replyToKeyEvent(Object reply) {
        keyReplies.poll().onKeyEventReply(reply);
    }
}
