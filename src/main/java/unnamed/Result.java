/*
 * Answers one method call, either through success with a value that may be null or through
 * notImplemented.
 */
package unnamed;

public interface Result {
    void success(Object value);

    void notImplemented();
}
