// Stand-in for Firebase Remote Config's FirebaseRemoteConfig (com.google.firebase:firebase-config):
// in-app defaults, plus values fetched from a local settings file (a .properties file whose path is
// the system property "remoteconfig.file"), activated on the main thread. No network.
package com.google.firebase.remoteconfig;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class FirebaseRemoteConfig {

    /** System property naming the settings file that a fetch reads. */
    private static final String SETTINGS_FILE_PROPERTY = "remoteconfig.file";

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** Sets the in-app defaults, answered for every key the active values lack. */
    public Task<Void> setDefaultsAsync(Map<String, Object> defaultsMap) {
        synchronized (this) {
            defaults.clear();
            for (Map.Entry<String, Object> entry : defaultsMap.entrySet()) {
                defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return Tasks.forResult(null);
    }

    /**
     * Reads the settings file and makes its values the active ones, on the main thread. The task
     * answers true when the active values changed; it fails when the file cannot be read. With no
     * settings file set, there is nothing to fetch and the defaults stay in force.
     */
    public Task<Boolean> fetchAndActivate() {
        TaskCompletionSource<Boolean> result = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                Map<String, String> fetched = readSettings();
                boolean changed;
                synchronized (this) {
                    changed = !active.equals(fetched);
                    active.clear();
                    active.putAll(fetched);
                }
                result.setResult(changed);
            } catch (IOException e) {
                result.setException(e);
            }
        });
        return result.getTask();
    }

    public String getString(String key) {
        return getValue(key).asString();
    }

    public double getDouble(String key) {
        return getValue(key).asDouble();
    }

    public synchronized FirebaseRemoteConfigValue getValue(String key) {
        String value = active.get(key);
        if (value == null) {
            value = defaults.get(key);
        }
        return new FirebaseRemoteConfigValue(value);
    }

    private static Map<String, String> readSettings() throws IOException {
        Map<String, String> values = new HashMap<>();
        String file = System.getProperty(SETTINGS_FILE_PROPERTY);
        if (file == null || file.isEmpty()) {
            return values;
        }
        Path path = Paths.get(file);
        Properties properties = new Properties();
        try (InputStream in = Files.newInputStream(path);
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            properties.load(reader);
        }
        for (String name : properties.stringPropertyNames()) {
            values.put(name, properties.getProperty(name));
        }
        return values;
    }
}
