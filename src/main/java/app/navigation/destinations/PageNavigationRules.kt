/*
 * Describes the reader navigation graph. Page-movement and in-book destinations are tied to the
 * reader container and handled by the injected EpubReaderLauncher, with no extras.
 */
package app.navigation.destinations

import app.epubreader.launch.EpubReaderLauncher
import app.resources.ResourceIds
import app.util2.NavigationGraph
import com.solvirel.navigationia.transformer.IntentNavDestination
import handlers.DestinationHandler
import kotlin.reflect.KClass

class PageNavigationRules(
    launcher: EpubReaderLauncher
) : NavigationGraph {
    private val epubLauncher = launcher

    /**
     * The getter re-reads readerContainer on each access.
     */
    override val requestCode: Int get() = ResourceIds.readerContainer

    override val extras: Map<KClass<*>,Int> = mapOf()

    /**
     * Most entries are reader positions or actions. BookPage, AccountFlow, HideQuickViewDrawer and
     * ReportIssue are shared with other graphs.
     */
    override val destinations: Set<KClass<*>> = setOf(
        IntentNavDestination.NextPage::class,
        IntentNavDestination.PreviousPage::class,
        IntentNavDestination.PageBlock::class,
        IntentNavDestination.ReferencePage::class,
        IntentNavDestination.RestorePosition::class,
        IntentNavDestination.CharacterOffset::class,
        IntentNavDestination.Chapter::class,
        IntentNavDestination.BookPage::class,
        IntentNavDestination.DocumentImagePage::class,
        IntentNavDestination.AccountFlow::class,
        IntentNavDestination.HideQuickViewDrawer::class,
        IntentNavDestination.ReportIssue::class,
        IntentNavDestination.NotesBookmarks::class,
        IntentNavDestination.NoteCreation::class,
        IntentNavDestination.EndOfPreviewEpub::class,
        IntentNavDestination.FinishActivity::class
    )

    private val excludedDestinations: Set<KClass<*>> = setOf(
    )

    /**
     * In a property initializer, a constructor parameter takes precedence over a property, so
     * `launcher` here is the EpubReaderLauncher argument and not this property itself. Renaming
     * the parameter would change what this refers to.
     */
    override val launcher: DestinationHandler = launcher
}
