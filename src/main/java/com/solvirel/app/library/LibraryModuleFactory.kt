/*
 * Builds DiscoverCompilation page descriptions, which are ordered arrays of DiscoverModule, for
 * list screens from the constructor's document list and optional top-charts filter data. Each
 * public get…Page method assembles its own module list. Per-document items go through
 * createDocumentModule, which picks the item type from page, and buildAuxData, which attaches
 * "true" flags. availableSoonDocs is filled by updateAvailableSoonDocs inside getTellaFenPage and
 * read by buildAuxData, so the available indicator only appears on items built after that call on
 * the same instance. filteredDocuments is set through updateFilteredDocuments and read only by
 * addDocCountModule. The companion builders use no instance state.
 */
package com.solvirel.app.library

import res.R

import app.model.Referrer as CrosslinkReferrer
import app.model.LibraryTab as CrosslinkTab

import android.content.SharedPreferences
import androidx.core.util.component1
import androidx.core.util.component2

import com.solvirel.api.ApiRequest
import com.solvirel.api.models.CatalogTier
import com.solvirel.api.models.ContentType
import com.solvirel.api.models.DiscoverCompilation
import com.solvirel.api.models.DiscoverModule
import com.solvirel.api.models.DiscoverModule.ModuleType
import com.solvirel.api.models.Document
import com.solvirel.api.models.Interest2
import com.solvirel.api.models.Promo
import com.solvirel.api.models.PromoLabel
import com.solvirel.api.models.TypedLabel
import com.solvirel.api.models.legacy.CollectionLegacy
import com.solvirel.app.SolvirelApp
import com.solvirel.app.build.BuildConfig
import com.solvirel.app.features.DevSettings
import com.solvirel.app.library.LibraryFragment.LibraryMode

import app.util.collections.containsAny

import app.injection2.Log
import app.injection2.UserManager

import app.discovery.events.Injector

import downloadstate.OfflineManager

import app.library.filter.LibraryFilter

import util.Connectivity
import app.util3.DocUtils
import app.util3.PreferencesUtil
import app.util3.TextUtils2
import util.DocumentUtils

import javax.inject.Inject

import app.library2.addEmptyStateModule
import pages.ListPage

/**
 * page decides both the item module type and which aux flags items get. documentList is read fresh
 * by every page method, so reassigning it changes later pages only. contentTypes, interests and
 * catalogTiers feed only the top-charts filter module, and filteredDocuments feeds only the doc
 * count module.
 */
class LibraryModuleFactory(
    private val page: ListPage,
    var documentList: List<Document>,
    private val contentTypes: List<ContentType>? = null,
    private val interests: List<Interest2>? = null,
    private val catalogTiers: List<CatalogTier>? = null,
    private var filteredDocuments: List<Document>? = null,
) {
    /**
     * lateinit, so reading it before init's inject call throws
     * UninitializedPropertyAccessException; buildAuxData and both applyFilters calls in
     * getTellaFenPage depend on it.
     */
    @Inject
    lateinit var solvirelDownloadManager: OfflineManager

    /**
     * Default preferences holding the "library_available_soon_doc_ids" entry, read and rewritten
     * by updateAvailableSoonDocs.
     */
    private val preferences: SharedPreferences = PreferencesUtil.getDefaultPreferences()
    /**
     * Captured once at construction, so throttle checks in updateAvailableSoonDocs use this
     * snapshot, while the crosslink banner check in getTellaFenPage asks UserManager again on each
     * call.
     */
    private val userAccountInfo = UserManager.getInstance().accountInfo
    /**
     * Grows across getTellaFenPage calls and is never cleared; buildAuxData matches items against
     * it with contains, so Document equality decides the indicator.
     */
    private val availableSoonDocs: MutableList<Document>

    /**
     * Injection happens here, before any page method can run. solvirelDownloadManager is used by the
     * filters and by every item's aux data.
     */
    init {
        // Must run before availableSoonDocs is touched by any page method, and before any
        // applyFilters or buildAuxData call reads solvirelDownloadManager.
        Injector.getComponent().inject(this)
        availableSoonDocs = ArrayList()
    }

    // Marks stored "available soon" documents that are no longer throttled and drops their ids from the preferences
    private fun updateAvailableSoonDocs(allDocs: List<Document>) {

        // With no stored entry there is nothing to transition, and returning here also avoids
        // writing an empty entry back.
        if (!preferences.contains("library_available_soon_doc_ids")) {
            return
        }

        val availableSoonDocIdsStr = preferences.getString("library_available_soon_doc_ids", "")
        // The parsed ids go into a set so membership tests and removals below are direct.
        // Duplicate ids collapse into one entry.
        val availableSoonDocIds = HashSet(TextUtils2.parseIntList(availableSoonDocIdsStr))

        val transitioningDocs = ArrayList<Document>()
        // Only documents present in the given list can transition. Stored ids whose document is
        // absent or still throttled stay in the set and are written back below.
        for (doc in allDocs) {
            if (availableSoonDocIds.contains(doc.serverId)
                && !DocUtils.isThrottled(userAccountInfo, doc)) {
                transitioningDocs.add(doc)
            }
        }

        // Each transitioned document is remembered for the indicator flag and its id leaves the
        // stored set, so it is reported only once.
        for (transitioningDoc in transitioningDocs) {
            Log.debugWithTag("ClientModulesFactory", transitioningDoc.title + " transitioned from throttled to un-throttled")
            availableSoonDocs.add(transitioningDoc)
            availableSoonDocIds.remove(transitioningDoc.serverId)
        }

        // Example: stored ids {12, 40}, with document 12 present and unthrottled and 40 absent.
        // Then 12 joins availableSoonDocs and the entry is rewritten holding only 40. If both had
        // transitioned, the key would be removed and the next call would return early at the
        // contains check.
        if (availableSoonDocIds.isEmpty()) {
            Log.debugWithTag("ClientModulesFactory", "remove Prefs.LIBRARY_AVAILABLE_SOON_DOC_IDS")
            preferences.edit().remove("library_available_soon_doc_ids").apply()
        } else {
            Log.debugWithTag("ClientModulesFactory", "update Prefs.LIBRARY_AVAILABLE_SOON_DOC_IDS")
            val docIds = ArrayList(availableSoonDocIds)
            preferences.edit().putString("library_available_soon_doc_ids", TextUtils2.joinIntList(docIds)).apply()
        }
    }

    /**
     * Reads a separately named preferences file, not the default preferences above. Any stored
     * long above zero counts as dismissed, and the 0 default means the banner was never dismissed.
     */
    private fun hasDismissedCollectionMigrationBanner(): Boolean {
        return PreferencesUtil.getPreferences("solvirel_preferences")
            .getLong("has_dismissed_collection_migration_banner_SAVED_TITLES_TAB", 0) > 0
    }

    /**
     * Holds at most the filter module, and only when page is TOP_CHARTS; any other page yields an
     * empty compilation.
     */
    fun getTopChartsPage(): DiscoverCompilation {
        val modules = mutableListOf<DiscoverModule>()

        if (ListPage.TOP_CHARTS == page) {
            modules.addAll(createTopChartsFilterModules())
        }

        return DiscoverCompilation(modules.toTypedArray(), null)
    }

    /**
     * Module order is the dunning promo (only while dunning), then the sort filter (only when
     * sortType is given, stored as the enum name), then one item per document, or a single
     * empty-state module when documentList is empty.
     */
    fun getInterestListPage(sortType: ApiRequest.InterestDocumentsRequest.SortType?): DiscoverCompilation {
        val modules = mutableListOf<DiscoverModule>()

        if (UserManager.getInstance().isDunning) {
            modules.add(createDunningPromo())
        }

        if (sortType != null) {
            val interestListFilterModule = DiscoverModule().apply {
                type = "client_interest_list_filter"
                auxData = mapOf("sort_type" to sortType.name)
            }
            modules.add(interestListFilterModule)
        }

        if (documentList.isNotEmpty()) {
            modules.addAll(createDocumentModules())
        } else {
            val emptyStateModule = DiscoverModule().apply {
                type = "empty_state"
                title = SolvirelApp.getInstance().getString(R.string.interest_documents_empty_state_title)
            }
            modules.add(emptyStateModule)
        }

        return DiscoverCompilation(modules.toTypedArray(), null)
    }

    /**
     * Main library page. Module order is the dunning promo, the filters module, an optional cached
     * throttled module, the doc count module, then items or the empty state, then an optional
     * throttled banner. The crosslink banner, when shown, is inserted at the very front.
     */
    fun getTellaFenPage(
        libFilters: List<LibraryFilter>,
        mode: LibraryMode,
        selectedDocs: List<Document>,
        searchQuery: String,
        cachedThrottledModule: DiscoverModule?,
    ): DiscoverCompilation {

        val modules = mutableListOf<DiscoverModule>()

        // The pair from splitThrottled is destructured through the androidx.core.util component
        // functions. A mutable copy is passed, so documentList itself is not handed over.
        val (allDocs, throttledDocs) = DocUtils.splitThrottled(documentList.toMutableList())

        // Must run before any createDocumentModule call below, so freshly transitioned documents
        // get list_item_available_indicator on this same page.
        updateAvailableSoonDocs(allDocs)

        if (UserManager.getInstance().isDunning) {
            modules.add(createDunningPromo())
        }

        // The download manager is passed so filters can consult download state.
        val allDocsFiltered = LibraryFilter.applyFilters(libFilters, allDocs, solvirelDownloadManager)

        Log.debugWithTag(
            "ClientModulesFactory",
            "filteredDocs = " + allDocsFiltered.size + "; allDocs = " + allDocs.size
        )

        // The filters module carries the unfiltered unlocked documents, so the filter UI sees the
        // full set rather than the currently filtered subset.
        val filtersModule = DiscoverModule().apply {
            type = "client_saved_titles_filters"
            setDocuments(allDocs.toTypedArray())
        }

        modules.add(filtersModule)

        // The cached throttled module is reused only when none of the listed type filters is
        // active, and only if it still holds documents. It lands right after the filters module.
        if (!libFilters.containsAny(
                LibraryFilter.BOOKS,
                LibraryFilter.DOCUMENTS,
                LibraryFilter.AUDIOBOOKS,
                LibraryFilter.DOCUMENTS
            )
        ) {
            cachedThrottledModule?.let {
                if (it.getDocuments().isNotEmpty()) {
                    modules.add(it)
                }
            }
        }

        val throttledDocsFiltered = LibraryFilter.applyFilters(libFilters, throttledDocs, solvirelDownloadManager)

        // True for a search where nothing unlocked matched but some locked documents did; the
        // count and item list then switch to the locked matches.
        val isTitleSearchWithNoResults =
            !throttledDocsFiltered.isEmpty() &&
                    allDocsFiltered.isEmpty() &&
                    mode == LibraryMode.SEARCH

        val isEmptyUnlockedDocState = allDocsFiltered.isEmpty()
        // Passed to addDocCountModule, which then carries no documents. Nothing unlocked matched,
        // yet locked documents did.
        val isEmptyLockedDocState = allDocsFiltered.isEmpty() && throttledDocsFiltered.isNotEmpty()

        // Example: searching with 0 unlocked and 3 locked matches gives a count of 3. Outside
        // search mode the same filter result gives a count of 0 and leads to the empty state.
        val filteredDocCount = if (isTitleSearchWithNoResults) {
            throttledDocsFiltered.size
        } else {
            allDocsFiltered.size
        }

        addDocCountModule(
            modules,
            filteredDocCount,
            throttledDocs,
            isEmptyLockedDocState
        )

        // Locked matches are never rendered in bulk edit mode, whatever mode is active.
        if (isTitleSearchWithNoResults) {
            for (unlockedDoc in throttledDocsFiltered) {
                val module = createDocumentModule(
                    unlockedDoc,
                    false,
                    selectedDocs.contains(unlockedDoc)
                )
                modules.add(module)
            }
        } else if (!isEmptyUnlockedDocState) {
            for (unlockedDoc in allDocsFiltered) {
                modules.add(
                    createDocumentModule(
                        unlockedDoc,
                        mode == LibraryMode.BULK_EDIT,
                        selectedDocs.contains(unlockedDoc)
                    )
                )
            }
        } else {
            // The empty state receives the search flag, the query, the locked-only flag and the
            // locked matches.
            addEmptyStateModule(
                modules,
                DiscoverModule.ModuleType.client_library_empty_state,
                mode == LibraryMode.SEARCH,
                searchQuery,
                isEmptyLockedDocState,
                throttledDocsFiltered
            )
        }

        // Example: 5 unlocked matches plus 1 locked match appends the banner, while 4 unlocked
        // matches do not. The banner lists every throttled document, not only the filtered ones.
        val shouldShowThrottledBanner = allDocsFiltered.size >= 5 && !throttledDocsFiltered.isEmpty()
        if (shouldShowThrottledBanner) {
            addThrottledModule(modules, throttledDocs)
        }

        val isFeatureFlagCollectionsBannerOn = DevSettings.Features.forceLibraryCrossLinkBannerModule.isOn
        val isUserCrossLinkBannerOn = UserManager.getInstance().accountInfo?.shouldShowCrosslinkBannerFor(
            "saved_content"
        )

        // The feature flag bypasses the account setting, but a stored dismissal hides the banner
        // either way. A null accountInfo leaves the account flag null, which counts as off.
        val shouldShowCollectionsMigrationBanner:Boolean = if(isFeatureFlagCollectionsBannerOn) {
            !hasDismissedCollectionMigrationBanner()
        } else {
            isUserCrossLinkBannerOn == true && !hasDismissedCollectionMigrationBanner()
        }

        if (shouldShowCollectionsMigrationBanner) {

            val collectionsCrossLinkModule = DiscoverModule().apply {
                type = "client_library_crosslink_banner"
                // The subtitle string depends on whether the build targets Google Play. It must be
                // assigned before title, because title is formatted with it as an argument.
                subtitle = SolvirelApp.getInstance().getString(
                    if (BuildConfig.isGooglePlay()) R.string.collections_crosslink_banner_subtitle_android
                    else R.string.collections_crosslink_banner_subtitle
                )
                title = SolvirelApp.getInstance().getString(
                    R.string.collections_crosslink_banner_title,
                    subtitle
                )

                auxData = mapOf(
                    "referrer" to CrosslinkReferrer.SAVED_TITLES_TAB,
                    "tab" to CrosslinkTab.TITLES
                )
            }
            // Inserted at index 0, so although it is built last it comes before the dunning promo
            // and the filters module.
            modules.add(0, collectionsCrossLinkModule)
        }

        return DiscoverCompilation(modules.toTypedArray(), null)
    }

    /**
     * On TOP_CHARTS only book and audiobook items are produced, and isBulkEdit and selectedDocs
     * are ignored. Every other page yields one item per document.
     */
    fun getDocumentListPage(
        isBulkEdit: Boolean = false,
        selectedDocs: List<Document> = emptyList()
    ): DiscoverCompilation {

        val modules = mutableListOf<DiscoverModule>()
        if (ListPage.TOP_CHARTS == page) {
            modules.addAll(createTopChartsDocumentModules())
        } else {
            modules.addAll(createDocumentModules(isBulkEdit, selectedDocs))
        }

        return DiscoverCompilation(modules.toTypedArray(), null)
    }

    /**
     * One module carrying the whole documentList, with no per-document items or aux flags.
     */
    fun getFollowingRecentsPage(): DiscoverCompilation {
        val recentDocuments = DiscoverModule().apply {
            type = "client_library_following_recents"
            setDocuments(documentList.toTypedArray())
        }

        return DiscoverCompilation(listOf(recentDocuments).toTypedArray(), null)
    }

    fun getCollectionPage(collection: CollectionLegacy): DiscoverCompilation {
        return DiscoverCompilation(createHeroListModules(collection).toTypedArray(), null)
    }

    /**
     * Affects only the documents of later doc count modules. Passing null restores the fallback to
     * the locked documents.
     */
    fun updateFilteredDocuments(documents: List<Document>?) {
        filteredDocuments = documents
    }

    /**
     * The module's documents are empty in the locked-only empty state. Otherwise they are
     * filteredDocuments when set, or else every locked document. doc_count is docCount as a
     * string, so it can differ from the array length.
     */
    private fun addDocCountModule(
        discoverModules: MutableList<DiscoverModule>,
        docCount: Int,
        allLockedDocs: List<Document>,
        containsEmptyModule: Boolean,
    ) {
        val module = DiscoverModule()
        module.type = "client_library_doc_count"
        val documentArray: Array<Document>
        if (containsEmptyModule) {
            documentArray = emptyList<Document>().toTypedArray()

        } else {
            if (filteredDocuments != null) {
                documentArray = filteredDocuments?.toTypedArray() ?: allLockedDocs.toTypedArray()
            } else {
                documentArray = allLockedDocs.toTypedArray()
            }
        }

        module.setDocuments(documentArray)
        module.auxData = mapOf(
            "doc_count" to docCount.toString()
        )
        discoverModules.add(module)
    }

    /**
     * Always carries every throttled document passed in, regardless of active filters.
     */
    private fun addThrottledModule(
        discoverModules: MutableList<DiscoverModule>,
        allThrottledDocs: List<Document>,
    ) {
        val module = DiscoverModule()
        module.type = "client_library_throttled"
        module.setDocuments(allThrottledDocs.toTypedArray())
        discoverModules.add(module)
    }

    private fun createDocumentModule(
        document: Document,
        isBulkEdit: Boolean,
        isSelected: Boolean
    ): DiscoverModule {
        val module = DiscoverModule()

        // The library-family pages share one item type. Other pages choose by content, and the
        // article check runs before the podcast check, so a document passing both becomes an
        // article item.
        val moduleType = when (page) {

            ListPage.LIBRARY,
            ListPage.LIBRARY_TAB,
            ListPage.HISTORY_TAB,
            ListPage.USER_COLLECTION,
            ListPage.FOLLOWING_TAB -> {
                ModuleType.client_library_list_item
            }
            else -> {
                if (document.isArticle) {
                    ModuleType.client_article_list_item
                } else if (document.isPodcastEpisode){
                    ModuleType.client_podcast_episode_list_item
                }else {
                    ModuleType.client_document_list_item
                }
            }
        }

        // The enum constant's name becomes the module type string.
        module.type = moduleType.name

        document.let { module.setDocuments(arrayOf(it)) }
        document.let { module.setInterests(it.interests) }
        module.auxData = buildAuxData(document, isBulkEdit, isSelected)
        return module
    }

    /**
     * Every flag value is "true", and a missing key means off. LIBRARY and LIBRARY_TAB add
     * confirm_unsave, which HISTORY_TAB and EDITORIAL_LIST lack. USER_COLLECTION and FOLLOWING_TAB
     * fall into the else branch and get only the download and connectivity flags.
     */
    private fun buildAuxData(document: Document, isBulkEdit: Boolean, isSelected: Boolean): HashMap<String, String> {
        val map:HashMap<String, String> = hashMapOf()

        when (page) {
            ListPage.LIBRARY,
            ListPage.LIBRARY_TAB,
            ListPage.HISTORY_TAB,
            ListPage.EDITORIAL_LIST -> {

                if (availableSoonDocs.contains(document)) {
                    putTrueFlags(map, "list_item_available_indicator")
                }
                if (DocumentUtils.canManageOffline(document)) {
                    putTrueFlags(map, "list_item_manage_offline")
                }

                putTrueFlags(map, "list_item_reading_progress")
                if (page == ListPage.LIBRARY || page == ListPage.LIBRARY_TAB) {
                    putTrueFlags(map, "confirm_unsave")
                }

                putTrueFlags(map,
                    "list_item_overflow_menu",
                    "list_item_about",
                    "list_item_add_to_list",
                    "list_item_remove_from_library",
                    "list_item_mark_finished_unfinished"
                )

                // The selected flag is set only alongside bulk edit mode; a selected document
                // outside bulk edit gets neither flag.
                if (isBulkEdit) {
                    putTrueFlags(map, "list_item_bulk_edit_mode")
                    if (isSelected) {
                        putTrueFlags(map, "list_item_selected_in_bulk_edit")
                    }
                }
            }
            ListPage.AVAILABLE_SOON -> {
                putTrueFlags(map,
                    "list_item_overflow_menu",
                    "list_item_start_preview",
                    "list_item_add_to_list",
                    "list_item_remove_from_library"
                )
            }
            else -> Log.warningWithTag("ClientModulesFactory", "No page available")
        }

        // Set for any page and evaluated when the item is built, so connectivity or download
        // changes show only after the page is rebuilt.
        if (solvirelDownloadManager.isCompleted(document.serverId)) {
            putTrueFlags(map, "list_item_is_downloaded")
        }

        if (Connectivity.isConnected()) {
            putTrueFlags(map, "list_item_has_connectivity")
        }
        return map
    }

    private fun putTrueFlags(map: HashMap<String, String>, vararg moduleNames: String) {
        // A name given twice just rewrites the same "true" entry.
        moduleNames.forEach { map[it] = "true" }
    }

    /**
     * Selection is found with contains, so Document equality decides which items are marked
     * selected.
     */
    private fun createDocumentModules(
        isBulkEdit: Boolean = false,
        selected: List<Document> = emptyList()
    ): ArrayList<DiscoverModule> {
        val modules = ArrayList<DiscoverModule>()
        for (document in documentList) {
            modules.add(createDocumentModule(document, isBulkEdit, selected.contains(document)))
        }

        return modules
    }

    /**
     * Documents that are neither audiobooks nor books are logged and skipped, so the result can be
     * shorter than documentList.
     */
    private fun createTopChartsDocumentModules(): List<DiscoverModule> {
        val modules = mutableListOf<DiscoverModule>()

        for (document in documentList) {
            val docModule = DiscoverModule()
            if (document.isAudioBook || document.isBook) {
                docModule.type = "client_top_charts_document"
                docModule.setDocuments(arrayOf(document))
                modules.add(docModule)
            } else {
                Log.infoWithTag(
                    "ClientModulesFactory",
                    "generateTopChartsDocumentModules with illegal type "
                            + document.getDocumentType() + "; document id " + document.serverId
                )
            }
        }

        return modules
    }

    /**
     * Returns no module only when all three lists are null or empty. Otherwise it returns one
     * module, with an empty array standing in for any missing list.
     */
    private fun createTopChartsFilterModules(): List<DiscoverModule> {
        val modules = mutableListOf<DiscoverModule>()

        if (contentTypes.isNullOrEmpty() && interests.isNullOrEmpty() && catalogTiers.isNullOrEmpty()) {
            return modules
        }

        val module = DiscoverModule().apply {
            type = "client_top_charts_filter"
            setContentTypes(this@LibraryModuleFactory.contentTypes?.toTypedArray() ?: emptyArray())
            setInterests(this@LibraryModuleFactory.interests?.toTypedArray() ?: emptyArray())
            setCatalogTiers(this@LibraryModuleFactory.catalogTiers?.toTypedArray() ?: emptyArray())
        }

        modules.add(module);

        return modules
    }

    /**
     * The hero module comes first. Each document item also carries the collection, and an empty
     * documentList yields a collection empty-state module instead.
     */
    private fun createHeroListModules(collection: CollectionLegacy): List<DiscoverModule> {
        val collectionDetailModules = mutableListOf<DiscoverModule>()
        val heroListModule = DiscoverModule().apply {
            type = "client_hero_list"
            collections = arrayOf(collection)
        }
        collectionDetailModules.add(heroListModule)

        if (documentList.isNotEmpty()) {
            val docModules = createDocumentModules()
            for (module in docModules) {
                module.collections = arrayOf(collection)
            }
            collectionDetailModules.addAll(docModules)
        } else {
            val emptyStateModule = DiscoverModule().apply {
                type = "client_collection_empty_state"
            }
            collectionDetailModules.add(emptyStateModule)
        }

        return collectionDetailModules
    }

    companion object {
        @JvmStatic
        fun createPromo(): DiscoverModule {

            // Banner alignment follows the dev setting, where only the exact choice "Left-aligned"
            // selects left alignment and any other value gives center alignment. The promo has two
            // labels and no buttons.
            val promoModule = DiscoverModule().apply {
                type = "promo"
                promos = arrayOf(
                    Promo(
                        if (DevSettings.Features.showFakeDynamicBanner.choice == "Left-aligned") {
                            "left_aligned_dynamic_banner"
                        } else {
                            "center_aligned_dynamic_banner"
                        },
                        arrayOf(
                            PromoLabel(
                                PromoLabel.LabelType.TITLE.type,
                                "Lorem Ipsum",
                                "spl_color_mobile_text_primary",
                            ),
                            PromoLabel(
                                PromoLabel.LabelType.SUBTITLE.type,
                                "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Donec nulla sem, egestas et eleifend id, ultricies sit amet magna. ",
                                "spl_color_mobile_text_tertiary",
                            ),

                            ),
                        emptyArray(),
                        0,
                        true,
                        "spl_color_mobile_background_infonotification",
                        null,
                        "https://help.example/hc/en-us/articles/18204253589396",
                        null
                    )
                )
            }
            return promoModule;
        }


        @JvmStatic
        fun createDunningPromo(): DiscoverModule {
            val context = SolvirelApp.getInstance()

            // One title label and one button, whose type is "update_cc_details".
            val promoDiscoverModule = DiscoverModule().apply {
                type = "promo"
                promos = arrayOf(
                    Promo(
                        "dunning",
                        arrayOf(
                            PromoLabel(
                                PromoLabel.LabelType.TITLE.type,
                                context.getString(R.string.dunning_banner_title),
                            )
                        ),
                        arrayOf(
                            TypedLabel(
                                "update_cc_details",
                                context.getString(R.string.dunning_banner_button_title)
                            )
                        ),
                    )
                )
            }
            return promoDiscoverModule
        }

        @JvmStatic
        fun createGarleRoPromo(document: Document): DiscoverModule {

            val context = SolvirelApp.getInstance()
            // The file-type string is formatted into the title text.
            val filetypeString = context.getString(R.string.mt_banner_file_type)

            val mtTitle = context.getString(R.string.mt_banner_background_title, filetypeString)
            val mtType = "manual_transition"
            val mtLabels = emptyArray<TypedLabel>()

            // The module type and the promo type are both "manual_transition". The promo has no
            // buttons, and the module carries the given document.
            val promoDiscoverModule = DiscoverModule().apply {
                type = "manual_transition"
                promos = arrayOf(
                    Promo(
                        mtType,
                        arrayOf(
                            PromoLabel(
                                PromoLabel.LabelType.TITLE.type,
                                mtTitle,
                            )
                        ),
                        mtLabels,
                    )
                )
                setDocuments(listOf(document).toTypedArray())
            }
            return promoDiscoverModule
        }

        fun createReadFreeInterestPromo(): DiscoverModule {
            val context = SolvirelApp.getInstance()

            // Same promo content as createReadFreePromo; only the module type differs.
            val readFreeModule = DiscoverModule().apply {
                type = "client_read_free_promo_interest_hardcode"
                promos = arrayOf(
                    Promo(
                        "read_free",
                        arrayOf(
                            PromoLabel(
                                PromoLabel.LabelType.TITLE.type,
                                context.getString(R.string.auth_bar_read_free_promo),
                            )
                        ),
                        arrayOf(
                            TypedLabel(
                                "read_free",
                                context.getString(R.string.auth_bar_read_free_button),
                            )
                        ),
                    )
                )
            }
            return readFreeModule
        }

        @JvmStatic
        fun createReadFreePromo(): DiscoverModule {
            val context = SolvirelApp.getInstance()

            // One title label and one button, both using the "read_free" type.
            val readFreeModule = DiscoverModule().apply {
                type = "client_read_free_promo"
                promos = arrayOf(
                    Promo(
                        "read_free",
                        arrayOf(
                            PromoLabel(
                                PromoLabel.LabelType.TITLE.type,
                                context.getString(R.string.auth_bar_read_free_promo),
                            )
                        ),
                        arrayOf(
                            TypedLabel(
                                "read_free",
                                context.getString(R.string.auth_bar_read_free_button),
                            )
                        ),
                    )
                )
            }
            return readFreeModule
        }
    }
}
