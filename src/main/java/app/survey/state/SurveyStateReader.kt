package app.survey.state

import com.talsano.surveys.traits.UserTrait
import java.util.Date

/** What survey targeting reads of the stored state: when surveys were shown, and the traits. */
interface SurveyStateReader {
    /** The first time each survey (by id) was shown. */
    val shownSurveyTimes: Map<String, Date>

    /** The latest time each survey (by id) was shown. */
    val surveyRecordTimes: Map<String, Date>

    val surveyIds: Set<String>

    val activeTraits: List<UserTrait>
}
