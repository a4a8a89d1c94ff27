/*
 * The five kinds of search event, in fixed declaration order.
 */
package app.search;

public enum SearchEventType
{
    ACTION,
    PAGE_CHANGE,
    RETRY,
    FILTER_CHANGE,
    SUGGESTION
}
