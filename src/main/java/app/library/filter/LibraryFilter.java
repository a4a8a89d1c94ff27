/*
 * Library filters: a CHECKMARK filter picks one content type, and the other filters narrow the
 * list further. applyFilters first keeps documents of the first checkmark filter's type. It then
 * drops finished titles if HIDE_FINISHED_TITLES is present and keeps only downloaded,
 * non-crosslink documents if DOWNLOADED is present. Finally, if AVAILABLE_NOW or REQUIRES_UNLOCK
 * is selected, it keeps documents matching either one. addFilter keeps at most one checkmark
 * filter in a selection. filtersForKey and contentTypeKey convert between content-type key strings
 * and filters, and filters travel through a Parcel by their enum name.
 */
package app.library.filter;

import app.analytics.SolvirelAnalytics.LibraryFilterAnalytics.LibraryFilterValue;

import app.resources.AppResourceIds;

import android.os.Parcel;
import android.os.Parcelable;

import com.solvirel.api.models.Document;
import com.solvirel.app.SolvirelApp;

import app.injection2.Log;

import app.library.LibraryStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import downloadstate.OfflineManager;

public enum LibraryFilter implements Parcelable {
    /**
     * Passes no document types, so its documentTypes is an empty array and matchesDocumentType on
     * it is always false. filterByType handles it by keeping every document.
     */
    ALL_CONTENT_TYPES(
            AppResourceIds.libraryFilterAllContentTypes,
            -1,
            LibraryFilterValue.mixed,
            FilterStyle.CHECKMARK,
            true,
            false
    ),

    BOOKS(
            AppResourceIds.libraryFilterBooks,
            AppResourceIds.libraryFilterBooksDescription,
            LibraryFilterValue.books,
            FilterStyle.CHECKMARK,
            true,
            true,
            "book"
    ),

    AUDIOBOOKS(
            AppResourceIds.libraryFilterAudiobooks,
            AppResourceIds.libraryFilterAudiobooksDescription,
            LibraryFilterValue.audiobooks,
            FilterStyle.CHECKMARK,
            true,
            true,
            "audiobook"
    ),

    DOCUMENTS(
            AppResourceIds.libraryFilterDocuments,
            AppResourceIds.libraryFilterDocumentsDescription,
            LibraryFilterValue.documents,
            FilterStyle.CHECKMARK,
            false,
            true,
            "document"
    ),

    /**
     * The only entry that matches two document type strings, so both episode and podcast documents
     * pass the PODCASTS filter.
     */
    PODCASTS(
            AppResourceIds.libraryFilterPodcasts,
            AppResourceIds.libraryFilterPodcastsDescription,
            LibraryFilterValue.podcast_episodes,
            FilterStyle.CHECKMARK,
            false,
            true,
            "podcast_episode",
            "podcast"
    ),

    /**
     * Styled TOGGLE but absent from toggleFilters. applyFilters applies it through its own
     * contains check rather than the any-of match.
     */
    HIDE_FINISHED_TITLES(
            AppResourceIds.libraryFilterHideFinishedTitles,
            -1,
            LibraryFilterValue.finished_titles,
            FilterStyle.TOGGLE,
            true,
            true
    ),

    /**
     * Neither selected by default nor visible. Like HIDE_FINISHED_TITLES, it is applied by its own
     * branch in applyFilters.
     */
    DOWNLOADED(
            AppResourceIds.libraryFilterDownloaded,
            -1,
            LibraryFilterValue.downloaded,
            FilterStyle.TOGGLE,
            false,
            false
    ),

    AVAILABLE_NOW(
            AppResourceIds.libraryFilterAvailableNow,
            -1,
            LibraryFilterValue.available_now,
            FilterStyle.TOGGLE,
            true,
            true
    ),

    REQUIRES_UNLOCK(
            AppResourceIds.libraryFilterRequiresUnlock,
            -1,
            LibraryFilterValue.needs_unlock,
            FilterStyle.TOGGLE,
            true,
            true
    );

    /**
     * For an unknown key, filtersForKey returns a copy of this list, so any change a caller makes
     * to that result leaves the shared default as it is.
     */
    public static final List<LibraryFilter> defaultFilters = new ArrayList<LibraryFilter>(Collections.singletonList(ALL_CONTENT_TYPES));
    /**
     * Only these two take part in the any-of match in matchesAnyFilter. Arrays.asList gives a
     * fixed-size list, so it cannot be passed to addFilter or removeCheckmarkFilters.
     */
    public static final List<LibraryFilter> toggleFilters = Arrays.asList(AVAILABLE_NOW, REQUIRES_UNLOCK);
    /**
     * Reads back the name writeToParcel wrote and resolves it with valueOf. A name that is not a
     * constant makes valueOf throw IllegalArgumentException.
     */
    public static final Creator<LibraryFilter> CREATOR = new Creator<LibraryFilter>() {
        @Override
        public LibraryFilter createFromParcel(Parcel in) {
            return LibraryFilter.valueOf(in.readString());
        }

        @Override
        public LibraryFilter[] newArray(int size) {
            return new LibraryFilter[size];
        }
    };

    public final int titleResId;
    public final int descriptionResId;

    public final LibraryFilterValue contentType;
    public final FilterStyle style;
    public final boolean selectedByDefault;
    public final boolean visible;
    /**
     * Never null from these constructors: the varargs give an empty array when an entry lists no
     * types.
     */
    public final String[] documentTypes;

    LibraryFilter(int titleResId, int descriptionResId, LibraryFilterValue contentType, FilterStyle style, boolean selectedByDefault, boolean visible, String... documentTypes) {
        this.titleResId = titleResId;
        this.descriptionResId = descriptionResId;
        this.contentType = contentType;
        this.style = style;
        this.selectedByDefault = selectedByDefault;
        this.visible = visible;
        this.documentTypes = documentTypes;
    }

    // Without a catalog tier, a document counts as available unless it is throttled.
    private static Boolean isAccessible(Document document) {
        if (document.getCatalogTier() == null) {
            return !document.getIsThrottled();
        }
        // With a tier, a document is accessible if unlocked or on the "standard" or "unlimited"
        // tier. A locked document on any other tier is not accessible, which is exactly the case
        // isLockedOut reports.
        return document.isUnlocked() || isFreeTier(document.getCatalogTier());
    }

    /**
     * Exact, case-sensitive comparison. A null tier would throw here, so both callers check for
     * null first.
     */
    private static boolean isFreeTier(String catalogTier) {
        return catalogTier.equals("standard") || catalogTier.equals("unlimited");
    }

    private static boolean isCheckmark(LibraryFilter filter) {
        return filter.style == FilterStyle.CHECKMARK;
    }

    /**
     * OR over the selected toggles: the first match returns true. Filters other than AVAILABLE_NOW
     * and REQUIRES_UNLOCK in the list are ignored. A throttled document without a tier matches
     * neither, so it is dropped whenever any toggle is selected.
     */
    private static Boolean matchesAnyFilter(Document document, List<LibraryFilter> filters) {
        for (final LibraryFilter filter : filters) {
            if (filter.equals(AVAILABLE_NOW)) {
                if (isAccessible(document)) {
                    return true;
                }
            }
            if (filter.equals(REQUIRES_UNLOCK)) {
                if (isLockedOut(document)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sorts in place by declaration order and returns the same list object, so the list must be
     * mutable.
     */
    public static List sortFilters(List<LibraryFilter> filters) {
        Collections.sort(filters);
        return filters;
    }

    /**
     * Removes from the caller's list in place, so the list must support removal.
     */
    public static void removeCheckmarkFilters(List<LibraryFilter> filters) {
        filters.removeIf((filter) -> isCheckmark(filter));
    }

    // Only one checkmark filter can be selected at a time.
    public static void addFilter(List<LibraryFilter> filters, LibraryFilter filter) {
        // Duplicates are ignored. Example: adding AUDIOBOOKS to [BOOKS, DOWNLOADED] removes BOOKS
        // and then appends, giving [DOWNLOADED, AUDIOBOOKS].
        if (filters.contains(filter)) return;
        if (filter.style == FilterStyle.CHECKMARK) {
            removeCheckmarkFilters(filters);
        }
        filters.add(filter);
    }

    /**
     * Never modifies its inputs; each stage builds a new list. Example: given [BOOKS,
     * HIDE_FINISHED_TITLES, AVAILABLE_NOW], it keeps book documents that are not finished and are
     * accessible.
     */
    public static List<Document> applyFilters(List<LibraryFilter> filters, List<Document> documents, OfflineManager offlineManager) {
        // With no checkmark filter selected, firstCheckmark returns ALL_CONTENT_TYPES, so the type
        // stage keeps everything.
        List<Document> filtered = filterByType(firstCheckmark(filters), documents);

        if (filters.contains(HIDE_FINISHED_TITLES)) {
            filtered = excludeFinished(filtered);
        }

        if (filters.contains(DOWNLOADED)) {
            filtered = keepDownloaded(filtered, offlineManager);
        }

        List<LibraryFilter> toggles = selectedToggles(filters);
        // With no toggle selected, this step is skipped rather than matching nothing.
        return !toggles.isEmpty() ? filterByAnyFilter(filtered, toggles) : filtered;
    }

    private static Boolean isLockedOut(Document document) {
        // A document without a tier is never locked out, even when throttled.
        if (document.getCatalogTier() == null) {
            return false;
        } else {
            return !document.isUnlocked() && !isFreeTier(document.getCatalogTier());
        }
    }

    private static List<Document> filterByAnyFilter(List<Document> filtered, List<LibraryFilter> filters) {
        List<Document> finalFiltered = new ArrayList<Document>();
        for (final Document document : filtered) {
            if (matchesAnyFilter(document, filters)) {
                finalFiltered.add(document);
            }
        }
        return finalFiltered;
    }

    /**
     * A toggle constant matches no case and yields an empty list, so callers pass a checkmark
     * filter, as applyFilters does through firstCheckmark. A null argument makes the enum switch
     * throw NullPointerException.
     */
    public static List filterByType(LibraryFilter contentType, List<Document> documents) {
        List<Document> filteredDocuments = new ArrayList<Document>();
        switch (contentType) {
            case BOOKS:
            case AUDIOBOOKS:
            case DOCUMENTS:
            case PODCASTS:
                for (Document document : documents) {
                    if (contentType.matchesDocumentType(document)) {
                        filteredDocuments.add(document);
                    }
                }
                break;
            case ALL_CONTENT_TYPES:
                filteredDocuments.addAll(documents);
                break;
        }
        return filteredDocuments;
    }

    private static List<Document> excludeFinished(List<Document> docs) {
        List<Document> out = new ArrayList<>();
        for (Document doc : docs) {
            // Keeps every document whose status is anything other than FINISHED.
            if (LibraryStatus.fromDocument(doc) != LibraryStatus.FINISHED) {
                out.add(doc);
            }
        }
        return out;
    }

    private static List<Document> keepDownloaded(List<Document> docs, OfflineManager offlineManager) {
        List<Document> out = new ArrayList<>();
        for (Document doc : docs) {
            // Both conditions must hold: a crosslink document is dropped even if its server id is
            // downloaded.
            if (offlineManager.isDownloaded(doc.getServerId()) && !doc.isCrosslink()) {
                out.add(doc);
            }
        }
        return out;
    }

    /**
     * Unknown names and null both fall back to ALL_CONTENT_TYPES instead of throwing.
     */
    public static LibraryFilter parse(String value) {
        try {
            return LibraryFilter.valueOf(value);
        } catch (IllegalArgumentException | NullPointerException e) {
            return ALL_CONTENT_TYPES;
        }
    }

    /**
     * Returns a fresh mutable list on every call. The keys match those contentTypeKey produces, so
     * PODCASTS maps to "podcast" and back again. A null key makes the string switch throw
     * NullPointerException.
     */
    public static List<LibraryFilter> filtersForKey(String key) {
        List<LibraryFilter> selectedFilters = new ArrayList<>();
        switch (key) {
            case "book":
                selectedFilters.add(BOOKS);
                break;
            case "audiobook":
                selectedFilters.add(AUDIOBOOKS);
                break;
            case "document":
                selectedFilters.add(DOCUMENTS);
                break;
            case "podcast":
                selectedFilters.add(PODCASTS);
                break;
            case "mixed":
                selectedFilters.add(ALL_CONTENT_TYPES);
                break;
            default:
                // Copied so that callers which mutate the result, for example through addFilter,
                // leave the shared defaultFilters unchanged.
                return new ArrayList<>(defaultFilters);
        }
        return selectedFilters;
    }

    private static List<LibraryFilter> selectedToggles(List<LibraryFilter> filters) {
        List<LibraryFilter> toggles = new ArrayList<>();
        // The result follows toggleFilters' order, not the order of the selection list.
        for (LibraryFilter toggleFilter : toggleFilters) {
            if (filters.contains(toggleFilter)) {
                toggles.add(toggleFilter);
            }
        }
        return toggles;
    }

    /**
     * Takes the first CHECKMARK filter in list order. addFilter normally keeps at most one in a
     * list.
     */
    public static LibraryFilter firstCheckmark(List<LibraryFilter> filters) {
        for (LibraryFilter filter : filters) {
            if (filter.style == FilterStyle.CHECKMARK) {
                return filter;
            }
        }
        return ALL_CONTENT_TYPES;
    }

    /**
     * Inverse of filtersForKey for checkmark filters. Any other filter reaches the default branch
     * and still yields "mixed".
     */
    public static String contentTypeKey(final LibraryFilter selectedFilters) {
        String enumStr = "mixed";
        switch (selectedFilters) {
            case BOOKS:
                enumStr = "book";
                break;
            case AUDIOBOOKS:
                enumStr = "audiobook";
                break;
            case DOCUMENTS:
                enumStr = "document";
                break;
            case PODCASTS:
                enumStr = "podcast";
                break;
            case ALL_CONTENT_TYPES:
                enumStr = "mixed";
                break;
            default:
                // Logged through Log.fatalWithTag; enumStr keeps its initial "mixed".
                Log.fatalWithTag("LibraryFilter", "No content type found for the given filter: "
                        + selectedFilters.toString() + "; - using default");
        }
        return enumStr;
    }

    public boolean matchesDocumentType(Document document) {
        // The constructors never leave documentTypes null, so in practice a false result comes
        // from the loop below.
        if (documentTypes == null)
            return false;
        for (String type : documentTypes)
            if (type.equals(document.getDocumentType()))
                return true;
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Enum toString is the constant name here, which is what valueOf in CREATOR expects.
        dest.writeString(this.toString());
    }

    public enum FilterStyle {
        CHECKMARK,
        TOGGLE
    }

    public String getLabel() {
        // Resolves the title through the app singleton, so no Context has to be passed in.
        return SolvirelApp.getInstance().getString(this.titleResId);
    }

    /** The label in capitals, as the filter pills show it. */
    public String getDisplayStringUpperCase() {
        // Upper-cases using the device's default locale.
        return getLabel().toUpperCase(Locale.getDefault());
    }

}
