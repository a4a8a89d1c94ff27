/*
 * Declares paged and remote loads as Kotlin suspend-style methods: each takes a trailing
 * Continuation and returns Object.
 */
package store.contracts;

import kotlin.coroutines.Continuation;

public interface AsyncDataSource {

    Object fetchPage(int page, Continuation continuation);
    Object fetchRemote(String first, String second, boolean flag, Continuation continuation);
    Object refreshPage(int page, boolean flag, Continuation continuation);
}
