// Stand-in for the remote config service client (not served here): defaults come from the app's
// XML resource, console values from setConsoleValues, brought in by fetch and activate.
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private static volatile Map<String, String> consoleValues = Collections.emptyMap();

    private volatile FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private volatile Map<String, String> defaults = Collections.emptyMap();
    private volatile Map<String, String> fetched = Collections.emptyMap();
    private volatile Map<String, String> active = Collections.emptyMap();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    // For a run acting as the service's console: replaces every console value.
    public static void setConsoleValues(Map<String, String> values) {
        consoleValues = new HashMap<>(values);
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    // Reads <defaultsMap><entry><key>k</key><value>v</value></entry>...</defaultsMap>.
    public void setDefaults(int xmlResId) {
        Map<String, String> map = new HashMap<>();
        XmlResourceParser p = ActivityThread.currentApplication().getResources().getXml(xmlResId);
        try {
            String key = null;
            String value = "";
            for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
                if (e == XmlPullParser.START_TAG && "key".equals(p.getName())) {
                    key = p.nextText();
                } else if (e == XmlPullParser.START_TAG && "value".equals(p.getName())) {
                    value = p.nextText();
                } else if (e == XmlPullParser.END_TAG && "entry".equals(p.getName()) && key != null) {
                    map.put(key, value);
                    key = null;
                    value = "";
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalStateException("Bad defaults resource", e);
        } finally {
            p.close();
        }
        defaults = map;
    }

    /**
     * Ignores cacheSeconds and at once takes the console values, unlike the real client, which
     * skips a server call while its cache is fresh.
     */
    public Task<Void> fetch(long cacheSeconds) {
        fetched = consoleValues;
        return Tasks.forResult(null);
    }

    /**
     * Gives true even when nothing new was fetched; the real client then gives false.
     */
    public Task<Boolean> activate() {
        active = fetched;
        return Tasks.forResult(true);
    }

    public String getString(String key) {
        String v = active.get(key);
        if (v == null) {
            v = defaults.get(key);
        }
        return v == null ? "" : v;
    }

    /**
     * Unlike the real client, t and y don't count as true here.
     */
    public boolean getBoolean(String key) {
        return Arrays.asList("true", "1", "yes", "on").contains(getString(key).toLowerCase(Locale.ROOT));
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public FirebaseRemoteConfigInfo getInfo() {
        return new FirebaseRemoteConfigInfo(settings);
    }
}
