/*
 * A Gson adapter that maps a null string to "" in both directions, so models it is registered for
 * never hold or write a null string.
 */
package com.fenvolin.common.net;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/** Reads a JSON null string as "" and writes a null string as "". */
public class StringAdapter extends TypeAdapter<String> {
    @Override
    public String read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            // The null token must be consumed, or the reader stays on it and the next read fails.
            reader.nextNull();
            return "";
        }
        // nextString also accepts a number and returns its text, so 12 gives "12"; an object or an
        // array throws.
        return reader.nextString();
    }

    @Override
    public void write(JsonWriter writer, String value) throws IOException {
        writer.value(value == null ? "" : value);
    }
}
