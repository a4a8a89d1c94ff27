/*
 * Hosts a multiple-choice survey question. It builds answer rows from the survey point, or
 * restores them from the state store under the point's id, and hands them to AnswerItemAdapter.
 * Validation is reported again on each selection change or focus request. The adapter and the
 * fragment share the same item objects, so getAnswers, isValid and the save in onStop all read the
 * rows' current selection and comment. setupContent needs bindViews and applyColorScheme to have
 * run first, or reading the lateinit recyclerView or colorScheme throws.
 */
package app.survey.multiple

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import survey.base.BaseFragment
import app.survey.state.Id
import app.survey.state.Layout2
import app.survey.state.Strings
import survey.util.StringUtils
import survey.util.requireArgument as requireParcelableArgument
import app.survey3.CardInsetsHelper
import app.survey3.SurveyValidator
import com.talsano.surveys.entities.models.QuestionValidationState
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.multiple.SurveyPointMultipleSettings
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import survey.answers.SurveyAnswerRandomizer

/**
 * A single list of answer items, each with both checkbox and comment fields, is modified by an adapter.
 */
class MultipleAnswerFragment : BaseFragment<MicroColorScheme>() {

    companion object {}

    /**
     * Read once from the arguments that Factory.newInstance stores under the same key.
     */
    private val surveyPoint: SurveyQuestionSurveyPoint by lazy { requireParcelableArgument("SURVEY_POINT") }

    /**
     * The cast throws ClassCastException if the point carries any other settings type.
     */
    private val settings: SurveyPointMultipleSettings
        get() = surveyPoint.settings as SurveyPointMultipleSettings

    private lateinit var recyclerView: RecyclerView

    private var adapter: AnswerItemAdapter? = null

    private lateinit var colorScheme: MicroColorScheme

    override fun setupContent() {
        val savedState = getStateStore().restore(surveyPoint.id)
        // The typed getParcelableArrayList overload exists only from API 33; older versions fall
        // back to the deprecated untyped one.
        val savedItems = if (savedState != null) {
            if (Build.VERSION.SDK_INT >= 33) {
                savedState.getParcelableArrayList("ANSWER_ITEMS", MultipleAnswerItem::class.java)
            } else {
                @Suppress("DEPRECATION")
                savedState.getParcelableArrayList<MultipleAnswerItem>("ANSWER_ITEMS")
            }
        } else {
            null
        }
        // Restored items take priority, so selections and comments survive a stop and return;
        // without a saved list, fresh items are built.
        val answerItems = savedItems ?: createAnswerItems()

        adapter = createAdapter(answerItems)
        recyclerView.adapter = adapter
        // With no item animator, notifyItemChanged rebinds rows without the default change
        // animation, and the card transition started in the adapter handles the visual change.
        recyclerView.itemAnimator = null
        attachLayoutChangeListener()
        // Reports the initial validity before any click, so the listener starts with a current
        // state.
        updateValidationState()
    }

    private fun createAdapter(items: List<MultipleAnswerItem>): AnswerItemAdapter {
        return AnswerItemAdapter(items, colorScheme).apply {
            setOnSelectionChanged {
                updateValidationState()
            }
            // A focus request recomputes validation just as a selection change does.
            onFocusRequested = {
                updateValidationState()
            }
        }
    }

    private fun createAnswerItems(): List<MultipleAnswerItem> {
        val orderedAnswers = SurveyAnswerRandomizer.orderAnswers(surveyPoint)
        // A missing comment label becomes an empty string; every item gets the same label and
        // hint.
        val commentLabel = settings.commentLabel ?: ""
        val micrositeCommentHint = requireArguments().getString("COMMENT_HINT")
        val defaultCommentHint = getString(Strings.microsurvey_comment_hint)
        // Combines the hint passed in through Factory with the app's default resource string.
        val commentHint = StringUtils.orDefault(micrositeCommentHint, defaultCommentHint)

        // New items follow the order from SurveyAnswerRandomizer and start unselected, with empty
        // comments.
        return orderedAnswers.map { answer ->
            MultipleAnswerItem(
                id = answer.id,
                title = answer.possibleAnswer,
                commentAvailable = answer.addingCommentAvailable,
                commentLabel = commentLabel,
                commentHint = commentHint,
                comment = "",
                selected = false
            )
        }
    }

    override fun onStop() {
        super.onStop()
        // Saving on every stop keeps the store in step with the latest toggles and comments.
        saveAnswerItems()
    }

    /**
     * With no adapter the bundle is saved empty. A later restore then finds no ANSWER_ITEMS, the
     * list comes back null, and setupContent builds fresh items.
     */
    private fun saveAnswerItems() {
        val parcelableBundle = Bundle()
        adapter?.items?.let {
            parcelableBundle.putParcelableArrayList("ANSWER_ITEMS", ArrayList<MultipleAnswerItem>(it))
        }
        getStateStore().save(surveyPoint.id, parcelableBundle)
    }

    override fun bindViews(view: View) {
        recyclerView = view.findViewById(Id.answers_recycler_view)
    }

    /**
     * Only selected items become answers; with no adapter the result is an empty list.
     */
    override fun getAnswers(): List<SurveyAnswer> {
        return adapter?.items
                ?.filter { it.selected }
                ?.map { it.toSurveyAnswer() } ?: emptyList()
    }

    /**
     * Runs the same check as updateValidationState but does not notify the listener.
     */
    override fun isValid(): Boolean {
        return buildValidationState().isSuccess
    }

    private fun updateValidationState() {
        questionListener.onValidationChanged(buildValidationState())
    }

    /**
     * Validates an empty list when no adapter exists yet.
     */
    private fun buildValidationState(): QuestionValidationState {
        return SurveyValidator.validateMultiple(settings, adapter?.items ?: emptyList())
    }

    override fun applyColorScheme(colorScheme: MicroColorScheme) {
        this.colorScheme = colorScheme
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(Layout2.fragment_multiple_answer, container, false)
    }

    /**
     * The callback refocuses the last opened comment once the view's animation ends.
     */
    private fun attachLayoutChangeListener() {
        val view = requireView()
        CardInsetsHelper.runOnAnimationEnd(view) {
            adapter?.focusActiveComment()
        }
    }

    /**
     * A comment is kept only when it is not blank and the item allows comments; otherwise it
     * becomes null. For example, a comment of "  " is sent as null.
     */
    private fun MultipleAnswerItem.toSurveyAnswer(): SurveyAnswer {
        val comment = this.comment.takeIf { it.isNotBlank() && this.commentAvailable }
        return SurveyAnswer().apply {
            this.questionAnswerId = this@toSurveyAnswer.id
            this.answer = this@toSurveyAnswer.title
            this.comment = comment
        }
    }

    /**
     * Packs the two arguments that surveyPoint and createAnswerItems read back by key.
     */
    object Factory {

        @JvmStatic
        fun newInstance(surveyPoint: SurveyQuestionSurveyPoint, commentHint: String): MultipleAnswerFragment {
            return MultipleAnswerFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("SURVEY_POINT", surveyPoint)
                    putString("COMMENT_HINT", commentHint)
                }
            }
        }
    }
}
