/*
 * Writes a coroutine context straight into a BookPageHeaderViewHolder's field, as a static Dagger
 * members-injection helper.
 */
package app.bookpage.holders;

import dagger.MembersInjector;

import kotlin.coroutines.CoroutineContext;

public abstract class CoroutineContextInjector implements MembersInjector<BookPageHeaderViewHolder> {

    public static void setCoroutineContext(BookPageHeaderViewHolder instance, CoroutineContext coroutineContext) {
        instance.coroutineContext = coroutineContext;
    }
}
