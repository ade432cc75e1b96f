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

/**
 * Answers a pick: a list when multiple (empty when nothing was picked), else one value or null.
 * Each item is its file path when copied into the app's cache, else its content URI string.
 */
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
            if (item != null) picked.add(item);
        }
        result.success(multiple ? picked : picked.isEmpty() ? null : picked.get(0));
    }

    // An item that can't be read is left out.
    private static String copyToCache(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            File file = File.createTempFile("picked", null, context.getCacheDir());
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return file.getPath();
        } catch (IOException e) {
            return null;
        }
    }
}
