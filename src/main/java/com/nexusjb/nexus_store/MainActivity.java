/*
 * Hosts the engine and does the platform work its method handler asks for: opening URLs, waiting
 * for a sign-in redirect, starting pickers, and sending key events to the Dart side before the
 * platform sees them. onCreate builds the engine and installs the handler, so it must run before
 * any other path. A sign-in's pending Result is answered once, either with the redirect URL in
 * onNewIntent or with null on the next onResume. Only one pick is outstanding at a time, and its
 * handler is held until onActivityResult passes it the returned URIs.
 */
package com.nexusjb.nexus_store;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.FlutterEngine;
import unnamed.KeyEventReceiver;
import unnamed.NexusMethodHandler;
import unnamed.PickResultHandler;
import unnamed.Result;

/** The app's one activity; the engine draws it. */
public class MainActivity extends Activity implements KeyEventReceiver {
    // The launcher aliases in the manifest; the first is the fallback.
    public static final List<String> iconAliases = Arrays.asList("IconDefault", "IconDark");

    public FlutterEngine engine;
    /**
     * Public, as are authScheme and authHandled; this class reads and clears them but never starts
     * a sign-in, so they must be set before the browser returns.
     */
    public Result pendingAuthResult;
    public String authScheme;
    /**
     * Only ever set to true here; a later sign-in needs it back to false, or its redirect is
     * ignored.
     */
    public boolean authHandled;
    private PickResultHandler pendingPick;
    /**
     * Events sent to the engine and still awaiting a verdict, oldest first; replies are matched to
     * them in that order.
     */
    private final ArrayDeque<KeyEvent> pendingKeys = new ArrayDeque<>();

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        engine = new FlutterEngine();
        engine.setMethodCallHandler(new NexusMethodHandler(this));
    }

    // The sign-in redirect answers the pending call with its URL.
    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Uri uri = intent.getData();
        // A redirect with another scheme or no data is ignored, and so is one that arrives after a
        // redirect was already handled.
        if (pendingAuthResult != null && !authHandled && uri != null && authScheme.equals(uri.getScheme())) {
            authHandled = true;
            pendingAuthResult.success(uri.toString());
        }
    }

    // Back without the redirect: null.
    @Override protected void onResume() {
        super.onResume();
        // onNewIntent runs before this onResume, so a redirect has already been answered and only
        // the pending state is cleared.
        if (pendingAuthResult != null) {
            if (!authHandled) pendingAuthResult.success(null);
            pendingAuthResult = null;
        }
    }

    /**
     * For example, alias IconDark in package com.nexusjb.nexus_store gives
     * com.nexusjb.nexus_store.IconDark.
     */
    public ComponentName aliasComponent(String alias) {
        return new ComponentName(getPackageName(), getPackageName() + "." + alias);
    }

    public boolean openUrl(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public void pickDocument(String[] mimeTypes, Result result) {
        // Only mimeTypes[0] is used, and an empty array throws here.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE)
                .setType(mimeTypes[0]);
        pick(intent, new PickResultHandler(result, false, true));
    }

    public void pickMedia(String mimeType, int limit, PickResultHandler handler) {
        Intent intent = new Intent(MediaStore.ACTION_PICK_IMAGES).setType(mimeType);
        // A limit of 0 or 1 leaves the extra off, so the picker returns a single item.
        if (limit > 1) intent.putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, limit);
        pick(intent, handler);
    }

    private void pick(Intent intent, PickResultHandler handler) {
        pendingPick = handler;
        startActivityForResult(intent, 1);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Taken and cleared first, so a result with no pick pending is dropped; request code 1 is
        // never checked.
        PickResultHandler handler = pendingPick;
        pendingPick = null;
        if (handler == null) return;
        List<Uri> uris = new ArrayList<>();
        // Cancelled or empty results give an empty list, which the handler answers as null or as
        // [].
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        handler.onPicked(this, uris);
    }

    // Key events go to the Dart side first.
    @Override public boolean dispatchKeyEvent(KeyEvent event) {
        pendingKeys.add(event);
        engine.sendKeyEvent(event, new NexusMethodHandler(new NexusMethodHandler(this)));
        // Consumed now; onKeyEventHandled hands it back to the platform only if the Dart side
        // declines it.
        return true;
    }

    @Override public void onKeyEventHandled(boolean handled) {
        KeyEvent event = pendingKeys.poll();
        if (!handled && event != null) super.dispatchKeyEvent(event);
    }
}
