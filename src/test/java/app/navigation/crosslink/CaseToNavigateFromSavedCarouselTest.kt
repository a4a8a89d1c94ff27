/*
 * Checks that the saved-carousel case returns Loaded or Failed according to what the faked
 * navigation controller's navigateTo returns, with every other dependency faked.
 */
package app.navigation.crosslink

import app.data.AppRepository
import app.data.NavigationController
import app.data.fake
import app.discovery.events.RemoteNavigation
import app.logging.Logger2
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import reader2.Reading

/** Opening a document from the saved carousel, where the popup drawer route is taken. */
class CaseToNavigateFromSavedCarouselTest {

    /**
     * Each fake answers by method name: navigateTo returns the given flag, canAccessDocument
     * returns false, remote navigation fails, and any other call gets null.
     */
    private fun open(navigated: Boolean): Reading.Result = runBlocking {
        val case = CaseToNavigateFromSavedCarouselImpl(
            fake<NavigationController> { m, _ -> if (m.name == "navigateTo") navigated else null },
            fake<RemoteNavigation> { _, _ -> RemoteNavigation.Result.Failure },
            fake<AppRepository> { m, _ -> if (m.name == "canAccessDocument") false else null },
            fake<Logger2> { _, _ -> null },
        )
        case.launch(Reading.Input(docId = 5, isDirectReading = false))
    }

    @Test
    fun aShownDrawerIsLoadedAndARefusedOneFailed() {
        assertEquals(Reading.Result.Loaded, open(navigated = true))
        assertEquals(Reading.Result.Failed, open(navigated = false))
    }
}
