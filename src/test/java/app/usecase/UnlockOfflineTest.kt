/*
 * Builds the unlock use case through the app's service locator, as the unlock confirmation dialog
 * receives it, and checks that unlocking document 1002 with no reported network ends in an error.
 * A guard added to the use case's navigator by reflection records each destination handed to it,
 * so the test can assert that exactly one generic unlock error message was sent.
 */
package app.usecase

import androidx.fragment.app.FragmentActivity
import app.data.GuardRegistry
import app.data.NavigationGuard
import app.di3.ServiceLocator
import app.document.state.UnlockDocumentContract
import app.model.UiMessage
import com.solvirel.app.AppTestRunner
import com.solvirel.domain.entities.NavigationDestinations
import com.solvirel.presentationia.dialogs.SolvirelDialogPresenter
import com.solvirel.presentationia.reader.UnlockConfirmationDialogPresenter
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** The unlock use case as the app's component builds it; no network has been reported, so the status is offline. */
@RunWith(AppTestRunner::class)
class UnlockOfflineTest {

    @Test
    fun unlockingOfflineShowsTheGenericUnlockError() = runBlocking {
        // The dialog has no activity; it serves here as the injection target that carries the use
        // case.
        val dialog = UnlockConfirmationDialogPresenter(object : SolvirelDialogPresenter.ContextProvider {
            override val activity: FragmentActivity? = null
        })
        ServiceLocator.get().inject(dialog)
        val unlock = dialog.caseToUnlockDocument
        val shown = mutableListOf<NavigationDestinations>()
        // The navigator is read by its field name, so renaming that field makes getDeclaredField
        // throw NoSuchFieldException.
        val router = UnlockDocumentUseCase::class.java.getDeclaredField("siteNavigator")
            .apply { isAccessible = true }.get(unlock) as GuardRegistry
        // The guard allows every destination and tab, reports no pending navigation and no block,
        // and records whatever reaches navigateWithGuard.
        router.addGuard(object : NavigationGuard {
            override fun canNavigate(navigationDestinations: NavigationDestinations) = true
            override fun hasPendingNavigation() = false
            override suspend fun navigateWithGuard(navigationDestinations: NavigationDestinations) =
                shown.add(navigationDestinations)
            override fun isBlocked() = false
            override fun isTabAllowed(num: Int?) = true
        })

        val result = unlock.launch(UnlockDocumentContract.State.ForDocumentState(
            1002, UnlockDocumentContract.SourcePage.BOOKPAGE, false, emptyList()))

        assertEquals(UnlockDocumentContract.Event.Error, result)
        assertEquals(listOf(NavigationDestinations.EphemeralMessage(UiMessage.UNLOCK_GENERIC_ERROR)), shown)
    }
}
