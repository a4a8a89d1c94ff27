/*
 * Specializes Launcher with an input of document id plus source page, and an upsell result.
 */
package app.document.state

import app.base.Launcher
import app.model.DocumentUpsell
import app.model.UpgradeState

interface PageRequest : Launcher<PageRequest.Input, PageRequest.UpsellResult> {

    sealed class UpsellResult{
        object NoUpsell: UpsellResult()
        /**
         * Only documentUpsell is nullable here; dialogTitle is always present.
         */
        data class UpsellInfo(
            val documentUpsell: DocumentUpsell?,
            val dialogTitle: UpgradeState
        ) : UpsellResult()
    }


    data class Input(
        val docId: Int,
        val sourcePage: UnlockDocumentContract.SourcePage
    )
}
