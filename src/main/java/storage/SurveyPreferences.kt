package storage

import com.talsano.surveys.entities.models.ActiveEventHistory
import com.talsano.surveys.traits.UserTrait
import java.util.Date

/** The survey state kept across sessions, as the state manager reads and replaces it. */
interface SurveyPreferences {
    var traits: List<UserTrait>

    /** The first time each survey (by id) was shown. */
    var shownSurveyTimes: Map<String, Date>

    /** The latest time each survey (by id) was shown. */
    var surveyRecordTimes: Map<String, Date>

    var surveyIds: Set<String>

    var attributes: Map<String, Any?>

    var visitorUuid: String

    var sdkVersion: String

    var eventHistories: List<ActiveEventHistory>

    /** The schema steps run over the stored data, lowest version first. */
    var migrations: List<AccessLevel>

    fun findTrait(attribute: String): UserTrait?

    fun clear()
}
