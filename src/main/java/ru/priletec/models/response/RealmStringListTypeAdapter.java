/*
 * A Gson adapter that maps a JSON array of strings to RealmString wrappers and back, in the same
 * order. JSON null maps to a null list and a null list to JSON null, so the two directions
 * round-trip.
 */
package ru.priletec.models.response;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a JSON array of strings as a list of RealmString, and writes it back the same way.
 */
public class RealmStringListTypeAdapter extends TypeAdapter<List<RealmString>> {
    /**
     * The adapter keeps no state, so one shared instance can serve every registration.
     */
    public static final RealmStringListTypeAdapter INSTANCE = new RealmStringListTypeAdapter();

    @Override
    public void write(JsonWriter out, List<RealmString> list) throws IOException {
        if (list == null) {
            out.nullValue();
            return;
        }
        out.beginArray();
        for (RealmString string : list) {
            out.value(string.getValue());
        }
        out.endArray();
    }

    @Override
    public List<RealmString> read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            // The null token must be consumed so the reader moves on to the next value.
            in.nextNull();
            return null;
        }
        List<RealmString> list = new ArrayList<>();
        in.beginArray();
        while (in.hasNext()) {
            // Gson's nextString also accepts numbers, giving their text: ["a", 5] yields "a" and
            // "5". An object or a boolean element throws.
            list.add(new RealmString(in.nextString()));
        }
        in.endArray();
        return list;
    }
}
