/*
 * Shows one matrix survey question as a scrolling list: a header with introduction, title and an
 * optional required note, followed by one row per answer, each picking one scale column. Rows come
 * from the arguments (ordered by SurveyAnswerRandomizer) or from the state store keyed by the
 * point id, which onStop writes back. Adapter callbacks drive scrolling, comment-field handling
 * and revalidation, and each result goes to questionListener. applyColorScheme and bindViews must
 * run before setupContent, which reads colorScheme and recyclerView.
 */
package app.survey.matrix

import survey.base.BaseFragment
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.survey.state.Id
import app.survey.state.Layout2
import app.survey.state.Strings
import app.survey3.AccessibilityUtils
import app.survey3.CardInsetsHelper
import app.survey3.SurveyValidator
import com.talsano.surveys.entities.models.QuestionValidationState
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.matrix.SurveyPointMatrixSettings
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import com.talsano.surveys.widgets.MicroTalsanoCommentField
import survey.util.requireArgument as getArgument
import survey.util.valueOr as orDefault
import kotlinx.coroutines.launch
import survey.answers.SurveyAnswerRandomizer

class SurveyPointFragment : BaseFragment<MicroColorScheme>() {

    companion object

    object Factory {

        @JvmStatic
        fun newInstance(
            surveyPoint: SurveyQuestionSurveyPoint,
            introduction: String,
            title: String,
            answerRequiredLabel: String,
            commentHint: String
        ): SurveyPointFragment {
            // The argument keys written here must match the ones read by surveyPoint,
            // buildDefaultAnswers and buildHeader.
            return SurveyPointFragment().also { fragment ->
                Bundle().also { args ->
                    args.putParcelable("SURVEY_POINT", surveyPoint)
                    args.putString("INTRODUCTION", introduction)
                    args.putString("TITLE", title)
                    args.putString("ANSWER_REQUIRED_LABEL", answerRequiredLabel)
                    args.putString("COMMENT_HINT", commentHint)
                }.also { bundle -> fragment.setArguments(bundle) }
            }
        }
    }

    private val surveyPoint: SurveyQuestionSurveyPoint by lazy {
        getArgument("SURVEY_POINT")
    }

    private lateinit var recyclerView: RecyclerView
    private lateinit var colorScheme: MicroColorScheme
    private var answerAdapter: MatrixColumnAdapter? = null
    private var pendingAnswerItem: MatrixAnswerItem? = null

    /**
     * Returns false while no adapter exists; an empty item list counts as all selected.
     */
    private fun allItemsSelected(): Boolean {
        val items = answerAdapter?.items ?: return false
        return items.all { it.selectedColumn != null }
    }

    /**
     * Only the first row in randomized order starts with isSelected true, and no row has a column
     * chosen yet.
     */
    private fun buildDefaultAnswers(): List<MatrixAnswerItem> {
        val ordered = SurveyAnswerRandomizer.orderAnswers(surveyPoint)
        val commentLabel = getMatrixSettings().commentLabel ?: ""
        // A missing COMMENT_HINT argument is replaced with the answer_empty string through
        // orDefault.
        val commentHint = requireArguments().getString("COMMENT_HINT")
            .orDefault(getString(Strings.answer_empty))
        return ordered.mapIndexed { index, answer ->
            MatrixAnswerItem(
                id = answer.id,
                title = answer.possibleAnswer,
                columns = getMatrixSettings().scale.map { column ->
                     MatrixColumnItem(id = column.id, name = column.name)
                },
                isCommentEnabled = answer.addingCommentAvailable,
                commentLabel = commentLabel,
                commentHint = commentHint,
                selectedColumnId = null,
                isSelected = index == 0
            )
        }
    }

    private fun buildHeader(): MatrixIntroAdapter {
        val introduction = arguments?.getString("INTRODUCTION") ?: ""
        val title = arguments?.getString("TITLE") ?: ""
        // The required note exists only for mandatory questions; otherwise the header gets null.
        val answerRequiredLabel = if (surveyPoint.isMandatory) {
            arguments?.getString("ANSWER_REQUIRED_LABEL").orDefault(getString(Strings.answer_required_label))
        } else {
            null
        }
        return MatrixIntroAdapter(
            introduction = introduction,
            title = title,
            note = answerRequiredLabel,
            colorScheme = colorScheme
        )
    }

    /**
     * pendingAnswerItem is cleared only when its comment field is on screen; if the row's view
     * holder is gone, it stays pending.
     */
    private fun closeCommentField() {
        val item = pendingAnswerItem ?: return
        val viewHolder = findCommentField(item) ?: return
        viewHolder.f()
        pendingAnswerItem = null
    }

    private fun createAdapter(
        answerItems: List<MatrixAnswerItem>,
        layoutManager: LinearLayoutManager
    ): MatrixColumnAdapter {
        // Changing a column scrolls onward, while a row change closes the open comment field
        // before revalidating, so validation sees the updated rows.
        return MatrixColumnAdapter(items = answerItems, colorScheme = colorScheme).apply {
            onColumnChanged = { index -> smoothScrollTo(index, layoutManager) }
            onItemChanged = {
                closeCommentField()
                reportValidity()
            }
            onDismiss = { reportValidity() }
            onSelectionChanged = { item -> pendingAnswerItem = item }
        }
    }

    private fun findCommentField(answerItem: MatrixAnswerItem): MicroTalsanoCommentField? {
        val items = answerAdapter?.items ?: return null
        // The header adapter occupies the first position.
        val adapterPosition = items.indexOf(answerItem) + 1
        val holder = recyclerView.findViewHolderForAdapterPosition(adapterPosition)
        return (holder as? MatrixAnswerViewHolder)?.getCommentField()
    }

    private fun validateAnswers(): QuestionValidationState {
        val settings = getMatrixSettings()
        val items = answerAdapter?.items ?: emptyList()
        // With no adapter the matrix is validated against an empty list.
        return SurveyValidator.validateMatrix(settings, items)
    }

    @JvmName("readSurveyPoint")
    private fun getSurveyPoint(): SurveyQuestionSurveyPoint {
        return surveyPoint
    }

    private fun getMatrixSettings(): SurveyPointMatrixSettings {
        // Throws ClassCastException if this point does not carry matrix settings.
        return surveyPoint.settings as SurveyPointMatrixSettings
    }

    private fun refreshCommentVisibility() {
        val item = pendingAnswerItem ?: return
        val field = findCommentField(item) ?: return
        // Only acts for a row that is still selected and whose field is attached, so detached or
        // recycled views are left alone.
        if (item.isSelected && field.isAttachedToWindow()) {
            field.j()
        }
    }

    /**
     * Stores the current rows under the point id; restoreAnswers reads the same ANSWER_ITEMS key
     * back.
     */
    private fun saveAnswerState() {
        getStateStore().save(
            pointId = getSurveyPoint().id,
            state = Bundle().also { bundle ->
                answerAdapter?.items?.let { items ->
                    bundle.putParcelableArrayList("ANSWER_ITEMS", ArrayList(items))
                }
            }
        )
    }

    private fun smoothScrollTo(position: Int, layoutManager: LinearLayoutManager) {
        val ctx = context ?: return
        // With accessibility enabled there is no automatic scrolling, so focus is not moved away
        // from the user.
        if (AccessibilityUtils.isAccessibilityEnabled(ctx)) return
        // Running in the view lifecycle scope cancels the delayed scroll if the view is destroyed
        // during the 400 ms wait.
        viewLifecycleOwner.lifecycleScope.launch {
            kotlinx.coroutines.delay(400)
            // One is added for the header: answer row 2 scrolls to adapter position 3.
            TopSnapScroller(ctx).apply { targetPosition = position + 1 }.also { scroller ->
                layoutManager.startSmoothScroll(scroller)
            }
        }
    }

    private fun restoreAnswers(savedState: Bundle?) {
        val restored = savedState?.let {
            // API 33 and above use the typed getter; older versions use the deprecated untyped
            // one.
            if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelableArrayList("ANSWER_ITEMS", MatrixAnswerItem::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelableArrayList<MatrixAnswerItem>("ANSWER_ITEMS")
            }
        }
        // Falls back to fresh rows when there is no saved bundle or it lacks ANSWER_ITEMS.
        val items = restored ?: buildDefaultAnswers()
        val layoutManager = LinearLayoutManager(context)
        answerAdapter = createAdapter(items, layoutManager)
        recyclerView.layoutManager = layoutManager
        // The header must come first in the ConcatAdapter; findCommentField and smoothScrollTo
        // rely on that one-position offset.
        recyclerView.adapter = ConcatAdapter(buildHeader(), answerAdapter!!)

        if (AccessibilityUtils.isAccessibilityEnabled(requireContext())) {
            recyclerView.itemAnimator = null
        }
    }

    private fun setupKeyboardListener() {
        val view = requireView()
        CardInsetsHelper.runOnAnimationEnd(view) {
            refreshCommentVisibility()
        }
    }

    private fun reportValidity() {
        questionListener.onValidationChanged(validateAnswers())
    }

    override fun applyColorScheme(colors: MicroColorScheme) {
        colorScheme = colors
    }

    override fun bindViews(view: View) {
        recyclerView = view.findViewById(Id.recycler_view)
    }

    override fun getAnswers(): List<SurveyAnswer> {
        // Partial answers are never sent: one unselected row makes the result empty.
        if (!allItemsSelected()) return emptyList()

        val selectedItems = (answerAdapter?.items ?: emptyList())
            .filter { it.selectedColumn != null }

        return selectedItems.map { item ->
            val column = item.selectedColumn!!
            // The comment is kept only when it is not blank and the row allows comments; otherwise
            // the answer has a null comment.
            val comment = column.comment.takeIf { !it.isNullOrBlank() && item.isCommentEnabled }

            SurveyAnswer().apply {
                questionAnswerId = item.id
                // The chosen column's id is sent as text, so column id 7 becomes "7".
                content = column.id.toString()
                this.comment = comment
                matrixGroupName = item.title
                matrixColumnName = column.name
            }
        }
    }

    override fun setupContent() {
        // Rows must exist before reportValidity runs, or validation would see an empty list.
        restoreAnswers(savedState = getStateStore().restore(getSurveyPoint().id))
        setupKeyboardListener()
        reportValidity()
    }

    override fun isValid(): Boolean {
        return validateAnswers().isSuccess
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(Layout2.fragment_matrix_question, container, false)
    }

    override fun onStop() {
        super.onStop()
        saveAnswerState()
    }
}
