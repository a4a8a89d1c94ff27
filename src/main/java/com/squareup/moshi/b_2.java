/*
 * Moshi adapter that reads and writes Java arrays as JSON arrays, handing each element to an
 * adapter for the component type. The factory c builds an adapter only for unannotated array
 * types, storing the component class in a and the element adapter in b.
 */
package com.squareup.moshi;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Array;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Converts arrays to JSON arrays containing their converted contents. This
 * supports both object and primitive arrays.
 */
final class b_2 extends JsonAdapter<Object> {
  public static final JsonAdapter.Factory c = new JsonAdapter.Factory() {
    @Override public JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations,
        Moshi moshi) {
      Type elementType = Types.arrayComponentType(type);
      if (elementType == null) return null;
      // Annotated array types are declined, since returning null tells Moshi to try other
      // factories.
      if (!annotations.isEmpty()) return null;
      Class<?> elementClass = Types.getRawType(elementType);
      JsonAdapter<Object> elementAdapter = moshi.adapter(elementType);
      // nullSafe maps JSON null to a null array, so fromJson and toJson never receive null
      // themselves.
      return new b_2(elementClass, elementAdapter).nullSafe();
    }
  };

  private final Class<?> a;
  private final JsonAdapter<Object> b;

  b_2(Class<?> elementClass, JsonAdapter<Object> elementAdapter) {
    this.a = elementClass;
    this.b = elementAdapter;
  }

  @Override public Object fromJson(JsonReader reader) throws IOException {
    // Elements are buffered in a list because the JSON array's length is unknown until endArray.
    List<Object> list = new ArrayList<>();
    reader.beginArray();
    while (reader.hasNext()) {
      list.add(b.fromJson(reader));
    }
    reader.endArray();

    Object array = Array.newInstance(a, list.size());
    for (int i = 0; i < list.size(); i++) {
      // Array.set unboxes for primitive component classes, so an int[] receives each Integer from
      // b as an int.
      Array.set(array, i, list.get(i));
    }
    return array;
  }

  @Override public void toJson(JsonWriter writer, Object value) throws IOException {
    writer.beginArray();
    for (int i = 0, size = Array.getLength(value); i < size; i++) {
      b.toJson(writer, Array.get(value, i));
    }
    writer.endArray();
  }

  @Override public String toString() {
    return b + ".array()";
  }
}
