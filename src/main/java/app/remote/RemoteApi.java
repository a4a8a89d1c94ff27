package app.remote;

import app.features.FeatureFlag;

import kotlin.coroutines.Continuation;

/**
 * Methods taking a Continuation are Kotlin suspend functions. They return the result or the
 * coroutine suspension marker.
 */
public interface RemoteApi {
    
    boolean isValid(String logTag);

    String encodeKey(String value);

    String buildPath(String firstKey, String secondKey);

    Object fetchItems(String domain, String query, FeatureFlag flag, Continuation continuation);

    Object fetchPage(String domainPath, FeatureFlag flag, Continuation continuation);

    Object fetchDetails(String path, FeatureFlag flag, Continuation callback);
    
}
