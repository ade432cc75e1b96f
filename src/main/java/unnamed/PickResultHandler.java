/*
 * Turns the URIs a picker returned into the answer for one pending call. With copy set, each URI's
 * content goes into a new temporary file in the app cache and that file's path is used; otherwise
 * the URI string is used. With multiple set, the answer is the whole list, possibly empty;
 * otherwise it is the first item, or null.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/** Answers a pick with a list or one item (or null): cached file paths, or content URIs. */
public final class PickResultHandler {
    public final Result result;
    public final boolean multiple;
    public final boolean copy;

    public PickResultHandler(Result result, boolean multiple, boolean copy) {
        this.result = result;
        this.multiple = multiple;
        this.copy = copy;
    }

    public void onPicked(Context context, List<Uri> uris) {
        List<String> picked = new ArrayList<>();
        for (Uri uri : uris) {
            String item = copy ? copyToCache(context, uri) : uri.toString();
            // A failed copy is left out, so three URIs with one unreadable give a list of two
            // paths.
            if (item != null) picked.add(item);
        }
        result.success(multiple ? picked : picked.isEmpty() ? null : picked.get(0));
    }

    private static String copyToCache(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // Every pick creates a new file with the prefix picked and the default suffix, and
            // nothing here deletes it.
            File file = File.createTempFile("picked", null, context.getCacheDir());
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return file.getPath();
        } catch (IOException e) {
            return null;
        }
    }
}
