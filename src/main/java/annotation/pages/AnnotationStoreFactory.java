/*
 * Dagger factory for AnnotationsSortPreferences. get() takes the provider's value, casts it to
 * Application and passes it to the static provide, which builds a new instance on each call.
 */
package annotation.pages;

import In.a_2;

import android.app.Application;

import dagger.internal.Factory;

public final class AnnotationStoreFactory implements Factory<AnnotationsSortPreferences> {
    private final a_2 applicationProvider;

    public AnnotationStoreFactory(a_2 applicationProvider) {

        this.applicationProvider = applicationProvider;
    }

    @Override
    public AnnotationsSortPreferences get() {
        return provide((Application) applicationProvider.get());
    }

    public static AnnotationStoreFactory create(a_2 applicationProvider) {
        return new AnnotationStoreFactory(applicationProvider);
    }

    public static AnnotationsSortPreferences provide(Application application) {
        return new AnnotationsSortPreferences(application);
    }
}
