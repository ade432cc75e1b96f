/*
 * Takes each method call together with the Result to answer, and may pass I/O or security failures
 * back to the caller.
 */
package unnamed;

import java.io.IOException;
import java.security.GeneralSecurityException;

public interface MethodCallHandler {
    void onMethodCall(MethodCall call, Result result) throws IOException, GeneralSecurityException;
}
