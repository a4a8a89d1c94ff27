/*
 * A request call taking a string and a string map, shaped as a Kotlin suspend function with a
 * Continuation; it may throw ApiRequestException.
 */
package app.discover.modules2;

import com.solvirel.api.ApiRequestException;

import java.util.Map;

import kotlin.coroutines.Continuation;

public interface RequestExecutor {
    Object request(String str, Map<String, String> map, Continuation continuation) throws ApiRequestException;
}
