/*
 * Stand-in for Firebase Remote Config, which is not served here (see README). The server is a
 * JSON file (one object, string keys to string values) named by the system property
 * remoteconfig.file; without it, or with a file that cannot be read, a fetch fails as it does
 * offline.
 */
package com.google.firebase.remoteconfig;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Scanner;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private Map<String, String> activeValues = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    /**
     * Settings are ignored here.
     */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    /** Reads the file and activates its values; the task completes on the main looper. */
    public Task<Boolean> fetchAndActivate() {
        final TaskCompletionSource<Boolean> result = new TaskCompletionSource<>();
        // Every call rereads the file; the SDK serves a cached fetch within the minimum fetch
        // interval.
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                final String path = System.getProperty("remoteconfig.file");
                if (path == null) throw new FileNotFoundException("offline: remoteconfig.file is not set");
                final Map<String, String> values = new HashMap<>();
                try (Scanner scanner = new Scanner(new File(path), "UTF-8")) {
                    final JSONObject json = new JSONObject(scanner.useDelimiter("\\A").next());
                    for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                        final String key = keys.next();
                        values.put(key, json.getString(key));
                    }
                }
                activeValues = values;
                result.setResult(true);
            } catch (Exception e) {
                result.setException(e);
            }
        });
        return result.getTask();
    }

    /** The active value, or "" for an unknown key. */
    public String getString(String key) {
        final String value = activeValues.get(key);
        return value != null ? value : "";
    }
}
