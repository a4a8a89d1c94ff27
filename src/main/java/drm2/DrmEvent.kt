/*
 * Defines the two outcomes of a document access check. Each carries the document along with either
 * a new access state or a denial reason.
 */
package drm2

import document.model.Document2

sealed class DrmEvent {
    class Success(val document: Document2, val newRestrictionStrategy: DocumentAccessState) : DrmEvent() {
        override fun equals(o: Any?) = (o is Success && document == o.document && newRestrictionStrategy == o.newRestrictionStrategy)
        override fun hashCode() = 31 * document.hashCode() + newRestrictionStrategy.hashCode()
        /**
         * The text form is labelled DRMSuccessEvent rather than Success, so log searches must use
         * that label. Failure likewise prints DRMFailureEvent.
         */
        override fun toString() = "DRMSuccessEvent(" + "document=" + document + ", newRestrictionStrategy=" + newRestrictionStrategy + ")"
    }

    class Failure(val document: Document2, val error: AccessDenialReason) : DrmEvent() {
        override fun equals(o: Any?) = (o is Failure && document == o.document && error == o.error)
        override fun hashCode() = 31 * document.hashCode() + error.hashCode()
        override fun toString() = "DRMFailureEvent(" + "document=" + document + ", error=" + error + ")"
    }
}
