/*
 * Builds an AnnotationsSerializer around a Gson instance. get() asks the provider for a Gson on
 * every call and wraps it in a new serializer, while newInstance takes the Gson directly and skips
 * the provider.
 */
package app.annotations2;

import com.google.gson.Gson;

import dagger.internal.Factory;

import inject.Provider;

public final class JsonParserFactory implements Factory<AnnotationsSerializer> {
    private final Provider<Gson> jsonProvider;

    public JsonParserFactory(Provider<Gson> jsonProvider) {
        this.jsonProvider = jsonProvider;
    }

    @Override
    public AnnotationsSerializer get() {
        return newInstance(jsonProvider.get());
    }

    public static JsonParserFactory create(Provider<Gson> jsonProvider) {
        return new JsonParserFactory(jsonProvider);
    }

    public static AnnotationsSerializer newInstance(Gson gson) {
        return new AnnotationsSerializer(gson);
    }
}
