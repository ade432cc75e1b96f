/*
 * Robolectric tests that play the Dart side through StartExample's send and call and check the
 * answers. They cover plain calls, sign-in finished by a redirect or abandoned, encrypted storage,
 * icon switching, the document and media pickers, key events answered by the Dart side, and the
 * task queue and event loop.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import androidx.window.sidecar.SidecarDisplayFeature;
import java.io.ByteArrayInputStream;
import java.nio.file.*;
import java.util.*;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NexusTest extends StartExample {
    @Test public void channel() throws Exception {
        assertEquals("android", ((Map<?, ?>) call("device")).get("os"));
        assertEquals("notImplemented", call("nope"));
        assertEquals(true, call("open", "url", "https://x"));
        // With activity checks on, no installed app resolves the URL, so the same open now answers
        // false.
        shadowOf(app.getApplication()).checkActivities(true);
        assertEquals(false, call("open", "url", "https://x"));
        call("write", "key", "a", "value", "1");
        assertEquals("1", call("read", "key", "a"));
        // Writing null removes the key, so reading it back gives null.
        call("write", "key", "a", "value", null);
        assertNull(call("read", "key", "a"));
    }

    @Test public void authenticate() throws Exception {
        Answer first = send("authenticate", "url", "https://i.example", "scheme", "nexusstore");
        // The answer stays empty until the redirect arrives through onNewIntent between pause and
        // resume.
        controller.pause().newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("nexusstore://done?c=7"))).resume();
        assertEquals("nexusstore://done?c=7", first.value);
        first = send("authenticate", "url", "https://i.example", "scheme", "nexusstore");
        Answer second = send("authenticate", "url", "https://i.example", "scheme", "nexusstore");
        // Starting a second sign-in while one waits answers the first with null at once, before
        // any resume.
        assertNull(first.value);
        controller.pause().resume();
        // Coming back without a redirect answers the waiting sign-in with null.
        assertNull(second.value);
        // Without a scheme, the call answers null straight away.
        assertNull(call("authenticate", "url", "https://i.example"));
    }

    @Test public void secretsAndIcons() throws Exception {
        call("writeSecret", "key", "s", "value", "hidden");
        assertEquals("hidden", call("readSecret", "key", "s"));
        // A stored value that cannot be decrypted reads back as null.
        app.getSharedPreferences("nexus.secrets", 0).edit().putString("nexus.t", "AAAA").commit();
        assertNull(call("readSecret", "key", "t"));
        call("writeSecret", "key", "s", "value", null);
        assertNull(call("readSecret", "key", "s"));
        // Only known alias names are accepted, and null falls back to IconDefault.
        assertEquals(true, call("setAppIcon", "name", "IconDark"));
        assertEquals("IconDark", call("appIcon"));
        assertEquals(false, call("setAppIcon", "name", "Other"));
        call("setAppIcon", "name", null);
        assertEquals("IconDefault", call("appIcon"));
    }

    /**
     * Sends the call and checks the action of the picker activity it started. It then returns
     * RESULT_OK (-1) with the data, or RESULT_CANCELED (0) when data is null, and gives back the
     * answer.
     */
    Object pick(String action, Intent data, Object... call) throws Exception {
        Answer answer = send((String) call[0], Arrays.copyOfRange(call, 1, call.length));
        Intent picker = shadowOf(app).getNextStartedActivityForResult().intent;
        assertEquals(action, picker.getAction());
        shadowOf(app).receiveResult(picker, data == null ? 0 : -1, data);
        return answer.value;
    }

    @Test public void pickers() throws Exception {
        Uri uri = Uri.parse("content://media/1");
        shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream("pic".getBytes()));
        // pickFile copies the content to the cache and answers with the copy's path, so reading
        // that file gives the registered bytes.
        assertEquals("pic", Files.readString(Path.of((String) pick(Intent.ACTION_OPEN_DOCUMENT, new Intent().setData(uri), "pickFile"))));
        // pickVideo answers with the content URI itself and makes no copy.
        assertEquals(uri.toString(), pick(MediaStore.ACTION_PICK_IMAGES, new Intent().setData(uri), "pickVideo"));
        // A cancelled multi-pick with limit 3 answers an empty list, not null.
        assertEquals(List.of(), pick(MediaStore.ACTION_PICK_IMAGES, null, "pickPhotos", "limit", 3));
        // With source set to files, pickVideo opens the document picker instead, and a cancelled
        // pick answers null.
        assertNull(pick(Intent.ACTION_OPEN_DOCUMENT, null, "pickVideo", "source", "files"));
    }

    @Test public void unhandledBackKeyFinishes() throws Exception {
        // The replies are handled true, no handled key, a null reply, and an explicit handled
        // false in place of the "{}" marker. Only the last finishes the activity, because only
        // then does Back reach the default handling. The null case sends action 0 and the others
        // action 1.
        for (Object reply : new Object[] {new JSONObject().put("handled", true), new JSONObject(), null, "{}"}) {
            app.dispatchKeyEvent(new KeyEvent(reply == null ? 0 : 1, KeyEvent.KEYCODE_BACK));
            app.engine.replyToKeyEvent(reply instanceof String ? new JSONObject().put("handled", false) : reply);
            assertEquals(reply == "{}", app.isFinishing());
        }
    }

    @Test public void taskQueueRunsInOrderAndYields() {
        EventLoop loop = EventLoopHolder.current();
        List<String> log = new ArrayList<>();
        TaskQueue queue = new TaskQueue(loop);
        queue.dispatch(() -> { throw new IllegalStateException("reported"); });
        for (int i = 1; i < 20; i++) { String name = "t" + i; queue.dispatch(() -> log.add(name)); }
        loop.reschedule(queue, () -> log.add("other"));
        loop.runPending();
        // The throwing task does not stop the rest. The drain ran it and t1 through t15, 16 tasks
        // in all, before yielding, so t15 is at index 14 with other right after it. The 19 tasks
        // plus other make 20 entries.
        assertEquals(List.of("t15", "other", "t16"), log.subList(14, 17));
        assertEquals(20, log.size());
    }

    @Test public void libraryPieces() throws Exception {
        EventLoop[] other = new EventLoop[1];
        Thread thread = new Thread(() -> other[0] = EventLoopHolder.current());
        thread.start();
        thread.join();
        // current gives one loop per thread: the same loop on repeated calls, and a different one
        // on another thread.
        assertSame(EventLoopHolder.current(), EventLoopHolder.current());
        assertNotSame(EventLoopHolder.current(), other[0]);
        SidecarDisplayFeature feature = new SidecarDisplayFeature();
        feature.setType(2);
        // The filter accepts a type 2 feature and rejects type 3.
        assertEquals(true, FoldingFeatureFilter.FOLD_OR_HINGE.invoke(feature));
        feature.setType(3);
        assertEquals(false, FoldingFeatureFilter.FOLD_OR_HINGE.invoke(feature));
        Entry entry = new Entry();
        // RemovedEntry's text wraps the entry's own text in Removed[...].
        assertEquals("Removed[" + entry + "]", new RemovedEntry(entry).toString());
    }
}
