package app.source;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Loads per-interest counts and pages, returning results through the continuation.
 */
public interface DataSource
{
    Object loadCount(int interestId, Continuation continuation);
    Object loadPage(int interestId, Flow offset, Flow limit, Continuation continuation);
}
