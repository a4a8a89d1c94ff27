package providers

import java.util.Date

/** When each survey (by id) was first and last presented. */
interface PresentationTimesProvider {
    fun getFirstPresentationTimes(): Map<String, Date>

    fun getLastPresentationTimes(): Map<String, Date>
}
