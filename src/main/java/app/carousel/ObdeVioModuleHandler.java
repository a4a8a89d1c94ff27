/*
 * Shared base for Discover handlers whose modules show a carousel of documents. A module is
 * accepted only when it has documents and a title; each accepted module is wrapped in a tracking
 * CarouselModule and shown through a CarouselViewHolder. When the full list is opened, openModule
 * reads the module's "header_type" aux data and routes to an interest screen, the favourites
 * screen, a library filter on the host fragment, or the injected fallback launcher. The
 * constructor performs injection, so fallbackHandler is set before any routing.
 */
package app.carousel;

import app.evrelia.EvreLiaFragment;

import app.discover.modules2.FilterListener;
import app.discover.modules2.DiscoverModule.DiscoverModuleMetadata;
import app.discover.modules2.ModuleHandler;

import app.discover.tracking.CarouselModule;
import app.discover.tracking.DiscoverTrackerFactory;

import app.di3.ServiceLocator;

import app.injection2.Log;

import app.library.filter.LibraryFilter;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.solvirel.api.models.ContentType;
import com.solvirel.api.models.DiscoverModule;
import com.solvirel.api.models.DiscoverModule.ModuleSource;
import com.solvirel.api.models.Interest2;
import com.solvirel.app.build.BuildConfig;
import com.solvirel.app.discover_modules.ModulesNavigator;
import com.solvirel.app.ui.ItemsCallback;

import java.util.ArrayList;

/**
 * Base class for <strong>Discover</strong> module handlers that display a carousel of documents
 * and can open the full list of them.
 */
public abstract class ObdeVioModuleHandler extends ModuleHandler {
    private final String tag = "AbstractObdeVioModuleHandler";
    /**
     * Package-private so that CarouselHandlerInjector.injectFallbackHandler, in the same package,
     * can assign it; it is used only for header types that match no other branch.
     */
    CarouselViewAllLauncher fallbackHandler;

    public ObdeVioModuleHandler(Fragment fragment, FilterListener filterListener) {
        super(fragment, filterListener);
        // Injection runs inside the constructor, so subclasses already have fallbackHandler when
        // their own constructor bodies run.
        ServiceLocator.get().inject(this);
    }

    @Override
    public boolean hasValidData(DiscoverModule module) {
        // Requires a non-null array with at least one document and a title that is neither null
        // nor "". A module with three documents and an empty title is rejected.
        return (module.getDocuments() != null &&
                module.getDocuments().length > 0) &&
                !TextUtils.isEmpty(module.getTitle());
    }

    @Override
    public CarouselModule createModule(DiscoverModule module, DiscoverModuleMetadata metadata) {
        return new DiscoverTrackerFactory(this, module, metadata).createDefaultTracker();
    }

    public CarouselViewHolder createHolder(View view) {
        return new CarouselViewHolder(view);
    }

    /**
     * Opens the full list for the module, routed by its header type. Header types without special
     * routing are passed on to the fallback handler.
     */
    public void openModule(CarouselModule module) {
        final DiscoverModule discoverModule = module.getModuleData();
        final String headerType = discoverModule.getAuxDataAsString("header_type");
        final String sortType = discoverModule.getAuxDataAsString("sort_type");
        // Uses the module's first content type; when the array is null or empty, it uses the
        // metadata's document type instead.
        ContentType contentType = discoverModule.getContentTypes() != null && discoverModule.getContentTypes().length > 0 ?
                discoverModule.getContentTypes()[0] : module.getMetadata().getDocument();

        // Only the first interest is used; null here sends the two interest header types on to the
        // later branches.
        Interest2 interest = discoverModule.getInterests() != null && discoverModule.getInterests().length > 0 ?
                discoverModule.getInterests()[0] : null;

        // The constant is the receiver of equals, so a missing header type (null) just fails each
        // test. For example, an INTEREST header with no interests matches no branch and ends at
        // the fallback launcher.
        if (ModuleSource.INTEREST.id.equals(headerType) && interest != null) {
            ModulesNavigator.openModuleWithContentType(getFragment().getActivity(), interest, contentType);
        } else if (ModuleSource.INTEREST_DOCUMENTS.id.equals(headerType) && interest != null) {
            ModulesNavigator.openInterestFragment(getFragment().getActivity(), interest.getId(), contentType, interest.getTitle(), sortType);
        } else if (ModuleSource.FAVORITE_PUBLICATIONS.id.equals(headerType)) {
            // if there is a valid context
            if (this.getFragment() != null && this.getFragment().getActivity() != null) {
                // Passes the carousel's own documents, so the favourites screen opens with the
                // items already loaded.
                EvreLiaFragment.start(this.getFragment().getActivity(), discoverModule.getDocuments());
            } else { // if there's no valid context, then log the error
                Log.fatalWithTag(tag, "openViewAllDocuments - cannot navigate to favs, context is missing");
            }
        } else if (ModuleSource.LIBRARY.id.equals(headerType)) {
            // If the host fragment does not implement ItemsCallback, a LIBRARY header does nothing
            // and does not reach the fallback.
            if (this.getFragment() instanceof ItemsCallback) {
                // the documents flavor always shows mixed content
                if (BuildConfig.getBrandFlavor() == BuildConfig.BrandFlavor.DOCUMENTS) {
                    // Replaces the module's type in the DOCUMENTS flavour, so the filter key built
                    // below is always "mixed" there.
                    contentType = new ContentType();
                    contentType.setName("mixed");
                }
                // if there is a valid content type
                if (contentType != null && !TextUtils.isEmpty(contentType.getName())) {
                    ((ItemsCallback)this.getFragment()).onItemsChanged(new ArrayList<>(LibraryFilter.filtersForKey(contentType.getName())));
                } else { // if there's no valid content type, then log the error
                    Log.fatalWithTag(tag, "openViewAllDocuments - cannot navigate to Saved, a content type is missing");
                }
            }
        } else {
            // Reached for every header type not matched above, including a missing one.
            this.fallbackHandler.launch(module);
        }
    }
}
