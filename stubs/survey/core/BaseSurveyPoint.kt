// Stand-in for the survey SDK's survey point engine (the SDK is not served): each point of a
// survey makes its question screen and its first validation state, and turns the answers given
// into the result that names the point to go on to.
package survey.core

import androidx.fragment.app.Fragment
import app.survey2.SurveyComponentFactory
import com.talsano.surveys.entities.models.QuestionValidationState
import com.talsano.surveys.entities.survey.questions.SurveyPoint
import com.talsano.surveys.infrastructure.network.SurveyAnswer

typealias DisplayEngine = base.DisplayEngine

typealias ResultCollector = QuestionValidationState

/** A point's answers, the point to go on to (null: the next one in order) and the answered point. */
data class SurveyResult(
    val answers: List<SurveyAnswer>,
    val nextSurveyPointId: Long?,
    val surveyPointId: Long,
)

abstract class BaseSurveyPoint<F : Fragment, P : SurveyPoint>(
    val surveyPoint: P,
    val displayEngine: DisplayEngine,
) {
    /** Set by the survey host before the point is shown; it makes the question screens. */
    lateinit var componentFactory: SurveyComponentFactory

    abstract fun createValidationState(): ResultCollector

    abstract fun createFragment(): F

    abstract fun buildResult(answers: List<SurveyAnswer>): SurveyResult
}
