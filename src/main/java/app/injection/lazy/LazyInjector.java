/*
 * Stores a dagger.Lazy in ReadingHistoryIntroModule, so the wrapped controller is only built when
 * get is first called on it.
 */
package app.injection.lazy;

import dagger.Lazy;
import dagger.MembersInjector;

public abstract class LazyInjector implements MembersInjector<ReadingHistoryIntroModule> {

    public static void injectLazy(ReadingHistoryIntroModule instance, Lazy jumpBackInController) {
        instance.jumpBackInController = jumpBackInController;
    }
}
