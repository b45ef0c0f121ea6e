/*
 * Wraps one SharedPreferences file with a single long-lived Editor. Reads lock on the preferences
 * and writes lock on the editor. put and remove only stage changes, which reach the file when
 * commit() is called.
 */
package com.aldevo.bdvsdk.repackage;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {
    private SharedPreferences prefs = null;
    private SharedPreferences.Editor editor = null;

    PrefsStore(Context context, String prefsName) {
        synchronized (this) {
            // Mode 0 makes the file private to the app.
            this.prefs = context.getSharedPreferences(prefsName, 0);
            this.editor = this.prefs.edit();
            commit();
        }
    }

    public boolean commit() {
        synchronized (this.editor) {
            return this.editor.commit();
        }
    }

    public int getInt(String key, int def) {
        synchronized (this.prefs) {
            return this.prefs.getInt(key, def);
        }
    }

    public boolean putInt(String key, int value) {
        synchronized (this.editor) {
            // Editor.putInt returns the editor itself, so this reports true; the value is stored
            // only after commit().
            return (this.editor.putInt(key, value) != null);
        }
    }

    public long getLong(String key, long def) {
        synchronized (this.prefs) {
            return this.prefs.getLong(key, def);
        }
    }

    public boolean putLong(String key, long value) {
        synchronized (this.editor) {
            return (this.editor.putLong(key, value) != null);
        }
    }

    public boolean remove(String key) {
        synchronized (this.editor) {
            return (this.editor.remove(key) != null);
        }
    }

    public String getString(String key, String defaultVal) {
        synchronized (this.prefs) {
            return this.prefs.getString(key, defaultVal);
        }
    }
}
