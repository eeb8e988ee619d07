/*
 * Turns a JSON element into a T using one Gson instance, built once by GsonUtils and shared by
 * every parser.
 */
package com.selvanix.music.network.parser;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.selvanix.core.parser.DataParser;
import com.selvanix.core.utils.GsonUtils;

import java.lang.reflect.Type;

public class GsonParser<T> implements DataParser<T> {

    Class<T> clazz;
    Type javaType;
    static Gson gson = GsonUtils.createGson();

    public GsonParser(Class<T> clazz) {
        this.clazz = clazz;
    }

    public GsonParser(Type javaType) {
        this.javaType = javaType;
    }

    @Override
    public T parse(JsonElement data) {
        T value = null;
        try {
            // Calls are serialized on the shared Gson, and a Class target wins over a Type.
            // Malformed JSON is printed and yields null.
            synchronized (gson) {
                if (clazz != null) {
                    value = gson.fromJson(data, clazz);
                } else if (javaType != null){
                    value = gson.fromJson(data, javaType);
                }
            }
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        // Null is also returned when the target given to the constructor was null.
        return value;
    }
}
