/*
 * Stand-in for the Firebase Remote Config client. Google's server is not here: SERVER is a plain
 * in-memory stand-in for it, empty unless a test puts values in it. The client's own work is real:
 * defaults read from an XML resource, fetches honouring their cache expiration, activation of the
 * fetched values, and lookups that fall back from active values to defaults to 0.
 */
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.app.Application;
import android.content.res.XmlResourceParser;
import android.os.SystemClock;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    /** The values that the server side hands to a fetch. */
    public static final Map<String, String> SERVER = new HashMap<>();

    private static FirebaseRemoteConfig instance;

    private final Application application;
    private FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();
    private final Map<String, String> defaults = new HashMap<>();
    private Map<String, String> active = new HashMap<>();
    private Map<String, String> fetched;
    private long fetchedAt = -1;

    private FirebaseRemoteConfig(Application application) {
        this.application = application;
    }

    /** One client for each application, found by itself as the real SDK does. */
    public static synchronized FirebaseRemoteConfig getInstance() {
        Application current = ActivityThread.currentApplication();
        if (instance == null || instance.application != current) {
            instance = new FirebaseRemoteConfig(current);
        }
        return instance;
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        configSettings = settings;
    }

    public FirebaseRemoteConfigInfo getInfo() {
        return new FirebaseRemoteConfigInfo(configSettings);
    }

    /** Reads the entries of a defaults XML resource: each entry holds a key and a value. */
    public void setDefaults(int resourceId) {
        try (XmlResourceParser parser = application.getResources().getXml(resourceId)) {
            String tag = null, key = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText().trim();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag)) {
                    defaults.put(key, parser.getText().trim());
                } else if (event == XmlPullParser.END_TAG) {
                    tag = null;
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot read the defaults resource " + resourceId, e);
        }
    }

    /** Asks the server for its values unless the last fetch is younger than cacheExpiration seconds. */
    public Task<Void> fetch(long cacheExpiration) {
        long now = SystemClock.elapsedRealtime();
        if (fetchedAt < 0 || now - fetchedAt >= cacheExpiration * 1000) {
            fetched = new HashMap<>(SERVER);
            fetchedAt = now;
        }
        return Tasks.forResult(null);
    }

    /** Returns true only when fetched values were waiting and are now active. */
    public boolean activateFetched() {
        if (fetched == null) {
            return false;
        }
        active = fetched;
        fetched = null;
        return true;
    }

    public long getLong(String key) {
        return Long.parseLong(value(key));
    }

    public double getDouble(String key) {
        return Double.parseDouble(value(key));
    }

    private String value(String key) {
        if (active.containsKey(key)) {
            return active.get(key);
        }
        return defaults.containsKey(key) ? defaults.get(key) : "0";
    }
}
