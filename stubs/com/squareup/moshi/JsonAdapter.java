// Stand-in for Moshi's JsonAdapter under the short member names that com.squareup.moshi.b_2 calls
// (the served Moshi has other names at the same class names, so it can't sit beside it).
package com.squareup.moshi;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Set;

public abstract class JsonAdapter<T> {
    public abstract T fromJson(JsonReader reader);

    public abstract void toJson(JsonWriter writer, T value);

    /** This adapter, reading and writing JSON null as null. */
    public final JsonAdapter<T> nullSafe() {
        final JsonAdapter<T> delegate = this;
        return new JsonAdapter<T>() {
            @Override public T fromJson(JsonReader reader) {
                return reader.n() ? reader.o() : delegate.fromJson(reader);
            }

            @Override public void toJson(JsonWriter writer, T value) {
                if (value == null) writer.n();
                else delegate.toJson(writer, value);
            }

            @Override public String toString() {
                return delegate + ".nullSafe()";
            }
        };
    }

    public interface Factory {
        JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations, Moshi moshi);
    }
}
