// Stand-in for the survey SDK's submit bar fragment base (the SDK is not served): binds the view,
// applies the survey's colours and fills it; the survey host sets the submit listener and reports
// the shown question's validity to it.
package base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.survey.SurveySubmitListener
import com.talsano.surveys.entities.models.QuestionValidationState
import com.talsano.surveys.entities.survey.theme.ColorScheme

abstract class BaseSurveyFragment<C : ColorScheme> : Fragment() {
    /** Set by the survey host before the fragment is shown. */
    lateinit var submitListener: SurveySubmitListener

    /** The survey's colours; applied once the view is bound. */
    var surveyColorScheme: C? = null

    protected abstract fun findViews(view: View)

    protected abstract fun setupViews()

    protected abstract fun applyColorScheme(colorScheme: C)

    /** The shown question's validity changed. */
    abstract fun onValidationStateChanged(validationState: QuestionValidationState)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        findViews(view)
        surveyColorScheme?.let { applyColorScheme(it) }
        setupViews()
    }
}
