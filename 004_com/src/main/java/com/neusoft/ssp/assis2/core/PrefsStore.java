/*
 * Wraps one named, private SharedPreferences file for reading and writing string values.
 */
package com.neusoft.ssp.assis2.core;

import android.content.Context;
import android.content.SharedPreferences;

class PrefsStore {
    private SharedPreferences.Editor editor;
    private SharedPreferences prefs;
    final AssistantCore owner;

    public PrefsStore(AssistantCore core, Context context, String name) {
        this.owner = core;
        // A null context leaves both prefs and editor null; getString then returns null and
        // putString returns false.
        if (context != null) {
            this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        }
        if (this.prefs != null) {
            this.editor = this.prefs.edit();
        }
    }

    public String getString(String key) {
        return this.prefs != null
                ? this.prefs.getString(key, null)
                : null;
    }

    public boolean putString(String key, String value) {
        if (this.editor == null) {
            return false;
        }
        this.editor.putString(key, value);
        // commit writes synchronously, but true is returned whatever commit itself reports.
        this.editor.commit();
        return true;
    }
}
