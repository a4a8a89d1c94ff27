package app.serialization;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.internal.bind.SerializationDelegatingTypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * Writes with the adapter that best fits the value's runtime class, but always reads with the
 * delegate given for the declared type.
 */
final class RuntimeTypeAdapterWrapper extends TypeAdapter {
    private final Gson gson;
    private final TypeAdapter delegate;
    private final Type type;

    RuntimeTypeAdapterWrapper(Gson context, TypeAdapter delegate, Type type) {
        this.gson = context;
        this.delegate = delegate;
        this.type = type;
    }

    /**
     * Reading has no value to inspect, so the declared type's adapter is the only choice.
     */
    @Override public Object read(com.google.gson.stream.JsonReader in) throws java.io.IOException {
        return delegate.read(in);
    }

    @Override public void write(com.google.gson.stream.JsonWriter out, Object value) throws java.io.IOException {
        // Order of preference for choosing type adapters
        // First preference: a type adapter registered for the runtime type
        // Second preference: a type adapter registered for the declared type
        // Third preference: reflective type adapter for the runtime type (if it is a sub class of the declared type)
        // Fourth preference: reflective type adapter for the declared type

        TypeAdapter chosen = delegate;
        Type runtimeType = resolveType(type, value);
        // When the declared type is kept, or the value is null, the delegate is used unchanged.
        if (runtimeType != type) {
            TypeAdapter runtimeTypeAdapter =
                    gson.getAdapter(TypeToken.get(runtimeType));

            // A non-reflective runtime adapter always wins; a reflective one wins only when the
            // declared adapter is also reflective underneath.
            if (!(runtimeTypeAdapter instanceof ReflectiveTypeAdapterFactory.Adapter)
                    || isReflective(delegate)) {
                chosen = runtimeTypeAdapter;
            }
        }
        chosen.write(out, value);
    }

    /**
     * Finds a compatible runtime type if it is more specific
     */
    private static Type resolveType(Type type, Object value) {
        // Runtime type unknown, return the given type
        if (value == null) return type;

        // Only plain classes and type variables are widened; other declared types are kept so
        // their type arguments are not lost.
        if (type instanceof Class || type instanceof TypeVariable) {
            return value.getClass();
        } else {
            return type;
        }
    }

    private static boolean isReflective(TypeAdapter typeAdapter) {
        // Unwraps delegating adapters until reaching one that does not delegate.
        while (typeAdapter instanceof SerializationDelegatingTypeAdapter) {
            TypeAdapter delegate
                    = ((SerializationDelegatingTypeAdapter) typeAdapter).getSerializationDelegate();
            // Stops if an adapter returns itself as its delegate, which would otherwise loop
            // forever.
            if (delegate == typeAdapter) {
                break;
            }
            typeAdapter = delegate;
        }

        return typeAdapter instanceof ReflectiveTypeAdapterFactory.Adapter;
    }
}
