/*
 * Builds a VIEW intent marked as a Custom Tab by putting a null session binder under the support
 * library's session extra; startOptions is always null, so the tab starts with no options.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

/** A custom-tab VIEW intent, and the options to start it with (none: null). */
public final class CustomTab {
    public final Intent intent = new Intent(Intent.ACTION_VIEW);
    public final Bundle startOptions = null;

    // Marks the intent as a custom tab with no session.
    public CustomTab build() {
        Bundle session = new Bundle();
        session.putBinder("android.support.customtabs.extra.SESSION", null);
        intent.putExtras(session);
        return this;
    }
}
