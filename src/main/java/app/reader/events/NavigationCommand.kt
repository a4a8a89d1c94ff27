/*
 * Types a Launcher that takes a navigation target and returns a single JumpOutcome rather than a
 * Flow, so each command yields exactly one result.
 */
package app.reader.events

import app.base.Launcher
import app.model.EpubSearchResultEntry2
import app.model.ReaderEventType

interface NavigationCommand : Launcher<NavigationCommand.NavigationTarget, NavigationCommand.JumpOutcome> {
  /**
   * Sealed domain expressing navigation command.
   */
  sealed class NavigationTarget {
    /**
     * Pages are counted from zero, so the first page is ByPageNumber(0).
     */
    data class ByPageNumber(val pageNumberZeroBased: Int) : NavigationTarget()
    data class ByAnnotation(val annotationLocalId: Int) : NavigationTarget()
    /**
     * Targets a character offset rather than a page number.
     */
    data class GoBackToHistoryEntry(val characterOffset: Int) : NavigationTarget()
    data class GoToSearchResult(
      val searchResult: EpubSearchResultEntry2,
      val searchResultPosition: Int
    ) : NavigationTarget()

    /**
     * Next and previous page keep the ReaderEventType that triggered them.
     */
    data class NextPage(val source: ReaderEventType) : NavigationTarget()
    data class PreviousPage(val source: ReaderEventType) : NavigationTarget()
  }

  /**
   * NoDocument, NotFound and Skipped are separate objects, so a caller can tell them apart from
   * Success and from each other.
   */
  sealed class JumpOutcome {
    object Success : JumpOutcome()
    object NoDocument : JumpOutcome()
    object NotFound : JumpOutcome()

    object Skipped : JumpOutcome()
  }

}
