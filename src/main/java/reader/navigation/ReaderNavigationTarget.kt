/*
 * Declares a Launcher contract taking one of two targets, NavigateToProgressIfAny or
 * NavigateToAnnotation with an annotation local id, each carrying a document id and referrer, and
 * reporting whether navigation was skipped or completed.
 */
package reader.navigation

import app.base.Launcher

interface ReaderNavigationTarget : Launcher<ReaderNavigationTarget.NavigationTarget, ReaderNavigationTarget.NavigationResult> {
    sealed class NavigationTarget {
        abstract val docId: Int
        abstract val referrer: String

        data class NavigateToProgressIfAny(
            override val docId: Int,
            override val referrer: String
        ) : NavigationTarget()

        data class NavigateToAnnotation(
            override val docId: Int,
            val annotationLocalId: Long,
            override val referrer: String
        ) : NavigationTarget()
    }

    sealed class NavigationResult {
        object SkipNavigation : NavigationResult()
        object CompleteNavigation : NavigationResult()
    }
}
