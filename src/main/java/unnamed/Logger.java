/*
 * Writes a failure and its stack trace to the Android error log under the given tag.
 */
package unnamed;

import android.util.Log;

public final class Logger {
    public static void report(String tag, Throwable failure) {
        Log.e(tag, "Task failed", failure);
    }
}
