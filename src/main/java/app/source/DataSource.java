package app.source;

import kotlin.coroutines.Continuation;

import pp.i_2;

/**
 * Loads per-interest counts and pages, returning results through the continuation.
 */
public interface DataSource
{
    Object loadCount(int interestId, Continuation continuation);
    Object loadPage(int interestId, i_2 offset, i_2 limit, Continuation continuation);
}
