/*
 * Toggles whether a document is saved. It resolves a document id, either from the first value of
 * the repository's storage flow or from the explicit parameter, then asks the repository whether
 * that id is saved and hands off to the injected remove or add use case. Each delegate's status is
 * mapped to ConfirmationSuccess or ConfirmationError. A transient saved or unsaved message is
 * navigated to only after a reported removal or save. A DataException from any step becomes
 * ConfirmationError.
 */
package app.quanelio

import app.base.BaseUseCase
import app.data.AppRepository
import app.data.NavigationController
import app.docs.filter.SaveConfirmation
import app.docs.filter.SaveConfirmation.SaveConfirmationParams
import app.docs.filter.SaveOutcome
import app.docs.filter.SaveOutcome.SaveStatus
import app.docs.filter.SaveOutcome.SavedOutcome
import app.docs.filter.SaveParams
import app.docs.filter.SaveParams.SaveCheckResult
import app.docs.filter.SaveParams.SaveParam
import app.logging.Logger2
import app.model.UiMessage
import app.reader.errors.DataException
import com.solvirel.domain.entities.NavigationDestinations
import kotlinx.coroutines.flow.first

class ToggleDocPrilaRix(
    private val dataGateway: AppRepository,
    private val navigator: NavigationController,
    private val deviceLogger: Logger2,
    private val caseToAddDocPrilaRix: SaveOutcome,
    private val caseToRemoveDocPrilaRix: SaveParams,
) : BaseUseCase<SaveConfirmationParams, SaveConfirmation.SaveConfirmationResult>(deviceLogger), SaveConfirmation {


    override val fallback = SaveConfirmation.SaveConfirmationResult.ConfirmationError
    override val name = "CaseToToggleDocPrilaRix"

    override suspend fun execute(param: SaveConfirmationParams): SaveConfirmation.SaveConfirmationResult = try {

        // The current document's id may be missing; an explicit id is always present.
        val docId = when (param) {
            is SaveConfirmationParams.CurrentDocParams -> loadAndToggle()?.id
            is SaveConfirmationParams.ByDocIdParams -> param.docId
        }
        executeToggle(param, docId)
    } catch (e: DataException) {
        // Errors flagged as an unreachable server are not logged. A missing failureInformation is
        // treated as reachable, so that error is logged.
        if (!(e.failureInformation?.unableToReachServer ?: false)) {
            deviceLogger.error(name, "Data error occurred while removing doc from Saved.", e)
        }
        SaveConfirmation.SaveConfirmationResult.ConfirmationError
    }

    /**
     * Takes only the current emission of the storage flow and stops collecting. A null document
     * here leaves the id null, which executeToggle rejects with ConfirmationError.
     */
    private suspend fun loadAndToggle() = dataGateway.fetchStorage().first()

    /**
     * Its Boolean result picks the branch in executeToggle: true routes to removal, false to
     * adding.
     */
    private suspend fun isSavedOnServer(docId: Int) = dataGateway.fetchDocument(docId)

    private suspend fun executeToggle(param: SaveConfirmationParams, docId: Int?): SaveConfirmation.SaveConfirmationResult {
        if (docId == null) {
            deviceLogger.warn(name, "Cannot Toggle Saved - null document ID")
            return SaveConfirmation.SaveConfirmationResult.ConfirmationError
        }
        return if (isSavedOnServer(docId)) {
            // The removal request forwards the caller's showConfirmationDialog choice, while the
            // add request below passes a fixed false.
            val removeParam = SaveParam.SaveParamsByDocId(
                docId,
                param.saveLibrarySource,
                param.showConfirmationDialog
            )
            when (caseToRemoveDocPrilaRix(removeParam)) {
                SaveCheckResult.CheckError -> SaveConfirmation.SaveConfirmationResult.ConfirmationError
                SaveCheckResult.CheckSuccess -> SaveConfirmation.SaveConfirmationResult.ConfirmationSuccess.also {
                    // The unsaved message is shown only on CheckSuccess. NotSaved and any other
                    // status still count as success but navigate nowhere.
                    navigator.navigateTo(NavigationDestinations.EphemeralMessage(UiMessage.DOCUMENT_UNSAVED))
                }
                SaveCheckResult.NotSaved -> SaveConfirmation.SaveConfirmationResult.ConfirmationSuccess
                else -> SaveConfirmation.SaveConfirmationResult.ConfirmationSuccess
            }
        } else {
            val addParam = SavedOutcome.SavedByDocId(
                docId,
                false,
                saveLibrarySource = param.saveLibrarySource
            )
            when (caseToAddDocPrilaRix(addParam)) {
                SaveStatus.SaveError -> SaveConfirmation.SaveConfirmationResult.ConfirmationError
                SaveStatus.AlreadyInSaved -> SaveConfirmation.SaveConfirmationResult.ConfirmationSuccess
                // ShowingRatingDialog is handled like SaveSuccess, so the saved message appears in
                // both cases, while AlreadyInSaved succeeds silently.
                SaveStatus.ShowingRatingDialog,
                SaveStatus.SaveSuccess -> SaveConfirmation.SaveConfirmationResult.ConfirmationSuccess.also {
                    navigator.navigateTo(NavigationDestinations.EphemeralMessage(UiMessage.DOCUMENT_SAVED))
                }
                else -> SaveConfirmation.SaveConfirmationResult.ConfirmationSuccess
            }
        }
    }
    
        
  

}
