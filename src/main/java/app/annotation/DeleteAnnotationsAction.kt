/*
 * Describes delete-annotation requests and their outcomes as the two type arguments of a Launcher;
 * both request kinds carry the same pair of warn and delete flags.
 */
package app.annotation

import app.base.Launcher

interface DeleteAnnotationsAction : Launcher<DeleteAnnotationsAction.DeleteAnnotationsBase, DeleteAnnotationsAction.DeleteOption> {
    sealed class DeleteAnnotationsBase {
        abstract val shouldWarnBeforeDeleteAssociatedAnnotations: Boolean
        abstract val shouldDeleteAssociatedAnnotations: Boolean

        data class DeleteByLocalId(
            val localId: Long,
            override val shouldWarnBeforeDeleteAssociatedAnnotations: Boolean,
            override val shouldDeleteAssociatedAnnotations: Boolean,
        ): DeleteAnnotationsBase()

        /**
         * Unlike DeleteByLocalId, this variant names no annotation id and carries only the two
         * flags.
         */
        data class DeleteByMostRecentWarning(
            override val shouldWarnBeforeDeleteAssociatedAnnotations: Boolean,
            override val shouldDeleteAssociatedAnnotations: Boolean,
        ): DeleteAnnotationsBase()
    }

    /**
     * Plain singletons that compare by identity; unlike data objects they get no generated
     * toString.
     */
    sealed class DeleteOption {
        object DeleteResultNone : DeleteOption()
        object DeleteResultSkipped : DeleteOption()
        object DeleteResultReady : DeleteOption()
    }
}
