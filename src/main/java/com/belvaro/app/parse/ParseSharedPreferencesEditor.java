/*
 * Edits settings either on a cloud-backed ParseObject or, when that object is null, through a
 * plain editor of the local preferences file. In cloud mode each put and remove changes the object
 * at once and notifies the listeners held by ParseSharedPreferences, while commit and apply only
 * enqueue that preferences object for saving. In local mode every call is passed to the local
 * editor, whose changes take effect only on commit or apply. The mode is fixed in the constructor
 * and never changes.
 */
package com.belvaro.app.parse;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class ParseSharedPreferencesEditor implements SharedPreferences.Editor {
    private ParseSharedPreferences parsePrefs;
    private SharedPreferences.Editor localEditor;
    /**
     * Null selects local mode for the whole lifetime of this editor.
     */
    private ParseObject userData;

    @SuppressLint("CommitPrefEdits")
    ParseSharedPreferencesEditor(ParseSharedPreferences parsePrefs,
                                 ParseObject userData) {
        this.parsePrefs = parsePrefs;
        this.userData = userData;

        // The local editor exists only in local mode; in cloud mode it stays null and no path
        // reads it.
        if (userData == null) {
            localEditor = parsePrefs.getLocalPreferences().edit();
        }
    }

    @Override
    public SharedPreferences.Editor clear() {
        if (userData != null) {
            // Iterates a copy of the key set so removals don't change the set being walked; no
            // listeners are notified for keys cleared here.
            for (String key : new HashSet<>(userData.keySet())) {
                // Keep the ACL entry
                if (key != null && !key.equals("ACL")) {
                    userData.remove(key);
                }
            }
        } else {
            // In local mode the local editor itself is returned, so calls chained on the result go
            // straight to it.
            return localEditor.clear();
        }

        return this;
    }

    @Override
    public boolean commit() {
        if (userData != null) {
            ParseSaveQueue.enqueueSave(parsePrefs);

            // Returns true as soon as the save is queued; the outcome of the cloud save is not
            // reported here.
            return true;
        } else {
            return localEditor.commit();
        }
    }

    @Override
    public void apply() {
        if (userData != null) {
            ParseSaveQueue.enqueueSave(parsePrefs);
        } else {
            localEditor.apply();
        }
    }

    @Override
    public SharedPreferences.Editor putString(String key, String value) {
        if (userData != null) {
            putValue(key, value);
        } else {
            localEditor.putString(key, value);
        }

        return this;
    }

    @Override
    public SharedPreferences.Editor putStringSet(String key, Set<String> value) {
        if (userData != null) {
            putValue(key, value);
        } else {
            localEditor.putStringSet(key, value);
        }

        return this;
    }

    @Override
    public SharedPreferences.Editor putInt(String key, int value) {
        if (userData != null) {
            putValue(key, value);
        } else {
            localEditor.putInt(key, value);
        }

        return this;
    }

    @Override
    public SharedPreferences.Editor putLong(String key, long value) {
        if (userData != null) {
            putValue(key, value);
        } else {
            localEditor.putLong(key, value);
        }

        return this;
    }

    @Override
    public SharedPreferences.Editor putFloat(String key, float value) {
        if (userData != null) {
            putValue(key, value);
        } else {
            localEditor.putFloat(key, value);
        }

        return this;
    }

    @Override
    public SharedPreferences.Editor putBoolean(String key, boolean value) {
        if (userData != null) {
            putValue(key, value);
        } else {
            localEditor.putBoolean(key, value);
        }

        return this;
    }

    @Override
    public SharedPreferences.Editor remove(String key) {
        if (userData != null) {
            userData.remove(key);
            // Listeners hear about the removed key right away, before any save happens.
            notifyListeners(key);
        } else {
            localEditor.remove(key);
        }

        return this;
    }

    /**
     * Shared by every cloud-mode put: the value is stored boxed under the key, then listeners are
     * told about that key.
     */
    private void putValue(String key, Object value) {
        userData.put(key, value);
        notifyListeners(key);
    }

    private void notifyListeners(String key) {
        // Iterates a copy so a listener that registers or unregisters during its callback doesn't
        // alter the list mid-loop; the preferences object, not this editor, is passed as the
        // source.
        if (!parsePrefs.getListeners().isEmpty()) {
            for (SharedPreferences.OnSharedPreferenceChangeListener listener : new ArrayList<>(
                    parsePrefs.getListeners())) {
                listener.onSharedPreferenceChanged(parsePrefs, key);
            }
        }
    }
}
