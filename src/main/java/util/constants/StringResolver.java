/*
 * Singleton created in the static initializer, with a private constructor, so INSTANCE is the only
 * object. resolveLabel forwards its int argument to KeyManager.loadKey and returns that String.
 * The static initializer also creates two MutableStateFlow fields, both starting at null.
 */
package util.constants;

import app.util3.KeyManager;

import kotlinx.coroutines.flow.StateFlowKt;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class StringResolver {
    public static final StringResolver INSTANCE;
    private static MutableStateFlow pendingError;
    private static MutableStateFlow pendingResult;

    static {
        StringResolver stringResolver = new StringResolver();
        INSTANCE = stringResolver;
        MutableStateFlow create = StateFlowKt.MutableStateFlow((Object) null);
        pendingResult = create;
        MutableStateFlow create2 = StateFlowKt.MutableStateFlow((Object) null);
        pendingError = create2;
    }

    public final String resolveLabel(int i) {
        return KeyManager.loadKey(i);
    }

    private StringResolver() {
    }

    public static final int DEFAULT_LIMIT = 8;
}
