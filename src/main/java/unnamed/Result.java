package unnamed;

/** The answer to one method call. */
public interface Result {
    void success(Object value);

    void notImplemented();
}
