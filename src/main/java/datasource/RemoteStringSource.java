/*
 * Coroutine-style fetch: takes a string and a Continuation and returns Object, as suspend
 * functions appear from Java.
 */
package datasource;

import kotlin.coroutines.Continuation;

public interface RemoteStringSource {
    Object fetch(String str, Continuation continuation);
}
