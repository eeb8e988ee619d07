/*
 * Wraps one private SharedPreferences file, opened in the constructor, with string, int and
 * boolean reads and writes plus bulk save, load, clear and remove. Each write opens an editor and
 * commits synchronously before returning, discarding commit's success flag.
 */
package com.neusoft.ssp.qdriver.assistant.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class XmlUtil {

    private SharedPreferences sp;

    public XmlUtil(Context context, String SHARED_PREFERENCE_NAME) {
        sp = context.getSharedPreferences(SHARED_PREFERENCE_NAME,
                Context.MODE_PRIVATE);
    }

    public void save(Map<String, String> map)

    {

        SharedPreferences.Editor editor = sp.edit();

        // An empty map skips the commit entirely.
        if (!map.isEmpty()) {

            Entry entry;

            // The put runs in the loop's update clause, after the body has assigned entry from the
            // iterator; a null key or value throws NullPointerException.
            for (Iterator it=map.entrySet().iterator();it.hasNext();editor.putString(entry.getKey().toString(), entry.getValue().toString()))

                entry = (Entry)it.next();

            editor.commit();

        }

    }

    public void saveObject(Map<String, Object> map)

    {

        SharedPreferences.Editor editor = sp.edit();

        if (!map.isEmpty()) {

            Entry entry;

            // Values are stored through toString, so an Integer 5 is read back by get as the
            // string "5".
            for (Iterator it=map.entrySet().iterator();it.hasNext();editor.putString(entry.getKey().toString(), entry.getValue().toString()))

                entry = (Entry)it.next();

            editor.commit();

        }

    }

    public void set(String key, String value)
    {

        SharedPreferences.Editor editor = sp.edit();

        editor.putString(key, value);

        editor.commit();

    }

    public void set(String key, int value)
    {
        // This stores an int, so reading the same key with get throws ClassCastException.
        sp.edit().putInt(key, value).commit();
    }

    public boolean getValue(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    public void update(String key, String value)

    {

        SharedPreferences.Editor editor = sp.edit();

        editor.putString(key, value);

        editor.commit();

    }

    public Map<String, ?> load()

    {

        return sp.getAll();

    }

    public void clear()

    {

        sp.edit().clear().commit();

    }

    public void remove(String key)

    {

        sp.edit().remove(key).commit();

    }

    public String get(String key, String defaultValue) {

        return sp.getString(key, defaultValue);

    }

    public String get(String key) {

        // A missing key yields an empty string instead of null.
        return sp.getString(key, "");

    }
}
