package app.repository;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Kotlin suspend-style signatures: each call completes through its continuation with a String, a
 * Boolean or Unit.
 */
public interface RemoteDataSource {

    Object loadItem(String key, Continuation<? super String> continuation);

    Object saveItem(String key, String str, Continuation<? super Boolean> continuation);

    Object deleteItem(String key, Continuation<? super Unit> continuation);
}
