/*
 * Round-trips tracked reading progress through the server model and checks that an offset type the
 * mapping doesn't know is refused.
 */
package app.mapping

import android.app.Application
import app.model.TrackedReadingProgress
import com.solvirel.api.models.ReadingProgress
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReadingPositionMapperTest {

    @Test
    fun progressSentToTheServerReadsBackTheSameWholeSeconds() {
        val tracked = TrackedReadingProgress(
            documentId = 42,
            isProgressFromCurrentDevice = true,
            lastUsedDeviceName = "Pixel",
            progressTimestampMillis = 90_999L,
            progressOffset = 1234.0,
            offsetType = TrackedReadingProgress.OffsetType.MILLISECOND,
            progressPercentage = 0.5,
        )

        val sent = tracked.toReadingProgressApi()
        assertEquals("ms", sent.offsetType)
        // 90_999 ms goes out as 90 whole seconds with the 999 ms left over dropped, and
        // MILLISECOND goes out as ms.
        assertEquals(90, sent.timestamp)

        val back = sent.toReadingProgress()
        // Read back, 90 s becomes 90_000 ms, and every other field matches the original.
        assertEquals(tracked.copy(progressTimestampMillis = 90_000L), back)
    }

    @Test(expected = IllegalArgumentException::class)
    fun anUnknownOffsetTypeFromTheServerIsRefused() {
        // The offset type paragraph is not one the mapping accepts, so it throws
        // IllegalArgumentException.
        ReadingProgress(7, 10, false, 0.0, "paragraph", 0.0, "Tablet").toReadingProgress()
    }
}
