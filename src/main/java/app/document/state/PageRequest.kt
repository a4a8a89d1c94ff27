package app.document.state

import app.base.Launcher
import app.model.DocumentUpsell
import app.model.UpgradeState

sealed interface PageRequest : Launcher<PageRequest.In, PageRequest.UpsellResult> {

    sealed class UpsellResult{
        object NoUpsell: UpsellResult()
        /**
         * UpsellInfo may carry a null documentUpsell; NoUpsell is the separate case with no info.
         */
        data class UpsellInfo(
            val documentUpsell: DocumentUpsell?,
            val dialogTitle: UpgradeState
        ) : UpsellResult()
    }


    data class In(
        val docId: Int,
        val sourcePage: UnlockDocumentContract.SourcePage
    )
}
