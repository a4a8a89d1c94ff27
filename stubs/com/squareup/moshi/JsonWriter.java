// Stand-in for Moshi's JsonWriter under the short names that com.squareup.moshi.b_2 calls (see
// JsonAdapter); it hands on to Gson's streaming writer.
package com.squareup.moshi;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.Writer;

public final class JsonWriter {
    final com.google.gson.stream.JsonWriter out;

    public JsonWriter(Writer writer) {
        this.out = new com.google.gson.stream.JsonWriter(writer);
    }

    private interface Step {
        void run() throws IOException;
    }

    private static void io(Step step) {
        try {
            step.run();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Begins an array. */
    public void a() {
        io(out::beginArray);
    }

    /** Ends an array. */
    public void i() {
        io(out::endArray);
    }

    /** Writes null. */
    void n() {
        io(out::nullValue);
    }
}
