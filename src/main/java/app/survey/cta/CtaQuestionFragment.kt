/*
 * A call-to-action question fragment that shows an empty FrameLayout and has no styling or view
 * setup. It is always skippable, reports a QuestionValidationState built with true and false when
 * validated, and contributes no answers.
 */
package app.survey.cta

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.talsano.surveys.entities.models.QuestionValidationState
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer

internal class CtaQuestionFragment : SurveyCtaQuestionBase<MicroColorScheme>() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Return an empty layout
        return FrameLayout(requireContext())
    }

    override fun applyColorScheme(colorScheme: MicroColorScheme) {}
    override fun setupView(view: View) {}
    override fun isSkippable(): Boolean {
        return true
    }

    override fun validateAnswer() {
        val listener = answerListener
        // With no answerListener set, validation reports nothing.
        if (listener != null) {
            listener.onValidationChanged(QuestionValidationState(true, false))
        }
    }

    /**
     * Always empty, so no answers are ever submitted from this fragment.
     */
    override fun getAnswers(): List<SurveyAnswer?> {
        return listOf()
    }
}
