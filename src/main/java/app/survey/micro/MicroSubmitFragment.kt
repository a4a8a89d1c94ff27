/*
 * Shows the submit step of a micro survey. Factory.newInstance stores a parcelable SubmitConfig,
 * imported here as Audiobook, in the arguments under "config", and it is read back lazily on first
 * use. After inflation, findViews binds the MicroSubmitView. setupViews then fills the back and
 * submit captions from SurveyButtonLabels and sends both clicks to submitListener. Validation
 * changes and color schemes go to the same view, so findViews must have run before any of these
 * callbacks.
 */
package app.survey.micro

import base.BaseSurveyFragment
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.survey.cta.CtaActionHelper
import app.survey.micro.SubmitConfig as Audiobook
import app.survey.state.Id
import app.survey.state.Layout2
import app.ui.submit.SubmitViewConfiguration
import com.talsano.surveys.entities.models.QuestionValidationState
import com.talsano.surveys.entities.survey.questions.cta.SurveyCtaSurveyPoint
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.presentation.base.views.MicroSubmitView
import com.talsano.surveys.presentation.base.views.a_2
import com.talsano.surveys.presentation.base.views.b_2

class MicroSubmitFragment : BaseSurveyFragment<MicroColorScheme>() {
    /**
     * Read once and then cached. It throws IllegalStateException when the arguments hold no
     * "config" entry or one of another type, and requireArguments throws if no bundle was set.
     * Create the fragment through Factory.newInstance.
     */
    private val configLazy: Audiobook by lazy {
        val bundle = requireArguments()
        // The typed getter is only available from API 33 on
        val config = if (Build.VERSION.SDK_INT >= 33) {
            bundle.getParcelable("config", Audiobook::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getParcelable<Parcelable>("config") as? Audiobook
        }
        config ?: throw IllegalStateException("Missing configuration")
    }
    private val requireConfig: Audiobook
        get() = configLazy

    private lateinit var submitView: MicroSubmitView

    companion object

    object Factory {
        @JvmStatic
        fun newInstance(config: Audiobook): MicroSubmitFragment {
            return MicroSubmitFragment().apply {
                arguments = Bundle().apply { putParcelable("config", config) }
            }
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(Layout2.fragment_micro_submit, container, false)
    override fun findViews(view: View) {
        submitView = view.findViewById(Id.submit_view)
    }
    override fun setupViews() {
        val labels = SurveyButtonLabels(requireConfig.messages())
        val backText = labels.getBackButtonText(requireContext())
        // The submit caption depends on the survey point, so call-to-action points can show their
        // own text.
        val submitText = labels.getSubmitButtonText(requireContext(), requireConfig.surveyPoint())
        submitView.f(
            SubmitViewConfiguration(
                forceCenter = requireConfig.centerSubmitButton(),
                backButtonTitle = backText,
                submitButtonTitle = submitText,
            ),
        )
        submitView.setOnBackClick { submitListener.onBack() }
        // A call-to-action survey point opens its link through CtaActionHelper, which also
        // receives the listener. Every other point reports a plain submit.
        submitView.setOnSubmitClick {
            val surveyPoint = requireConfig.surveyPoint()
            if (surveyPoint is SurveyCtaSurveyPoint) {
                CtaActionHelper.openCtaLink(requireContext(), surveyPoint, submitListener)
            } else {
                submitListener.onSubmit()
            }
        }
    }
    override fun onValidationStateChanged(validationState: QuestionValidationState) {
        submitView.setState(a_2.a(b_2.a, requireConfig, validationState))
    }
    override fun applyColorScheme(colorScheme: MicroColorScheme) {
        submitView.e(colorScheme)
    }
}
