/*
 * Decides what happens when the user asks to add one or more documents to their collection, and
 * returns a DocumentAction. execute turns the input into a list of ids and passes them to the
 * repository's removeDocuments. It keeps the ids whose collectionAccess is CAN_ADD and, if any
 * remain, navigates with them. Otherwise, if any document is NEEDS_LOGIN, it launches the login
 * landing. When that landing is Closed, it repeats the repository call and the filter. Every other
 * path ends in DocumentClose.
 */
package app.tellevo

import app.base.BaseUseCase
import app.checkout.LandingHolder
import app.data.AppRepository
import app.data.NavigationController
import app.discovery.events.DocumentState2
import app.discovery.events.DocumentState2.DocumentAction
import app.discovery.events.DocumentState2.DocumentIdentifier
import app.logging.Logger2
import app.model.AuthMode
import app.model.DocumentEntitlements
import com.solvirel.domain.entities.NavigationDestinations

class AddDocumentToUserCollectionCase(
    private val dataGateway: AppRepository,
    private val thirdPartyLogin: LandingHolder,
    private val navigator: NavigationController,
    logger: Logger2
) : BaseUseCase<DocumentIdentifier, DocumentAction>(logger), DocumentState2 {

    override val fallback = DocumentAction.Navigated

    override val name: String = "CaseToAddDocumentToUserCollection"

    private suspend fun navigateInternal(destination: NavigationDestinations): DocumentAction {
        // The boolean from navigateTo picks the result: true gives Navigated and false gives
        // DocumentClose, so a refused navigation closes the document.
        return if (navigator.navigateTo(destination)) DocumentAction.Navigated else DocumentAction.DocumentClose
    }

    override suspend fun execute(docs: DocumentIdentifier): DocumentAction {
        // A single DocumentId becomes a one-element list, so the rest of execute treats both input
        // shapes the same way.
        val ids: List<Int> = when (docs) {
            is DocumentIdentifier.DocumentId -> listOf(docs.docId)
            is DocumentIdentifier.DocumentIds -> docs.docIds
        }

        val userDocuments = dataGateway.removeDocuments(ids)

        val filtered =
            userDocuments.filter { it.collectionAccess == DocumentEntitlements.CollectionAccess.CAN_ADD }
                .map { it.docId }

        // CAN_ADD takes priority over NEEDS_LOGIN. For example, ids [1, 2] with 1 CAN_ADD and 2
        // NEEDS_LOGIN navigate with [1] and never start a login.
        return when {
            filtered.isNotEmpty() -> {
                navigateInternal(NavigationDestinations.AddDocumentsToUserCollection(filtered))
            }
            userDocuments.any { it.collectionAccess == DocumentEntitlements.CollectionAccess.NEEDS_LOGIN } -> {

                val action = thirdPartyLogin.launch(
                    LandingHolder.Params(
                        authMode = AuthMode.LOGIN
                    )
                )

                when (action) {

                    // While the landing is still Opening or Active, no retry is made and the
                    // document is closed.
                    LandingHolder.Stage.Opening, LandingHolder.Stage.Active -> {
                        DocumentAction.DocumentClose
                    }

                    // The retry calls the gateway again, so the result follows the entitlements
                    // after login; if none can be added yet, the document is closed.
                    LandingHolder.Stage.Closed -> {
                        // Retry the collection addition after login
                        val retried = dataGateway.removeDocuments(ids)
                            .filter { it.collectionAccess == DocumentEntitlements.CollectionAccess.CAN_ADD }
                            .map { it.docId }
                        if (retried.isNotEmpty()) {
                            navigateInternal(NavigationDestinations.AddDocumentsToUserCollection(retried))
                        } else {
                            DocumentAction.DocumentClose
                        }
                    }
                }
            }
            else -> {
                // No document can be added
                DocumentAction.DocumentClose
            }
        }
    }
}
