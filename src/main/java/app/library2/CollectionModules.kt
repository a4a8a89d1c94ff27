/*
 * Builds the module list for the library collections screen in a fixed order. An optional
 * crosslink banner comes first, then a create-collection module outside search mode, then a count
 * module, and finally one list item per collection or an empty-state module. The banner depends on
 * the account's crosslink flag or a dev override and is suppressed once a dismissal value above
 * zero is stored in preferences. Everything sits in a companion object, so callers use it without
 * an instance and it holds no state between calls.
 */
package app.library2

import android.content.Context
import app.injection2.UserManager
import app.model.LibraryTab
import app.model.Referrer
import app.resources.AppResourceIds
import app.util3.PreferencesUtil
import com.solvirel.api.models.DiscoverCompilation
import com.solvirel.api.models.DiscoverModule
import com.solvirel.api.models.legacy.CollectionLegacy
import com.solvirel.app.features.DevSettings

abstract class CollectionModules {
    companion object {
        fun buildItems(
            context: Context,
            collections: List<CollectionLegacy>,
            mode: CollectionsFragment.Mode,
            searchQuery: String
        ): DiscoverCompilation {
            val modules = mutableListOf<DiscoverModule>()
            val accountInfo = UserManager.getInstance().accountInfo
            if ((accountInfo != null && accountInfo.shouldShowCrosslinkBannerFor("collections") || DevSettings.Features.forceLibraryCrossLinkBannerModule.isOn)
                && !hasDismissedMigrationBanner()
            ) {
                // The title is formatted with the subtitle as its argument.
                val subtitle = context.getString(AppResourceIds.crosslinkCollectionsSubtitle)
                val title = context.getString(AppResourceIds.crosslinkCollectionsTitle, subtitle)
                modules.add(
                    DiscoverModule().apply {
                        type = "client_library_crosslink_banner"
                        this.title = title
                        this.subtitle = subtitle
                        auxData = mapOf(
                            "referrer" to Referrer.SAVED_LIST_TAB,
                            "tab" to LibraryTab.COLLECTIONS
                        )
                    }
                )
            }
            // Search mode drops the create module, so search results start at the count module.
            if (mode != CollectionsFragment.Mode.SEARCH) {
                modules.add(
                    DiscoverModule().apply { type = "client_collection_create" }
                )
            }
            modules.add(
                DiscoverModule().apply {
                    type = "client_collection_count"
                    // The count is the size of the list passed in, stored as a string.
                    // CollectionsFragment passes its filtered list while searching, so three
                    // matching collections give "3" and a cleared search gives "0".
                    auxData = hashMapOf<String, Any>("collection_count" to collections.size.toString())
                }
            )

            if (collections.isNotEmpty()) {
                for (collection in collections) {
                    val module = DiscoverModule().apply {
                        type = "client_collection_list_item"
                        setCollections(arrayOf(collection))
                    }
                    modules.add(module)
                }
            } else {
                // With no collections, the search flag and the query go to addEmptyStateModule
                // instead of any list items.
                addEmptyStateModule(
                    modules,
                    DiscoverModule.ModuleType.client_collection_list_empty_state,
                    mode == CollectionsFragment.Mode.SEARCH,
                    searchQuery
                )
            }
            return DiscoverCompilation(modules.toTypedArray(), null)
        }

        private fun hasDismissedMigrationBanner(): Boolean {
            val lastDismissedAt = PreferencesUtil.getPreferences("solvirel_preferences")
                .getLong("has_dismissed_collection_migration_banner_SAVED_LIST_TAB", 0)
            // Only a stored value above zero counts as dismissed; zero (the default) and negative
            // values keep the banner.
            return lastDismissedAt > 0
        }
    }
}
