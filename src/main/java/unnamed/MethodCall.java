/*
 * Pairs a method name with its argument map, and argument gives null when the map is absent or
 * lacks the key.
 */
package unnamed;

import java.util.Map;

/** A call from the Dart side: the method's name and its arguments map. */
public final class MethodCall {
    public final String method;
    public final Map<String, ?> arguments;

    public MethodCall(String method, Map<String, ?> arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    public Object argument(String key) {
        return arguments == null ? null : arguments.get(key);
    }
}
