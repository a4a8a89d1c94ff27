// Stand-in for the survey SDK's single-choice question of the micro theme (the SDK is not served):
// the answer list of the multiple-choice screen, where picking an answer clears the earlier pick.
package app.survey.scale.micro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.survey.multiple.AnswerItemAdapter
import app.survey.multiple.MultipleAnswerItem
import app.survey.single.SingleAnswerItem
import app.survey.state.Id
import app.survey.state.Layout2
import app.survey.state.Strings
import app.survey3.SurveyValidator
import com.talsano.surveys.entities.models.QuestionValidationState
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.single.SurveyPointSingleSettings
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import survey.answers.SurveyAnswerRandomizer
import survey.base.BaseFragment
import survey.util.StringUtils
import survey.util.requireArgument

class ScaleQuestionFragment : BaseFragment<MicroColorScheme>() {
    private val surveyPoint: SurveyQuestionSurveyPoint by lazy { requireArgument(SURVEY_POINT) }
    private lateinit var recyclerView: RecyclerView
    private lateinit var colorScheme: MicroColorScheme
    private var adapter: AnswerItemAdapter? = null
    private var picked: MultipleAnswerItem? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(Layout2.fragment_multiple_answer, container, false)

    override fun bindViews(view: View) {
        recyclerView = view.findViewById(Id.answers_recycler_view)
    }

    override fun applyColorScheme(colorScheme: MicroColorScheme) {
        this.colorScheme = colorScheme
    }

    override fun setupContent() {
        val commentHint = StringUtils.orDefault(requireArguments().getString(COMMENT_HINT), getString(Strings.microsurvey_comment_hint))
        val items = SurveyAnswerRandomizer.orderAnswers(surveyPoint).map {
            MultipleAnswerItem(it.id, it.possibleAnswer, it.addingCommentAvailable, "", commentHint, "", false)
        }
        adapter = AnswerItemAdapter(items, colorScheme).apply { setOnSelectionChanged { onPicked() } }
        recyclerView.adapter = adapter
        questionListener.onValidationChanged(validationState())
    }

    /** One answer at a time: a second pick clears the first. */
    private fun onPicked() {
        val items = adapter?.items ?: return
        picked?.takeIf { it.selected && items.count { item -> item.selected } > 1 }?.let {
            it.selected = false
            adapter?.notifyItemChanged(items.indexOf(it))
        }
        picked = items.firstOrNull { it.selected }
        questionListener.onValidationChanged(validationState())
    }

    private fun validationState(): QuestionValidationState {
        val items = adapter?.items.orEmpty().map { SingleAnswerItem(it.selected, it.commentAvailable, it.comment) }
        return SurveyValidator.validateSingle(surveyPoint.settings as SurveyPointSingleSettings, items, picked != null)
    }

    override fun getAnswers(): List<SurveyAnswer> = listOfNotNull(picked).map { item ->
        SurveyAnswer().apply {
            questionAnswerId = item.id
            answer = item.title
            comment = item.comment.takeIf { it.isNotBlank() && item.commentAvailable }
        }
    }

    override fun isValid(): Boolean = validationState().isSuccess

    object Factory2 {
        @JvmStatic
        fun newInstance(surveyPoint: SurveyQuestionSurveyPoint, commentHint: String): ScaleQuestionFragment =
            ScaleQuestionFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(SURVEY_POINT, surveyPoint)
                    putString(COMMENT_HINT, commentHint)
                }
            }
    }

    private companion object {
        const val SURVEY_POINT = "SURVEY_POINT"
        const val COMMENT_HINT = "COMMENT_HINT"
    }
}
