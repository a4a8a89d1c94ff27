// Stand-in for Moshi's JsonReader under the short names that com.squareup.moshi.b_2 calls (see
// JsonAdapter); it hands on to Gson's streaming reader.
package com.squareup.moshi;

import com.google.gson.stream.JsonToken;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;

public final class JsonReader {
    final com.google.gson.stream.JsonReader in;

    public JsonReader(Reader reader) {
        this.in = new com.google.gson.stream.JsonReader(reader);
    }

    private interface Step<T> {
        T run() throws IOException;
    }

    private static <T> T io(Step<T> step) {
        try {
            return step.run();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Begins an array. */
    public void a() {
        io(() -> { in.beginArray(); return null; });
    }

    /** Ends an array. */
    public void g() {
        io(() -> { in.endArray(); return null; });
    }

    /** Whether the current array or object has another element. */
    public boolean m() {
        return io(in::hasNext);
    }

    /** Whether the next value is null. */
    boolean n() {
        return io(() -> in.peek() == JsonToken.NULL);
    }

    /** Consumes a null and returns it. */
    <T> T o() {
        return io(() -> { in.nextNull(); return null; });
    }
}
