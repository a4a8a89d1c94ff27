/*
 * Keeps a list of page object providers and exposes them as RxJava streams that re-emit whenever
 * the list changes. Adding or removing a provider goes through the ListenerList, whose change
 * callback pushes a new value into a BehaviorSubject. Each observer maps every such signal to a
 * fresh provider list: either all providers, or only those that apply to one page. Because the
 * subject starts with a default value, a new subscriber receives a list right away without waiting
 * for a change.
 */
package com.pspdfkit.internal.views.drawables;

import androidx.annotation.NonNull;

import com.pspdfkit.internal.utilities.ListenerList;
import com.pspdfkit.internal.utilities.Preconditions2;
import com.pspdfkit.internal.utilities.rx.RxSchedulers;
import com.pspdfkit.ui.PageObjectProvider;
import com.pspdfkit.ui.drawable.PdfDrawableProvider;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class PageObjectProviderManager<T extends PageObjectProvider> {
    @NonNull
    private final ListenerList<T> providers;

    @NonNull
    private final Scheduler scheduler;

    /** Emits whenever the set of providers changes. */
    @NonNull
    private final BehaviorSubject refreshSubject = BehaviorSubject.createDefault( RxSchedulers.getScheduler() );

    public PageObjectProviderManager() {
        this(Schedulers.computation());
    }

    PageObjectProviderManager(@NonNull Scheduler scheduler) {
        this.providers = new ListenerList<>( list -> notifyProvidersChanged( list ) );
        this.scheduler = scheduler;
    }

    private void notifyProvidersChanged(ListenerList f0) {
        refreshSubject.onNext( RxSchedulers.getScheduler() );
    }

    /**
     * Adds a new provider.
     *
     * @param provider the provider to add.
     */
    public void addProvider(@NonNull final T provider) {
        Preconditions2.checkNotNull(provider, "provider");
        providers.add( provider );
    }

    /**
     * Removes the specified provider.
     *
     * @param provider the provider to remove.
     */
    public void removeProvider(@NonNull final T provider) {
        Preconditions2.checkNotNull(provider, "provider");
        providers.remove( provider );
    }

    public Observable observeProvidersForPage(int n) {
        // subscribeOn places the subscription on the scheduler given at construction, which is the
        // computation scheduler by default.
        return refreshSubject.hide().map( createPageProvidersLoader( n ) ).subscribeOn( scheduler );
    }

    @NonNull
    private Function createAllProvidersLoader() {
        return (signal) -> {
            return snapshotProviders( (RxSchedulers) signal );
        };
    }

    public Observable<List<T>> observeAllProviders() {
        return refreshSubject.hide().map( createAllProvidersLoader() ).subscribeOn( scheduler );
    }

    private List snapshotProviders(RxSchedulers rxSchedulers) throws Throwable {
        // Copies into a new ArrayList so the emitted list is not changed by later additions or
        // removals.
        return new ArrayList<>( providers.getAll() );
    }

    @NonNull
    private Function createPageProvidersLoader(int n) {
        return (signal) -> {
            return loadPageProviders( n, (RxSchedulers) signal );
        };
    }

    private List loadPageProviders(int n, RxSchedulers rxSchedulers) throws Throwable {
        List providersForPage = new ArrayList();

        for (T provider : providers) {
            Set<Integer> filteredPages = provider.getFilteredPages();

            // The sentinel is compared by reference. A provider returning NO_FILTERED_PAGES
            // applies to every page; any other provider applies only to pages in its set. For
            // example, filtered pages {0, 2} include the provider for page 2 but not for page 1.
            if (filteredPages != PdfDrawableProvider.NO_FILTERED_PAGES &&
                !filteredPages.contains( n )) {
                continue;
            } else {
                providersForPage.add( provider );
            }
        }
        return providersForPage;
    }

}
