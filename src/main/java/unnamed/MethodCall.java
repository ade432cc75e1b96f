package unnamed;

import android.content.Intent;
import android.os.Bundle;

import java.util.Map;

/**
 * A call from the Dart side: data is the method name, options its arguments map. Or a custom-tab
 * builder: data is the VIEW intent, and options the start Bundle once built (none: null).
 */
public final class MethodCall {
    public final Object data;
    public final Object options;

    public MethodCall(Object data, Object options) {
        this.data = data;
        this.options = options;
    }

    /** A custom-tab builder; 4 is the one kind made here. */
    public MethodCall(int kind) {
        this(new Intent(Intent.ACTION_VIEW), null);
    }

    public Object argument(String key) {
        return options == null ? null : ((Map<?, ?>) options).get(key);
    }

    // Marks the intent as a custom tab with no session; there are no start options.
    public MethodCall build() {
        Intent intent = (Intent) data;
        Bundle session = new Bundle();
        session.putBinder("android.support.customtabs.extra.SESSION", null);
        intent.putExtras(session);
        return new MethodCall(intent, null);
    }
}
