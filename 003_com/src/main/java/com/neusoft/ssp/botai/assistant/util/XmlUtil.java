/*
 * Wraps one private SharedPreferences file, opened by name in the constructor, with string and
 * boolean reads and writes. Every write builds its own editor and calls commit, so each change is
 * written synchronously before the method returns.
 */
package com.neusoft.ssp.botai.assistant.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class XmlUtil {
    private SharedPreferences sp;

    public XmlUtil(Context context, String filename) {
        sp = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
    }

    public void save(Map<String, String> data) {
        SharedPreferences.Editor editor = sp.edit();
        // An empty map returns before commit, so nothing is written; in a non-empty map, a null
        // key or value throws NullPointerException from toString.
        if (data.isEmpty()) {
            return;
        }
        for (Map.Entry<String, String> map : data.entrySet()) {
            editor.putString(map.getKey().toString(), map.getValue().toString());
        }
        editor.commit();
    }

    public void saveObject(Map<String, Object> data) {
        SharedPreferences.Editor editor = sp.edit();
        if (data.isEmpty()) {
            return;
        }
        // Each value is stored as its toString text, so an Integer 5 reads back through get as
        // "5", not as a number.
        for (Map.Entry<String, Object> map : data.entrySet()) {
            editor.putString(map.getKey().toString(), map.getValue().toString());
        }
        editor.commit();
    }

    public String get(String key, String defValue) {
        return sp.getString(key, defValue);

    }

    public String get(String key) {
        return sp.getString(key, "");
    }

    /**
     * Returns false when the key is missing.
     */
    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public void set(String key, String value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public void setBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Same put-and-commit as set: an existing key is overwritten and a missing one is created.
     */
    public void update(String key, String value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public Map<String, ?> load() {
        return sp.getAll();
    }



    public void clear() {
        sp.edit().clear().commit();
    }

    public void remove(String key) {
        sp.edit().remove(key).commit();
    }

}
