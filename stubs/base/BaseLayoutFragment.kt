// Stand-in for the survey SDK's survey screen fragment base (the SDK is not served): the survey
// host binds it to its display engine, display configuration, colours and question controller,
// and the screen is styled from them once its view exists.
package base

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.talsano.surveys.entities.survey.SurveyMessages
import com.talsano.surveys.entities.survey.questions.SurveyPoint
import com.talsano.surveys.entities.survey.theme.ColorScheme

abstract class BaseLayoutFragment<C : ColorScheme>(contentLayoutId: Int) : Fragment(contentLayoutId) {
    private lateinit var displayEngine: DisplayEngine
    private lateinit var displayConfiguration: DisplayConfiguration
    private lateinit var colorScheme: C
    private lateinit var questionController: QuestionController

    /** Called by the survey host before the fragment is shown. */
    fun bind(
        displayEngine: DisplayEngine,
        displayConfiguration: DisplayConfiguration,
        colorScheme: C,
        questionController: QuestionController,
    ) {
        this.displayEngine = displayEngine
        this.displayConfiguration = displayConfiguration
        this.colorScheme = colorScheme
        this.questionController = questionController
    }

    fun questionController(): QuestionController = questionController

    protected abstract fun applyDisplayStyle(
        view: View,
        displayEngine: DisplayEngine,
        displayConfiguration: DisplayConfiguration,
        colorScheme: C,
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyDisplayStyle(view, displayEngine, displayConfiguration, colorScheme)
    }

    /** The survey point being shown, and where its question and submit fragments go. */
    interface QuestionController {
        val surveyPoint: SurveyPoint

        fun attachContent(fragment: Fragment, containerId: Int)

        fun attachSubmit(fragment: Fragment, containerId: Int)

        fun isAnswerRequired(): Boolean

        fun surveyMessages(): SurveyMessages

        fun openPoweredByLink(activity: Activity?)
    }
}
