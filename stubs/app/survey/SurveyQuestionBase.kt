// Stand-in for the survey SDK's base of point-engine question fragments (the SDK is not served):
// sets the view up, applies the survey's colours, then has the fragment report its validity to
// the answer listener that the survey host sets.
package app.survey

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.talsano.surveys.entities.survey.theme.ColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer

abstract class SurveyQuestionBase<T : ColorScheme> : Fragment() {
    var answerListener: SurveyAnswerListener? = null

    /** The survey's colours; applied once the view is set up. */
    var surveyColorScheme: T? = null

    protected abstract fun applyColorScheme(colorScheme: T)

    protected abstract fun setupView(view: View)

    /** Whether the survey may go on without an answer to this question. */
    abstract fun isSkippable(): Boolean

    /** Reports the question's current validity to the answer listener. */
    abstract fun validateAnswer()

    abstract fun getAnswers(): List<SurveyAnswer?>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView(view)
        surveyColorScheme?.let { applyColorScheme(it) }
        validateAnswer()
    }
}
