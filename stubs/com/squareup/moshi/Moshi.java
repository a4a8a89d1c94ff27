// Stand-in for Moshi's adapter registry (see JsonAdapter): finds an adapter through its factories.
package com.squareup.moshi;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Moshi {
    private final List<JsonAdapter.Factory> factories;

    public Moshi(List<JsonAdapter.Factory> factories) {
        this.factories = new ArrayList<>(factories);
    }

    @SuppressWarnings("unchecked")
    public <T> JsonAdapter<T> adapter(Type type) {
        for (JsonAdapter.Factory factory : factories) {
            JsonAdapter<?> adapter = factory.create(type, Collections.emptySet(), this);
            if (adapter != null) return (JsonAdapter<T>) adapter;
        }
        throw new IllegalArgumentException("No JsonAdapter for " + type);
    }
}
