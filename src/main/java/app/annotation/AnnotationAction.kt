/*
 * Defines the requests for an annotation Launcher: act on one annotation by local id, or on the
 * current page.
 */
package app.annotation

import app.base.Launcher

interface AnnotationAction : Launcher<AnnotationAction.AnnotationActionBase, Unit> {
    sealed class AnnotationActionBase {
        data class LocalIdAction(
            val localId: Int,
            val offerToUndo: Boolean
        ): AnnotationActionBase()
        data object CurrentPageAction : AnnotationActionBase()
    }
}
