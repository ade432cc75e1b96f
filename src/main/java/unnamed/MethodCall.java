package unnamed;

import android.content.Intent;
import android.os.Bundle;

import java.util.Map;

/**
 * A method call from the Dart side: data is the method name. Also the custom-tab intent builder,
 * whose data is the VIEW intent and whose build() gives that intent with its start options.
 */
public final class MethodCall {
    public final Object data;
    public final Object options;
    private final Map<String, ?> arguments;

    public MethodCall(String method, Map<String, ?> arguments) {
        this(method, null, arguments);
    }

    /** A custom-tab builder; 4 is the one kind made here. */
    public MethodCall(int kind) {
        this(new Intent(Intent.ACTION_VIEW), null, null);
    }

    private MethodCall(Object data, Object options, Map<String, ?> arguments) {
        this.data = data;
        this.options = options;
        this.arguments = arguments;
    }

    public Object argument(String key) {
        return arguments == null ? null : arguments.get(key);
    }

    // Marks the intent as a custom tab with no session; there are no start options.
    public MethodCall build() {
        Intent intent = (Intent) data;
        Bundle session = new Bundle();
        session.putBinder("android.support.customtabs.extra.SESSION", null);
        intent.putExtras(session);
        return new MethodCall(intent, null, null);
    }
}
