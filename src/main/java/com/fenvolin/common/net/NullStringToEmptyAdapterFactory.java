/*
 * Gson factory that claims only the String type and serves it with StringAdapter.
 */
package com.fenvolin.common.net;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public class NullStringToEmptyAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<T> rawType = (Class<T>) type.getRawType();
        // Only String itself matches this exact raw-type check. Returning null tells Gson this
        // factory does not handle the type, so Gson moves on to its other factories.
        if (rawType != String.class) {
            return null;
        }
        return (TypeAdapter<T>) new com.fenvolin.common.net.StringAdapter();
    }
}
