/*
 * Decides whether a page shows the unlock upsell for a document by delegating to the document
 * upsell request. With no upsell it returns NoUpsell. Otherwise it logs a modal view event and
 * wraps the document upsell with an upgrade state that depends on licensing.
 */
package app.usecase

import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.AppRepository
import app.document.state.DocumentRequest
import app.document.state.DocumentRequest.DocumentResult.ForDocument
import app.document.state.DocumentRequest.UpsellState.UpsellInfo as DocumentUpsellInfo
import app.document.state.DocumentRequest.UpsellState.NoUpsell
import app.document.state.PageRequest
import app.document.state.PageRequest.Input
import app.document.state.PageRequest.UpsellResult
import app.document.state.PageRequest.UpsellResult.NoUpsell as NoUpsellInfo
import app.document.state.PageRequest.UpsellResult.UpsellInfo
import app.model.UnlockModalEventKey
import app.model.UpgradeState
import logging.Logger2

internal class IxveTraDocumentUnlockConfirmation(
  private val dataGateway: AppRepository,
  private val upsellCase: DocumentRequest,
  private val analytics: AnalyticsTracker,
  logger: Logger2,
) : BaseUseCase<Input, UpsellResult>(logger), PageRequest {

  private val caseName = "IxveTraDocumentUnlockConfirmation"
  private val defaultResult: UpsellResult = NoUpsellInfo

  override val name: String
    get() = caseName
  override val fallback: UpsellResult
    get() = defaultResult

  override suspend fun execute(input: Input): UpsellResult =
    when (val documentUpsellState = upsellCase.launch(ForDocument(input.docId))) {
      NoUpsell -> NoUpsellInfo

      is DocumentUpsellInfo -> {
        // The view event is sent before the licensed branch calls setAnalyticsEnabled(false), so
        // it is logged for licensed users too.
        analytics.logEvent(
          "MODAL_ACTION",
          mapOf(
            "action" to "view",
            "doc_id" to input.docId,
            "modal_type" to UnlockModalEventKey.UNLOCK_MODAL_TYPE.value,
            "page" to input.sourcePage.analyticsPage
          )
        )
        // Licensed users get UPGRADING and have setAnalyticsEnabled(false) called. Everyone else
        // gets DEFAULT, and analytics are left untouched.
        val state = if (dataGateway.isLicensed()) {
          dataGateway.setAnalyticsEnabled(false)
          UpgradeState.UPGRADING
        } else UpgradeState.DEFAULT

        UpsellInfo(documentUpsellState.documentUpsell, state)
      }
    }
}
