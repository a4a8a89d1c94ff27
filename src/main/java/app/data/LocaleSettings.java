package app.data;

import java.util.Locale;

import kotlin.coroutines.Continuation;

public interface LocaleSettings {

    void setLocale(Locale locale);

    int getLocaleVersion();

    /**
     * These methods take a Continuation and return Object, following the Kotlin coroutines
     * convention: the result, or a suspension marker.
     */
    Object saveToken(String token, Continuation continuation);

    Object clearLocale(Continuation continuation);
}
