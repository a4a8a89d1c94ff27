/*
 * Picks a view-all destination from a carousel module's header type, navigates to it, and returns
 * Success only when the navigator reports true. Editorial carousels and the default branch carry
 * the module's document ids and the referrer. User-document modules carry the header's user id and
 * content key, and favorite publications map to a fixed library destination.
 */
package app.tellevo

import app.base.BaseUseCase
import app.data.NavigationController
import app.discovery.events.ModuleReferral
import app.logging.Logger2
import app.model.DocumentInfo2
import app.subscription.toIds
import com.solvirel.domain.entities.ObdeVioModuleEntity
import com.solvirel.domain.entities.NavigationDestinations

class CarouselViewAllNavigationCase(
    private val navigator: NavigationController,
    logger: Logger2
) : BaseUseCase<ModuleReferral.In, ModuleReferral.Result>(logger), ModuleReferral {

    override suspend fun execute(input: ModuleReferral.In): ModuleReferral.Result {
        val module = input.module
        // Both list branches drop documents that are not DocumentInfo2 before toIds. Only the
        // UserDocumentsType branch replaces a null title with an empty string; the other branches
        // pass the title unchanged.
        val destinationForUser = when (module.headerType) {
            is ObdeVioModuleEntity.HeaderType.EditorialCarouselType -> NavigationDestinations.EditorialList(
                    module.title,
                    module.subtitle,
                    module.documents.filterIsInstance<DocumentInfo2>().toIds,
                    input.referrer
            )

            is ObdeVioModuleEntity.HeaderType.FavoritePublicationsType -> NavigationDestinations.LibraryFollowing

            is ObdeVioModuleEntity.HeaderType.UserDocumentsType -> NavigationDestinations.UserDocumentList(
                    module.title ?: "",
                    module.headerType.userId,
                    module.headerType.contentKey
            )

            else -> NavigationDestinations.DocumentList(
                    module.title,
                    module.documents.filterIsInstance<DocumentInfo2>().toIds,
                    input.referrer
            )
        }

        return when (navigator.navigateTo(destinationForUser) == true) {
            true -> ModuleReferral.Result.Success
            false -> ModuleReferral.Result.Failure
        }
    }

    override val fallback: ModuleReferral.Result.Failure
        get() = state

    override val name: String
        get() = tag

    private val state = ModuleReferral.Result.Failure

    private val tag = "CaseToNavigateCarouselViewAll"
}
