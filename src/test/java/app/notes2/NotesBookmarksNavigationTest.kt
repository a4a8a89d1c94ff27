/*
 * Exercises the notes-and-bookmarks navigation use case taken from a fresh BookmarksMenuPresenter,
 * with a local API server behind the API client. openNotes reaches into the use case's private
 * siteNavigator field by reflection and registers a guard that allows every destination and
 * records each one it is asked to show. It then runs the use case for all notes. The tests compare
 * the returned NavResult and the recorded destinations for a signed-in user and a signed-out one.
 */
package app.notes2

import apiserver.LocalApiServer
import app.annotation.NoteSelection.NavResult
import app.annotation.NoteSelection.NoteSelectionBase
import app.data.GuardRegistry
import app.data.NavigationGuard
import app.reader.menu2.BookmarksMenuPresenter
import com.solvirel.api.ApiClient
import com.solvirel.app.AppStart
import com.solvirel.app.AppTestRunner
import com.solvirel.domain.entities.NavigationDestinations
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** Opening the notes and bookmarks, with the use case the app's component gives the reader's menu: only for a logged-in user. */
@RunWith(AppTestRunner::class)
class NotesBookmarksNavigationTest {

    /**
     * Starts the local server on port 0, so any free port is used, and points ApiClient at its
     * authority with the /api/v2/ base path; stopServer shuts it down after each test.
     */
    private val server = LocalApiServer.start(0, null).also { ApiClient.configureHost("http", it.authority, "/api/v2/") }

    @After
    fun stopServer() = server.stop()

    private fun openNotes(): Pair<NavResult, List<NavigationDestinations>> {
        val openNotes = BookmarksMenuPresenter().caseToNavigateNotesBookmarks
        // Destinations in the order the guard receives them; the reflective lookup below throws
        // NoSuchFieldException if the use case has no field named siteNavigator.
        val shown = mutableListOf<NavigationDestinations>()
        (openNotes.javaClass.getDeclaredField("siteNavigator").apply { isAccessible = true }.get(openNotes) as GuardRegistry)
            .addGuard(object : NavigationGuard {
                override fun canNavigate(navigationDestinations: NavigationDestinations) = true
                override fun hasPendingNavigation() = false
                override suspend fun navigateWithGuard(navigationDestinations: NavigationDestinations) =
                    shown.add(navigationDestinations)
                override fun isBlocked() = false
                override fun isTabAllowed(num: Int?) = true
            })
        // runBlocking waits for the suspend launch to return, so shown is complete when the pair
        // is built.
        return runBlocking { openNotes.launch(NoteSelectionBase.AllNotes) } to shown
    }

    @Test
    fun aLoggedInUserGetsTheNotesAndBookmarks() {
        AppStart.signIn()

        assertEquals(NavResult.SuccessResult to listOf(NavigationDestinations.NotesBookmarks), openNotes())
    }

    @Test
    fun aUserWhoIsNotLoggedInIsOfferedTheSignUp() {
        val (result, shown) = openNotes()

        assertEquals(NavResult.PreconditionFailedResult, result)
        // single() also fails the test if anything besides the sign-up flow was shown.
        assertTrue(shown.single() is NavigationDestinations.AccountFlow)
    }
}
