/*
 * Presents the user's settings through the SharedPreferences interface, reading from a
 * ParseUserData object when one is loaded and from the app's local preferences file when it is
 * not. Every getter, contains and getAll makes that choice again on each call, so clearing or
 * reloading userData switches the backing store at once. Writes go through the editor returned by
 * edit(), which is handed the current userData and makes the same choice once, when it is created.
 * Listeners are registered both with the local file and in an in-memory list that the editor uses
 * to report changes to cloud-backed keys.
 */
package com.belvaro.app.parse;

import android.content.Context;
import android.content.SharedPreferences;

import com.belvaro.app.BelvaroApplication;
import com.belvaro.app.model.SaveQueueEntity;
import com.belvaro.app.parse.model.ParseUserData;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unused")
@Deprecated
public class ParseSharedPreferences implements SharedPreferences, SaveQueueEntity {
    /**
     * Listeners held here are notified by the editor for cloud-backed writes; the local file
     * notifies its own registrations separately.
     */
    private List<OnSharedPreferenceChangeListener> listeners = new LinkedList<>();
    private SharedPreferences localPreferences;
    private ParseUserData userData;

    /**
     * Loads any locally stored user data first, then opens the preferences file named after the
     * package name plus _preferences, in multi-process mode.
     */
    public ParseSharedPreferences() {
        loadUserData();
        String prefsName = BelvaroApplication.getInstance().getPackageName() + "_preferences";
        localPreferences = BelvaroApplication.getInstance().getSharedPreferences(prefsName,
                Context.MODE_MULTI_PROCESS);
    }

    /**
     * Once cleared, reads and any editor created afterwards use the local file until loadUserData
     * runs again.
     */
    public void clearUserData() {
        userData = null;
    }

    public void loadUserData() {
        // If this yields null, every read falls back to the local preferences file.
        userData = ParseObjectUtils.getLocalObject(ParseUserData.class);
    }

    @SuppressWarnings("JavaDoc")
    public static void copyPreferencesTo(SharedPreferences preferences, ParseUserData data) {
        Map<String, ?> all = preferences.getAll();

        for (String key : all.keySet()) {
            // Only keys without a dot are copied, so theme would be put into data while app.theme
            // would be skipped; values are put as they come, keeping their types.
            if (!key.contains(".")) {
                data.put(key, all.get(key));
            }
        }
    }

    @Override
    public int getId() {
        // Fixed identity for the save queue: every instance reports id 0 and object type settings.
        return 0;
    }

    public ParseUserData getUserData() {
        return userData;
    }

    @Override
    public String getObjectType() {
        return "settings";
    }

    @Override
    public Map<String, ?> getAll() {
        Map<String, Object> settingsMap = null;

        // With user data, a new HashMap is filled from its keys; otherwise the local file's map is
        // returned as given.
        if (userData != null) {
            settingsMap = new HashMap<>();
            for (String key : userData.keySet()) {
                settingsMap.put(key, userData.get(key));
            }
        } else {
            settingsMap = (Map<String, Object>) localPreferences.getAll();
        }

        return settingsMap;
    }

    @Override
    public String getString(String s, String s1) {
        if (userData != null) {
            // A key missing from userData yields the caller's default, as the local file does.
            return userData.containsKey(s) ? userData.getString(s) : s1;
        } else {
            return localPreferences.getString(s, s1);
        }
    }

    @Override
    public Set<String> getStringSet(String s, Set<String> strings) {
        if (userData != null) {
            // The stored value is cast without a check, so it must have been put as a Set<String>.
            return userData.containsKey(s) ? (Set<String>) userData.get(s) : strings;
        } else {
            return localPreferences.getStringSet(s, strings);
        }
    }

    @Override
    public int getInt(String s, int i) {
        if (userData != null) {
            return userData.containsKey(s) ? userData.getInt(s) : i;
        } else {
            return localPreferences.getInt(s, i);
        }
    }

    @Override
    public long getLong(String s, long l) {
        if (userData != null) {
            return userData.containsKey(s) ? userData.getLong(s) : l;
        } else {
            return localPreferences.getLong(s, l);
        }
    }

    @Override
    public float getFloat(String s, float v) {
        if (userData != null) {
            // Cloud values are read as double and narrowed, so a stored 1.1 comes back as the
            // nearest float, 1.1f.
            v = userData.containsKey(s) ? (float) userData.getDouble(s) : v;
        } else {
            v = localPreferences.getFloat(s, v);
        }

        return v;
    }

    @Override
    public boolean getBoolean(String s, boolean b) {
        if (userData != null) {
            b = userData.containsKey(s) ? userData.getBoolean(s) : b;
        } else {
            b = localPreferences.getBoolean(s, b);
        }

        return b;
    }

    @Override
    public boolean contains(String s) {
        return userData != null ? userData.containsKey(s) : localPreferences.contains(s);
    }

    @Override
    public Editor edit() {
        // The editor captures userData now; a later clearUserData or loadUserData does not
        // redirect an editor already created.
        return new ParseSharedPreferencesEditor(this, userData);
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener onSharedPreferenceChangeListener) {
        // The listener goes to both stores so it hears local writes from the file itself and cloud
        // writes from the editor's notifications.
        localPreferences.registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
        synchronized (this) {
            listeners.add(onSharedPreferenceChangeListener);
        }
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener onSharedPreferenceChangeListener) {
        localPreferences.unregisterOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
        synchronized (this) {
            listeners.remove(onSharedPreferenceChangeListener);
        }
    }

    @SuppressWarnings("WeakerAccess")
    public SharedPreferences getLocalPreferences() {
        return localPreferences;
    }

    /**
     * Package-private so the editor can reach the list; it returns the live list, not a copy.
     */
    List<OnSharedPreferenceChangeListener> getListeners() {
        return listeners;
    }
}
