/*
 * Dispatches platform-channel method calls by name to the host activity: URL opening, a deferred
 * sign-in flow, plain and encrypted key-value storage in shared preferences, launcher icon alias
 * switching, file and media pickers, and device info. Each call answers its Result once, either
 * right away or later through a picker or a pending field on the activity. The same class also
 * serves as a key-event reply handler, and in that role its host is another instance of this class
 * that wraps the receiver. The untyped host is cast according to the role an instance plays.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import com.nexusjb.nexus_store.MainActivity;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import org.json.JSONException;
import org.json.JSONObject;

public final class NexusMethodHandler implements MethodCallHandler, ReplyHandler {
    /**
     * Cast to MainActivity for method calls and to NexusMethodHandler for key-event replies, so an
     * instance works only in the role that matches its host.
     */
    public final Object host;

    public NexusMethodHandler(Object host) {
        this.host = host;
    }

    @Override public void onMethodCall(MethodCall call, Result result)
            throws IOException, InvalidAlgorithmParameterException, InvalidKeyException,
                   KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException,
                   UnrecoverableEntryException, CertificateException,
                   BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        MainActivity activity = (MainActivity) this.host;
        String key = (String) call.argument("key");
        // Both storage modes share this prefix; key "token" becomes "nexus.token", and a missing
        // key becomes "nexus.".
        String storageKey = "nexus." + (key != null ? key : "");
        switch (call.method) {
            case "open": {
                String url = (String) call.argument("url");
                result.success(activity.openUrl(url));
                return;
            }
            case "authenticate": {
                String url = (String) call.argument("url");
                String scheme = (String) call.argument("scheme");
                // Any earlier sign-in still waiting is answered with null before it is replaced,
                // so at most one pending result exists at a time.
                if (activity.pendingAuthResult != null) activity.pendingAuthResult.success(null);
                activity.pendingAuthResult = null;
                if (url == null || scheme == null) {
                    result.success(null);
                    return;
                }
                // The reply is deferred: the result is kept on the activity instead of being
                // answered here, together with the scheme and a reset handled flag.
                activity.pendingAuthResult = result;
                activity.authScheme = scheme;
                activity.authHandled = false;
                // Open the sign-in page in a custom tab, falling back to an external viewer.
                try {
                    CustomTab builder = new CustomTab();
                    builder.intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1);
                    CustomTab customTab = builder.build();
                    Uri uri = Uri.parse(url);
                    Intent intent = customTab.intent;
                    intent.setData(uri);
                    activity.startActivity(intent, customTab.startOptions);
                } catch (ActivityNotFoundException ignored) {
                    // If neither a custom tab nor openUrl can show the page, the pending result is
                    // dropped and answered with null so the caller is not left waiting.
                    if (!activity.openUrl(url)) {
                        activity.pendingAuthResult = null;
                        result.success(null);
                    }
                }
                return;
            }
            case "read": {
                String value = activity.getSharedPreferences("nexus", Context.MODE_PRIVATE).getString(storageKey, null);
                result.success(value);
                return;
            }
            case "write": {
                String value = (String) call.argument("value");
                SharedPreferences.Editor store = activity.getSharedPreferences("nexus", Context.MODE_PRIVATE).edit();
                // A null value deletes the entry instead of storing null; apply writes
                // asynchronously, so success is reported before the write reaches disk.
                if (value == null) store.remove(storageKey);
                else store.putString(storageKey, value);
                store.apply();
                result.success(null);
                return;
            }
            case "readSecret": {
                String value = activity.getSharedPreferences("nexus.secrets", Context.MODE_PRIVATE).getString(storageKey, null);
                String plain = null;
                if (value != null) {
                    try {
                        // The stored blob is a 12-byte IV followed by ciphertext carrying a
                        // 128-bit GCM tag; bad Base64, a wrong key or a failed tag check all fall
                        // through to a null reply.
                        byte[] blob = Base64.decode(value, Base64.NO_WRAP);
                        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                        cipher.init(Cipher.DECRYPT_MODE, KeyStoreHelper.getSecretKey(),
                                new GCMParameterSpec(128, blob, 0, 12));
                        plain = new String(cipher.doFinal(blob, 12, blob.length - 12),
                                Charsets.UTF_8);
                    } catch (Exception ignored) {
                        plain = null;
                    }
                }
                result.success(plain);
                return;
            }
            case "writeSecret": {
                String value = (String) call.argument("value");
                if (value == null) {
                    activity.getSharedPreferences("nexus.secrets", Context.MODE_PRIVATE).edit().remove(storageKey).apply();
                } else {
                    Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                    // No IV is supplied, so the cipher generates one, and it is read back with
                    // getIV so it can be stored.
                    cipher.init(Cipher.ENCRYPT_MODE, KeyStoreHelper.getSecretKey());
                    byte[] iv = cipher.getIV();
                    byte[] payload = cipher.doFinal(value.getBytes(Charsets.UTF_8));
                    // Stored as IV followed by the ciphertext.
                    byte[] blob = Arrays.copyOf(iv, iv.length + payload.length);
                    System.arraycopy(payload, 0, blob, iv.length, payload.length);
                    // Encoded without line breaks, matching the NO_WRAP decode in readSecret.
                    activity.getSharedPreferences("nexus.secrets", Context.MODE_PRIVATE).edit()
                            .putString(storageKey, Base64.encodeToString(blob, Base64.NO_WRAP)).apply();
                }
                result.success(null);
                return;
            }
            case "appIcon": {
                List<String> aliases = MainActivity.iconAliases;
                // Falls back to the first alias, so iconAliases must be non-empty or first throws.
                String current = CollectionsKt.first(aliases);
                for (String alias : aliases) {
                    int state = activity.getPackageManager().getComponentEnabledSetting(activity.aliasComponent(alias));
                    // An alias counts as current when it is explicitly enabled, or when it is the
                    // first alias and still in its default state; for example, aliases [A, B] with
                    // A default and B disabled yield A.
                    if (state == PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                            || (state == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT
                                    && alias.equals(CollectionsKt.first(aliases)))) {
                        current = alias;
                        break;
                    }
                }
                result.success(current);
                return;
            }
            case "setAppIcon": {
                List<String> aliases = MainActivity.iconAliases;
                String desired = (String) call.argument("name");
                // A missing name means the first alias; a name not in the list replies false and
                // changes nothing.
                if (desired == null) desired = CollectionsKt.first(aliases);
                boolean ok = false;
                if (aliases.contains(desired)) {
                    try {
                        // The desired alias is enabled before the others are disabled, so it stays
                        // enabled while the rest are switched off; DONT_KILL_APP keeps the app
                        // running.
                        activity.getPackageManager().setComponentEnabledSetting(activity.aliasComponent(desired),
                                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                        for (String alias : aliases) {
                            if (!Intrinsics.areEqual(alias, desired)) {
                                activity.getPackageManager().setComponentEnabledSetting(activity.aliasComponent(alias),
                                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                            }
                        }
                        ok = true;
                    } catch (IllegalArgumentException stale) {
                        ok = false;
                    }
                }
                result.success(ok);
                return;
            }
            case "pickFile": {
                // The result is handed to the picker instead of being answered here.
                activity.pickDocument(new String[] { "*/*" }, result);
                return;
            }
            case "pickImageFile": {
                activity.pickDocument(new String[] { "image/*" }, result);
                return;
            }
            case "pickVideo": {
                // Only source "files" uses the document picker; any other or missing source picks
                // a single video through the media picker.
                if (Intrinsics.areEqual(call.argument("source"), "files")) {
                    activity.pickDocument(new String[] { "video/*" }, result);
                } else {
                    activity.pickMedia("video/*", 1, new PickResultHandler(result, false, false));
                }
                return;
            }
            case "pickPhotos": {
                // A missing limit defaults to a single image.
                Integer limit = (Integer) call.argument("limit");
                activity.pickMedia("image/*", limit != null ? limit.intValue() : 1,
                        new PickResultHandler(result, true, true));
                return;
            }
            case "device": {
                // Replies with a map of the os, model and Android release strings.
                result.success(MapsKt.mapOf(new Pair[] {
                        new Pair<>("os", "android"),
                        new Pair<>("model", Build.MODEL),
                        new Pair<>("android", Build.VERSION.RELEASE)}));
                return;
            }
        }
        // Reached only when no case matched the method name, because every case returns.
        result.notImplemented();
    }

    @Override public void onKeyEventReply(Object obj) {
        // The host is the wrapping handler; its own host receives the outcome.
        NexusMethodHandler outer = (NexusMethodHandler) this.host;
        // The handled flag stays false when the reply is null or its JSON cannot be read, and the
        // parse error is logged instead of thrown.
        boolean handled = false;
        if (obj != null) {
            try {
                handled = ((JSONObject) obj).getBoolean("handled");
            } catch (JSONException e) {
                Log.e("KeyEventChannel", "Unable to unpack JSON message: " + e);
            }
        }
        ((KeyEventReceiver) outer.host).onKeyEventHandled(handled);
    }
}
