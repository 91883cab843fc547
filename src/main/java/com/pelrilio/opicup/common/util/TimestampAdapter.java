/*
 * Gson type adapter that writes a Firebase Timestamp as an object with "seconds" and "nanoseconds"
 * fields and reads it back. A null Timestamp maps to JSON null in both directions.
 */
package com.pelrilio.opicup.common.util;

import com.google.firebase.Timestamp;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class TimestampAdapter extends TypeAdapter<Timestamp> {


    @Override
    public void write(JsonWriter jsonWriter, Timestamp timestamp) throws IOException {
        if(timestamp == null) {
            jsonWriter.nullValue();
            return;
        }
        jsonWriter.beginObject();
        jsonWriter.name("seconds").value(timestamp.getSeconds());
        jsonWriter.name("nanoseconds").value(timestamp.getNanoseconds());
        jsonWriter.endObject();
    }

    @Override
    public Timestamp read(JsonReader jsonReader) throws IOException {
        Timestamp timestamp = null;
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        // The two values are read by position and their names are ignored, so the input must list
        // seconds first and nanoseconds second, as write produces. Any extra field makes endObject
        // throw.
        jsonReader.beginObject();

        jsonReader.nextName();
        long seconds = jsonReader.nextLong();
        jsonReader.nextName();
        int nanoseconds = jsonReader.nextInt();

        // An IllegalStateException from the constructor is swallowed and null is returned.
        // endObject still runs, so the reader ends up past the object.
        try {
            timestamp = new Timestamp(seconds, nanoseconds);
        }
        catch (IllegalStateException e){}

        jsonReader.endObject();

        return timestamp;
    }
}
