/*
 * Checks that blocked users stored for the signed-in user come out of UserReviewsViewModel.reviews
 * as exactly one emission, with the class rule serving the local API for the whole class.
 */
package app.reviews

import android.os.Looper
import app.di3.ServiceLocator
import app.follows.DataBlockedUser
import app.injection2.UserManager
import com.solvirel.app.AppStart
import com.solvirel.app.AppTestRunner
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The reviews screen's view model: what it loads reaches a screen that observes it. */
@RunWith(AppTestRunner::class)
class UserReviewsViewModelTest {

    companion object {
        @ClassRule
        @JvmField
        val localApi = AppStart.LocalApi()
    }

    @Test
    fun theLoadedBlockedUsersReachAScreenObservingTheReviews() {
        AppStart.signIn()
        val userId = UserManager.getCurrentUserId()
        // The upsert runs on its own thread and join waits for it, so the row exists before the
        // view model loads.
        thread { ServiceLocator.get().appDatabase().getDocumentDao().upsertBlockedUsers(listOf(DataBlockedUser(null, userId, 77))) }.join()

        val viewModel = UserReviewsViewModel()
        val seen = mutableListOf<Any>()
        viewModel.reviews.observeForever { seen.add(it) }
        viewModel.loadReviews()
        // Polls up to 100 times, 50 ms apart, idling the main looper each round so values posted
        // there reach the observer.
        for (i in 0 until 100) {
            if (seen.isNotEmpty()) break
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }

        // single() fails if nothing or more than one value arrived.
        assertEquals(listOf(77), (seen.single() as List<*>).map { (it as DataBlockedUser).blockedUserId })
    }
}
