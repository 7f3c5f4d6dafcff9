// Stand-in for Firebase Remote Config (client and service, not served): serves the app's defaults, and fetches from a plain properties file.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The "service" is the properties file named by the system property {@code remoteconfig.file}
 * (default {@code stubs/remote-config.properties}): {@link #fetch} reads it, {@link #activate}
 * makes what was fetched active. A key with no active value gets its default, else "", 0 or false.
 */
public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    private Map<String, String> fetched;
    private long fetchedAtMillis;
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        this.defaults.clear();
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            this.defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return Tasks.forResult(null);
    }

    public Task<Void> fetch() {
        return fetch(settings.getMinimumFetchIntervalInSeconds());
    }

    /** Values fetched less than {@code minimumFetchIntervalInSeconds} ago are kept, not fetched again. */
    public synchronized Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        long now = System.currentTimeMillis();
        if (fetched != null && now - fetchedAtMillis < minimumFetchIntervalInSeconds * 1000) {
            return Tasks.forResult(null);
        }
        File file = new File(System.getProperty("remoteconfig.file", "stubs/remote-config.properties"));
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            properties.load(in);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
        Map<String, String> values = new HashMap<>();
        for (String key : properties.stringPropertyNames()) {
            values.put(key, properties.getProperty(key));
        }
        fetched = values;
        fetchedAtMillis = now;
        return Tasks.forResult(null);
    }

    /** True when fetched values were made active, false when there was nothing new. */
    public synchronized Task<Boolean> activate() {
        if (fetched == null || fetched.equals(active)) {
            return Tasks.forResult(false);
        }
        active.clear();
        active.putAll(fetched);
        return Tasks.forResult(true);
    }

    public Task<Boolean> fetchAndActivate() {
        Task<Void> fetch = fetch();
        if (!fetch.isSuccessful()) {
            return Tasks.forException(fetch.getException());
        }
        return activate();
    }

    public synchronized String getString(String key) {
        String value = active.get(key);
        if (value == null) {
            value = defaults.get(key);
        }
        return value == null ? "" : value;
    }

    public boolean getBoolean(String key) {
        String value = getString(key).trim().toLowerCase();
        return value.equals("true") || value.equals("1") || value.equals("yes") || value.equals("on")
                || value.equals("y");
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
