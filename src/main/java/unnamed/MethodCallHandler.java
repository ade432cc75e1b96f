package unnamed;

import java.io.IOException;
import java.security.GeneralSecurityException;

/** Answers the method calls that the Dart side sends over the channel. */
public interface MethodCallHandler {
    void onMethodCall(MethodCall call, Result result) throws IOException, GeneralSecurityException;
}
