package app.data.review

import app.account.AccountRepository
import app.analytics.AnalyticsTracker
import app.api.ApiCredentials
import app.api.ApiService
import app.bookmarks.BookmarksClient
import app.cache.AccountClient
import app.cache.CacheClient
import app.credentials.AccountCredentialsStore
import app.data.AppRepository
import app.docs.DocumentsClient
import app.data.dao.LibraryDao
import app.data.dao.PreferenceStore
import app.experiments.ExperimentOverrides
import app.experiments.ExperimentRegistry
import app.interests.InterestsSource
import app.interests.SectionsSource
import app.library.LibraryRepository
import app.mapping.AccountManager
import app.mapping.AnalyticsClient
import app.mapping.EntitlementRepository
import app.mapping.NetworkMonitor
import app.mapping.NotificationsRepository
import app.mapping.PreferencesRepository
import app.mapping.SettingsStore
import app.mapping.toCarouselEntity
import app.mapping.toCarouselRecommendation
import app.mapping.toContentTypeModule
import app.mapping.toEditorialBlurbModule
import app.mapping.toHeaderModule
import app.mapping.toInterest
import app.mapping.toInterestModule
import app.mapping.toInterestsModule
import app.mapping.toLinkModule
import app.mapping.toPromoRecommendation
import app.mapping.toRecommendationTile
import app.mapping.toRecommendationsList
import app.mapping.toSectionOrSubsection
import app.mapping.toSectionOrSubsectionLegacy
import app.mapping.toThemedModule
import app.mapping.toTypedModule
import app.mapping.toUserModule
import app.model.DefaultModuleList
import app.model.PlanTier
import app.model.PlanVersion
import app.model.PromoDrawerModuleListEntity
import app.model.SessionSnapshot
import app.network.NetworkRequester
import app.packages.PackageManagerRepository
import app.preferences.PreferencesHelper
import app.reader.errors.DataException
import app.readinglist.ReadingListSource
import app.sections.AuthClient
import app.sections.SectionsClient
import app.subscription.isLegacy
import app.subscription.toSnapshot
import app.sync.SyncRepository
import com.solvirel.api.models.DiscoverCompilation
import com.solvirel.api.models.DiscoverModule
import com.solvirel.api.models.PromoDrawerModulesResponse
import kotlin.coroutines.CoroutineContext
import pp.D_2

/**
 * Maps discover and promo drawer responses into module models, and routes failures from storage
 * and auth calls through handleError with DataException as the error class.
 */
class ReviewRepository(
    private val moduleRepository: ApiService,
    private val discoverModuleRepository: ApiCredentials,
    private val readingListRepository: ReadingListSource,
    private val documentsRepository: LibraryDao,
    private val downloadsStore: PreferenceStore,
    private val interestsRepository: InterestsSource,
    private val experimentRegistry: ExperimentRegistry,
    private val sectionsRepository: SectionsSource,
    private val analyticsTracker: AnalyticsTracker,
    private val settingsStore: SettingsStore,
    private val entitlementRepository: EntitlementRepository,
    private val notificationsRepository: NotificationsRepository,
    private val analyticsClient: AnalyticsClient,
    private val preferencesHelper: PreferencesHelper,
    private val preferencesRepository: PreferencesRepository,
    private val networkRequester: NetworkRequester,
    private val bookmarksClient: BookmarksClient,
    private val cacheClient: CacheClient,
    private val accountClient: AccountClient,
    private val sectionsClient: SectionsClient,
    private val accountManager: AccountManager,
    private val authClient: AuthClient,
    private val documentsClient: DocumentsClient,
    private val networkMonitor: NetworkMonitor,
    private val backgroundContext: CoroutineContext,
    private val accountRepository: AccountRepository,
    private val accountCredentialsStore: AccountCredentialsStore,
    private val experimentOverrides: ExperimentOverrides,
    private val libraryRepository: LibraryRepository,
    private val packageManagerRepository: PackageManagerRepository,
    private val syncRepository: SyncRepository,
    private val events: D_2<*>,
) : AppRepository {

    private var sessionSnapshot: SessionSnapshot? = null

    companion object

    /**
     * Builds the model for a [DiscoverModule] according to its type.
     * Modules of an unknown or missing type get a generic model.
     * @param module The [DiscoverModule] containing the payload.
     * @return Discover module.
     */

    private suspend fun buildDiscoverModuleTypeSafe(module: DiscoverModule): Any {
        // Types are matched as exact strings, so a null type or any spelling not listed here falls
        // through to toTypedModule.
        val response = when (module.type) {
            "deep_link" -> {
                // Inside the initializer, module still refers to the parameter; the local only
                // shadows it after this line.
                val module = toLinkModule(module)
                module
            }

            "interest_list" -> {
                // Only the first interest is used, and an empty interests list throws
                // IndexOutOfBoundsException here.
                val interest = toInterest(module.interests[0])
                val moduleservice = toInterestModule(module, interest)
                moduleservice
            }

            "document_carousel" -> {
                // Details are fetched one document at a time in list order, so five documents mean
                // five sequential suspending calls. An empty list yields a carousel with no
                // snapshots.
                val snapshotModelList = module.documents.map { info2 ->
                    toSnapshot(
                        fetchDocumentDetails(info2.serverId),
                        info2.analyticsId
                    )
                }
                val carouselEntity = toCarouselEntity(module, snapshotModelList)
                carouselEntity
            }

            "hero_issue" -> {
                // Only the first document is read, and an empty documents list throws before any
                // fetch.
                val snapshotModel = toSnapshot(
                    fetchDocumentDetails(module.documents[0].serverId),
                    module.documents[0].analyticsId
                )
                val recommendation = toPromoRecommendation(module, snapshotModel)
                recommendation
            }

            "hero_publication" -> {
                // Only plans v2 accounts get a tier: unlimited unless the current plan is a legacy one.
                val planTier = if (getSessionManager()?.planEligibility == PlanVersion.PLANS_V2) {
                    // The session is read a second time here rather than reusing the eligibility
                    // check's value.
                    val currentPlan = getSessionManager()?.membershipInfo?.currentPlan
                    // A missing current plan counts as non-legacy. With PLANS_V2 and no plan the
                    // tier is UNLIMITED, with PLANS_V2 and a legacy plan it is null, and with any
                    // other eligibility it is null.
                    val planTier = if (currentPlan == null || !isLegacy(currentPlan)) {
                        PlanTier.UNLIMITED
                    } else {
                        null
                    }
                    planTier
                } else {
                    null
                }
                val moduleMember = toUserModule(module, planTier)
                moduleMember
            }

            "hero_content" -> {
                val compilationContentType = toContentTypeModule(module)
                compilationContentType
            }

            "interest_section_header" -> {
                val moduleWithHeader = toSectionOrSubsection(module)
                moduleWithHeader
            }

            "conversational_recommendation" -> {
                // Uses the first document only, so an empty documents list throws.
                val compilationRecommendation = toRecommendationTile(
                    module,
                    toSnapshot(
                        fetchDocumentDetails(module.documents[0].serverId),
                        module.documents[0].analyticsId
                    )
                )
                val recommendation = compilationRecommendation
                recommendation
            }

            "themas_carousel_large" -> {
                val responseModule = toThemedModule(module)
                responseModule
            }

            "article" -> {
                // The parameter is still what is passed here, because the new local is not in
                // scope until its initializer finishes.
                val module = toCarouselRecommendation(
                    module,
                    toSnapshot(
                        fetchDocumentDetails(module.documents[0].serverId),
                        module.documents[0].analyticsId
                    )
                )
                module
            }

            "interests_carousel_large" -> {
                // Every interest is converted, so an empty list gives a module with no interests
                // rather than an error.
                val interestEntityList = module.interests.map { interest ->
                    toInterest(interest)
                }
                val moduleCreator = toInterestsModule(module, interestEntityList)
                moduleCreator
            }

            "interest_view_all" -> {
                val module = toHeaderModule(module)
                module
            }

            "issue_list" -> {
                // Documents are fetched sequentially in list order, one call per entry.
                val snapshotModelList = module.documents.map { info2 ->
                    toSnapshot(fetchDocumentDetails(info2.serverId), info2.analyticsId)
                }
                val module = toRecommendationsList(module, snapshotModelList)
                module
            }

            "featured_document" -> {
                // Only the first document feeds the blurb, and an empty documents list throws.
                val snapshotModel = toSnapshot(
                    fetchDocumentDetails(module.documents[0].serverId),
                    module.documents[0].analyticsId
                )
                val editorialBlurbModule = toEditorialBlurbModule(module, snapshotModel)
                editorialBlurbModule
            }

            "section_header" -> {
                val sectionOrHeader = toSectionOrSubsectionLegacy(module)
                sectionOrHeader
            }

            else -> toTypedModule(module)
        }
        return response
    }

    /**
     * Constructs a [DefaultModuleList] from the [DiscoverCompilation].
     */

    private suspend fun loadDiscoverModuleCompilation(compilation: DiscoverCompilation): DefaultModuleList {
        val compilationId = compilation.compilationId
        val modules = loadDiscoverModules(compilation.discoverModules)
        return DefaultModuleList(modules, compilationId)
    }

    /**
     * Constructs a [PromoDrawerModuleListEntity] from the [PromoDrawerModulesResponse].
     */

    private suspend fun buildPromoDrawerModulesResponse(response: PromoDrawerModulesResponse): PromoDrawerModuleListEntity {
        val compilationId = response.compilationId
        val modules = loadDiscoverModules(response.discoverModules)
        // A null promoType throws NullPointerException here. Modules are already loaded at this
        // point, so their fetches still run before the failure.
        val promoType = response.promoType!!
        val promoId = response.promoId
        return PromoDrawerModuleListEntity(modules, compilationId, promoId, promoType)
    }

    override fun setAutoDownload(value: Boolean) {
        val errorClass = DataException::class
        try {
            downloadsStore.setAutoDownload(value)
        } catch (e: Exception) {
            handleError(e, errorClass)
        }
    }

    override suspend fun fetchUserProfile(): String {
        val errorClass = DataException::class
        try {
            return authClient.fetchUserSettings()
        } catch (e: Exception) {
            // This function must return a String, so handleError has to be typed as returning
            // Nothing for this branch to compile. The branch therefore always ends in an
            // exception, never a value.
            handleError(e, errorClass)
        }
    }
}
