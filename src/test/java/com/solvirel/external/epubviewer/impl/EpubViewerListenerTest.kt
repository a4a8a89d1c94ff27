/*
 * Calls the reader bridge's callbacks directly and checks the flows they update. The Unconfined
 * dispatcher makes each emission run in the calling thread, so the values can be read straight
 * after each call. The status test steps through loading, redraw, page-change source, jump,
 * restore and selection in that order, since each step builds on the status before it.
 */
package com.solvirel.external.epubviewer.impl

import android.app.Application
import app.injection2.StartLog
import app.reader.epub.EpubLocation
import app.reader.epub.EpubSelectionEvent
import app.reader.epub.LocationResult
import app.reader.epub.PageJump
import app.reader.epub.ReaderEventType
import app.reader.epub.SearchState
import app.reader.epub.SelectionAction
import app.reader.epub.ViewerState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EpubViewerListenerTest {

    private val listener = EpubViewerListener(Dispatchers.Unconfined, RuntimeEnvironment.getApplication().resources)

    // The listener's emitters log through Log, which the app sets up at its start.
    @Before
    fun setUp() = StartLog.setUp()

    @Test
    fun viewerCallbacksKeepTheReaderStatus() {
        // The loading state goes from INITIALIZED to READY and, after a redraw, to DISPLAYED.
        listener.onInitialized()
        assertEquals(ViewerState.INITIALIZED, listener.readerStatusFlow.value.loadingState)
        listener.onViewerReady()
        assertEquals(ViewerState.READY, listener.readerStatusFlow.value.loadingState)

        // The source is set before the redraw, and the redraw's status carries it as SWIPE.
        listener.onNewPageChangeSource("SWIPE")
        // Of these arguments the status keeps 2 as the chapter index, 1200 and 1490 as the visible
        // start and end offsets, 41 as the zero-based page and 350 as the reference page count.
        listener.onRedraw(2, true, 0.5f, 1.2f, true, false, 230, 3.0f, 4.5f, 1200, 1490, 7, 900, false, 41, 350, "[]")
        val shown = listener.readerStatusFlow.value
        assertEquals(ViewerState.DISPLAYED, shown.loadingState)
        assertEquals(2, shown.currentChapterIndex)
        assertEquals(1200, shown.visibleStartPageCharOffset)
        assertEquals(1490, shown.visibleEndPageCharOffset)
        assertEquals(41, shown.currentPageZeroBased)
        assertEquals(350, shown.referencePagesCount)
        assertEquals(ReaderEventType.SWIPE, shown.pageChangeSource)

        // An unrecognised source string gives UNKNOWN rather than an error.
        listener.onNewPageChangeSource("NOT_A_SOURCE")
        assertEquals(ReaderEventType.UNKNOWN, listener.readerStatusFlow.value.pageChangeSource)

        // The first two arguments become the PageJump (1200, 41); the last two set the current
        // page to 120 and the visible start offset to 5000.
        runBlocking { listener.pageJump(1200, 41, 5000, 120) }
        val jumped = listener.readerStatusFlow.value
        assertEquals(PageJump(1200, 41), jumped.pageJump)
        assertEquals(120, jumped.currentPageZeroBased)
        assertEquals(5000, jumped.visibleStartPageCharOffset)

        // A restore clears the pending jump and stores its offset, 800.
        runBlocking { listener.positionRestore(800, 30) }
        assertNull(listener.readerStatusFlow.value.pageJump)
        assertEquals(800, listener.readerStatusFlow.value.restoredCharOffset)

        listener.shareSelectedText("a quote")
        assertEquals("a quote", listener.readerStatusFlow.value.selectedText)
        assertEquals(SelectionAction.SHARE, listener.readerStatusFlow.value.selectedTextMode)
    }

    @Test
    fun searchAndPreviewAnswersReachTheirFlows() = runBlocking {
        // The query and the raw result string are kept together in one SearchState.
        listener.onSearchResults("whale", "{\"start\":\"0:0\"}")
        assertEquals(SearchState("whale", "{\"start\":\"0:0\"}"), listener.searchFlow.first())

        // A true answer marks the location out of bounds and a false one valid, each wrapping the
        // asked page or offset.
        listener.onGetIfReferencePageBeyondPreview(12, true)
        assertEquals(LocationResult.InvalidOutOfBounds(EpubLocation.ReferencePage(12)), listener.locationValidityCheckFlowHot.value)
        listener.onGetIfCharacterOffsetBeyondPreview(300, false)
        assertEquals(LocationResult.ValidLocation(EpubLocation.CharacterOffset(300)), listener.locationValidityCheckFlowHot.value)

        // After the reset the search flow's next value is null.
        listener.resetSearchFlow()
        assertNull(listener.searchFlow.first())
    }

    @Test
    fun textSelectionKeepsTheHandleShifts() = runBlocking {
        // The collector starts before the selection call and, on Unconfined, is already waiting
        // when the event is emitted.
        val selected = async(Dispatchers.Unconfined) { listener.textHighlightFlow.first() }
        // From these arguments the event's start location is (5, 12) and its end location (40,
        // 16).
        listener.textSelectionUpdate(7, 3, 9, 5, 12, 40, 16, "word", true)
        val event = selected.await() as EpubSelectionEvent.EpubTextSelected
        assertEquals(listOf(5, 12), event.startLocation)
        assertEquals(listOf(40, 16), event.endLocation)
    }
}
