/*
 * Holds the carousel and title views as final fields and offers static inflate factories that
 * return this type for the categoriesCarousel layout ID; the view-model wiring is declared
 * abstract.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvirel.app.discover_modules.interests_carousel.CategoriesCarouselView;

/**
 * Abstract base for the categories carousel layout. Subclasses fill mVm in setVm,
 * and getVm returns null until then.
 */
public abstract class CategoriesCarouselBinding extends androidx.databinding.n_2 {

    @NonNull
    public final CategoriesCarouselView carousel;
    @NonNull
    public final component.TextView title;
    protected app.search.module.SearchInterestsModule mVm;

    protected CategoriesCarouselBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CategoriesCarouselView carousel
        , component.TextView title
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.carousel = carousel;
        this.title = title;
    }
    @NonNull
    public static CategoriesCarouselBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // The component returned here is not passed on; the four-argument overload receives null
        // as its binding component.
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    public static CategoriesCarouselBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast requires the binding created for categoriesCarousel to be a
        // CategoriesCarouselBinding subclass; otherwise ClassCastException is thrown.
        return (CategoriesCarouselBinding)B(inflater, app.resources.LayoutIds.categoriesCarousel, root, attachToRoot, bindingComponent);
    }

    /**
     * CategoriesFilterBinding implements this by storing the value in mVm and setting its
     * view-model dirty bit.
     */
    public abstract void setVm(@Nullable app.search.module.SearchInterestsModule vm);
    @androidx.annotation.Nullable
    public app.search.module.SearchInterestsModule getVm() {
        return mVm;
    }
}
