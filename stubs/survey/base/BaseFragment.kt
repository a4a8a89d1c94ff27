// Stand-in for the survey SDK's question fragment base (the SDK is not served): binds the view,
// fills it, applies the survey's colours and reports answers and validity to the survey host.
package survey.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.survey.SurveyAnswerListener
import com.talsano.surveys.entities.survey.theme.ColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer

abstract class BaseFragment<T : ColorScheme> : Fragment() {
    /** Set by the survey host before the fragment is shown. */
    lateinit var questionListener: SurveyAnswerListener

    /** The survey's colours; applied once the view is bound. */
    var surveyColorScheme: T? = null

    protected abstract fun bindViews(view: View)

    /** Fills the bound views, from the saved state where there is one. */
    protected abstract fun setupContent()

    protected abstract fun applyColorScheme(colorScheme: T)

    abstract fun getAnswers(): List<SurveyAnswer>

    abstract fun isValid(): Boolean

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        surveyColorScheme?.let { applyColorScheme(it) }
        setupContent()
    }

    fun getStateStore(): StateStore = StateStore

    /** Each question's view state by survey point id, kept while the process lives. */
    object StateStore {
        private val states = HashMap<Long, Bundle>()

        fun save(pointId: Long, state: Bundle) {
            states[pointId] = state
        }

        fun restore(pointId: Long): Bundle? = states[pointId]
    }
}
