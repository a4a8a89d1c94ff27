/*
 * Builds the DiscoverCompilation behind the annotations list of the library notebook tab.
 * buildItems keeps the annotations whose type matches any selected filter type and pairs each one
 * with its document. It then emits a filters module followed by one list-item module per
 * annotation, or by an empty-state module when nothing qualifies. A crosslink banner goes in front
 * when the account flag or a dev setting asks for it and no dismissal is stored in preferences.
 * The builder keeps no state between calls and only reads strings from the Resources it is given.
 */
package app.library2

import android.content.res.Resources
import annotation.bridge.AnnotationMapper
import annotation.bridge.LocalAnnotation
import app.annotations2.AnnotationType2
import app.annotations2.LibraryAnnotationsViewModel
import app.injection2.UserManager
import app.model.LibraryTab
import app.model.Referrer
import app.resources.AppResourceIds
import app.util3.PreferencesUtil
import com.solvirel.api.models.DiscoverCompilation
import com.solvirel.api.models.DiscoverModule
import com.solvirel.api.models.Document
import com.solvirel.app.build.BuildConfig
import com.solvirel.app.features.DevSettings

class AnnotationListBuilder(
    private val resources: Resources
) {
    fun buildItems(
        annotations: List<LocalAnnotation>,
        documents: Map<Int, Document>,
        filterTypes: List<AnnotationType2>,
        mode: LibraryAnnotationsViewModel.SearchMode,
        searchQuery: String,
        isCrosslinkingStateObtained: Boolean
    ): DiscoverCompilation {
        // Lazy so the filter only runs if the condition below reaches it; NONE skips locking
        // because the value is only read within this call.
        val filteredAnnotations = lazy(LazyThreadSafetyMode.NONE) {
            annotations.filter { annotation ->
                filterTypes.any { it.matches(annotation.type) }
            }
        }

        val modules = mutableListOf<DiscoverModule>()

        // Parses as (annotations and filtered annotations both non-empty) or crosslinking state
        // obtained. Once that state is obtained, this branch wins even when the filter leaves
        // nothing, which yields only the filters module.
        if (annotations.isNotEmpty() && filteredAnnotations.value.isNotEmpty() || isCrosslinkingStateObtained) {
            modules.add(notebookFiltersItem())
            modules += filteredAnnotations.value.map { annotation ->
                annotationListItem(annotation, documents[annotation.documentId]?.let { listOf(it) } ?: run {
                    val document = Document()
                    document.serverId = annotation.documentId
                    document.documentType = "unknown_doc_type"
                    listOf(document)
                })
            }
        } else {
            // Both branches add the filters module first, so it is present whether or not any
            // annotation matches.
            modules.add(notebookFiltersItem())
            addEmptyStateModule(
                modules,
                DiscoverModule.ModuleType.client_library_annotations_empty_state,
                mode == LibraryAnnotationsViewModel.SearchMode.SEARCH,
                searchQuery
            )
        }

        val accountInfo = UserManager.getInstance().accountInfo
        if ((accountInfo != null && accountInfo.shouldShowCrosslinkBannerFor("annotations") || DevSettings.Features.forceLibraryCrossLinkBannerModule.isOn)
            && !hasDismissedMigrationBanner()
        ) {
            // Index 0 puts the banner ahead of the filters module.
            modules.add(0, crosslinkBanner())
        }

        return DiscoverCompilation(modules.toTypedArray(), null)
    }

    private fun crosslinkBanner(): DiscoverModule {
        val subtitle = if (BuildConfig.isGooglePlay()) {
            resources.getString(AppResourceIds.crosslinkAnnotationsSubtitleGooglePlay)
        } else {
            resources.getString(AppResourceIds.crosslinkAnnotationsSubtitle)
        }

        // The subtitle, chosen by build flavour, is also passed as the format argument of the
        // title string.
        val title = resources.getString(AppResourceIds.crosslinkAnnotationsTitle, subtitle)
        return DiscoverModule().apply {
            type = "client_library_crosslink_banner"
            this.title = title
            this.subtitle = subtitle
            auxData = mapOf(
                "referrer" to Referrer.SAVED_NOTEBOOK_TAB,
                "tab" to LibraryTab.NOTEBOOK
            )
        }
    }

    /**
     * Any non-zero stored value under this key counts as dismissed; the default 0 means no
     * dismissal was recorded.
     */
    private fun hasDismissedMigrationBanner(): Boolean =
        PreferencesUtil.getPreferences("solvirel_preferences").getLong(
            "has_dismissed_collection_migration_banner_SAVED_NOTEBOOK_TAB",
            0
        ) != 0L

    private fun notebookFiltersItem(): DiscoverModule =
        DiscoverModule().apply {
            type = "client_notebook_filters"
        }

    private fun annotationListItem(annotation: LocalAnnotation, documents: List<Document>) =
        DiscoverModule().apply {
            type = "client_library_annotation_list_item"
            // Each list item wraps one annotation converted through AnnotationMapper, alongside
            // its one-element document list.
            setAnnotations(arrayOf(AnnotationMapper.toAnnotation(annotation)))
            setDocuments(documents.toTypedArray())
        }
}
