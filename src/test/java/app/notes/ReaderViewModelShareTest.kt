/*
 * Drives ReaderViewModel.shareAnnotation with a stubbed share use case and a logger that keeps
 * only error messages, then checks which share outcome produces an error log. The share helper
 * builds a fresh view model for each call, injects both fakes, asks it to share annotation 7 and
 * idles the Robolectric main looper so the launched work finishes before the caller asserts. The
 * errors list is shared across both calls in the test, so the second assertion sees everything
 * logged by either call.
 */
package app.notes

import android.os.Looper
import app.logging.Logger2
import com.solvirel.app.AppTestRunner
import content.flow.SyncOperation
import content.flow.SyncOperation.SyncOutcome
import kotlin.coroutines.CoroutineContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * The reader's annotation share: the share use case answers SyncFailed when the share sheet opened
 * and SyncSucceeded when nothing could be shared, and only the latter is logged as a failure.
 */
@RunWith(AppTestRunner::class)
class ReaderViewModelShareTest {

    /**
     * Collects every message passed to logError across all share calls in one test; JUnit creates
     * a new instance per test, so each test starts with an empty list.
     */
    private val errors = mutableListOf<String>()

    private fun share(outcome: SyncOutcome) {
        val viewModel = ReaderViewModel()
        viewModel.caseToShareAnnotation = object : SyncOperation {
            override suspend fun launch(request: Int, context: CoroutineContext) = outcome
        }
        viewModel.dLogger = object : Logger2 {
            override fun logDebug(tag: String, msg: String) = Unit
            override fun logInfo(tag: String, msg: String) = Unit
            override fun logWarning(tag: String, msg: String) = Unit
            override fun logError(tag: String, message: String, t: Throwable?) { errors += message }
            override fun logVerboseWithCause(tag: String, msg: String, t: Throwable?): Any? = null
            override fun logVerbose(tag: String, msg: String) = Unit
            override fun logWarnWithCause(tag: String, msg: String, t: Throwable?) = Unit
            override fun logWtfWithCause(tag: String, msg: String, t: Throwable?) = Unit
        }
        viewModel.shareAnnotation(7)
        // Runs the queued main-looper tasks so the share coroutine has completed, and any error is
        // logged, before the caller checks errors.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aShareThatOpenedIsNotLoggedAndOneThatFailedIs() {
        share(SyncOutcome.SyncFailed)
        assertEquals(emptyList<String>(), errors)
        // errors is not cleared between calls, so expecting exactly one entry here also proves the
        // earlier SyncFailed call logged nothing.
        share(SyncOutcome.SyncSucceeded)
        assertEquals(listOf("Failed to share annotation 7"), errors)
    }
}
