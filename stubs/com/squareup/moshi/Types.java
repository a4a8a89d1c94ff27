// Stand-in for Moshi's Types under the short names that com.squareup.moshi.b_2 calls (see
// JsonAdapter).
package com.squareup.moshi;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;

public final class Types {
    private Types() {}

    /** The element type of an array type, or null for any other type. */
    public static Type a(Type type) {
        if (type instanceof GenericArrayType) return ((GenericArrayType) type).getGenericComponentType();
        if (type instanceof Class) return ((Class<?>) type).getComponentType();
        return null;
    }

    /** The raw class of a type. */
    public static Class<?> g(Type type) {
        if (type instanceof Class) return (Class<?>) type;
        if (type instanceof ParameterizedType) return (Class<?>) ((ParameterizedType) type).getRawType();
        if (type instanceof GenericArrayType) return Array.newInstance(g(((GenericArrayType) type).getGenericComponentType()), 0).getClass();
        if (type instanceof WildcardType) return g(((WildcardType) type).getUpperBounds()[0]);
        if (type instanceof TypeVariable) return Object.class;
        throw new IllegalArgumentException("Unexpected type " + type);
    }
}
