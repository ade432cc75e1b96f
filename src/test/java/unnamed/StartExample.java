/*
 * Base for the Robolectric tests. Before each test it installs the in-memory keystore provider and
 * launches MainActivity from the launcher intent. It offers send and call, which invoke methods on
 * the engine as the Dart side would. Answer records a call's outcome, and the string
 * notImplemented marks that kind of answer.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.*;
import com.nexusjb.nexus_store.MainActivity;
import java.security.Security;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

/** The start: launches the app from the launcher and sends it calls as the Dart side. */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    ActivityController<MainActivity> controller;
    MainActivity app;

    static class Answer implements Result {
        /**
         * Null until answered, and a call answered with null also leaves it null.
         */
        Object value;
        public void success(Object v) { value = v; }
        public void notImplemented() { value = "notImplemented"; }
    }

    @Before public void launch() {
        // Must come before launch so that KeyStore.getInstance("AndroidKeyStore") finds a
        // provider; addProvider leaves an already installed provider of that name in place, so
        // running it before every test adds nothing twice.
        Security.addProvider(new AndroidKeyStoreProvider());
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher resolves to the IconDefault alias, so the app starts under the default
        // icon.
        assertEquals("com.nexusjb.nexus_store.IconDefault", launch.getComponent().getClassName());
        controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        app = controller.get();
    }

    Answer send(String method, Object... keysAndValues) throws Exception {
        Map<String, Object> arguments = new HashMap<>();
        // Arguments come as key, value pairs, so send("read", "key", "a") gives {key=a}; an odd
        // count throws.
        for (int i = 0; i < keysAndValues.length; i += 2) arguments.put((String) keysAndValues[i], keysAndValues[i + 1]);
        Answer answer = new Answer();
        // The engine calls the handler directly, so an immediate answer is already in answer.value
        // on return, while a deferred one, as in sign-in or the pickers, fills it in later.
        app.engine.invokeMethod(method, arguments, answer);
        return answer;
    }

    Object call(String method, Object... keysAndValues) throws Exception {
        return send(method, keysAndValues).value;
    }

    @Test public void start() throws Exception {
        System.out.println("device -> " + call("device"));
        System.out.println("appIcon -> " + call("appIcon"));
    }
}
