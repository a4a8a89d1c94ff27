package storage

import app.ui.list.ActiveEvent
import model.UserTrait

/**
 * The survey SDK's persisted state: presentation times (epoch ms by survey id), attributes already
 * sent, the visitor, event histories, traits, seen surveys and the SDK version of the stored data.
 */
interface ControllerComponent {
    val firstPresentationTimes: Map<String, Long>

    fun saveFirstPresentationTimes(presentationTimes: Map<String, Long>)

    fun saveAlreadySentAttributes(attributes: Map<String, String>)

    fun getAlreadySentAttributes(): Map<String, String>

    fun saveLastPresentationTimes(presentationTimes: Map<String, Long>)

    fun getLastPresentationTimes(): Map<String, Long>

    fun saveVisitorUuid(visitorUuid: String)

    fun getVisitorUuid(): String?

    fun saveEventsHistory(eventsHistory: List<ActiveEvent>)

    fun getEventsHistory(): List<ActiveEvent>

    fun saveUserTraits(traits: List<UserTrait>)

    fun getUserTraits(): List<UserTrait>

    fun getSurveySeenEvents(): Set<String>

    fun saveSeenSurveyIds(seenSurveyIds: Set<String>)

    fun clear()

    fun getSdkVersion(): String

    fun saveSdkVersion(versionName: String)

    fun findUserTrait(attribute: String): UserTrait?

    /** Brings the stored data to the current schema, running the steps above its stored version. */
    fun migrate(migrations: List<AccessLevel>)
}
