/*
 * Shows a CSAT question's answers in a horizontal list, with a comment field below. The answers'
 * adapter needs both the question data from setUp and a color scheme from applyColorScheme.
 * Whichever of the two comes second builds it, and each later call of either rebuilds it while
 * keeping the current choice. The click listener is kept on the view, so each new adapter receives
 * it, and awaitLayout suspends for the moment the comment field must appear.
 */
package com.talsano.surveys.presentation.question.csat.micro

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.doOnLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.widgets.MicroTalsanoCommentField
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * A CSAT question: its answers in a row and, once an answer allowing it is chosen, a comment field.
 */
internal class MicroCsatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    class ViewData(
        val surveyPoint: SurveyQuestionSurveyPoint,
        val selectedAnswer: QuestionPointAnswer?,
        val commentHint: String,
        val comment: String,
    )

    private val answersView = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    }
    private val commentField = MicroTalsanoCommentField(context)
    private var viewData: ViewData? = null
    private var colorScheme: MicroColorScheme? = null
    private var adapter: PointAnswersAdapter? = null
    private var itemClickListener: PointAnswersAdapter.PointAnswerListener? = null

    /**
     * Null until an adapter exists, that is, until both setUp and applyColorScheme have run.
     */
    val selectedAnswer: QuestionPointAnswer?
        get() = adapter?.selectedAnswer

    init {
        orientation = VERTICAL
        addView(answersView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(commentField, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        commentField.visibility = View.GONE
    }

    fun setUp(viewData: ViewData, onCommentChanged: (String) -> Unit) {
        this.viewData = viewData
        commentField.setInputHint(viewData.commentHint)
        commentField.e(viewData.comment, onCommentChanged)
        bindAnswers(viewData.selectedAnswer)
    }

    fun applyColorScheme(colorScheme: MicroColorScheme) {
        this.colorScheme = colorScheme
        commentField.c(colorScheme)
        // The adapter's current choice wins over the one in the view data, so a choice made before
        // a theme change survives the rebuild.
        bindAnswers(selectedAnswer ?: viewData?.selectedAnswer)
    }

    fun setOnItemClickListener(listener: PointAnswersAdapter.PointAnswerListener?) {
        itemClickListener = listener
        // Also reaches an adapter already built; a later adapter takes the listener from
        // itemClickListener.
        adapter?.listener = listener
    }

    /** Shows the comment field, waits until it is laid out, then focuses it. */
    suspend fun awaitLayout() {
        commentField.visibility = View.VISIBLE
        // doOnLayout runs at once if the field is already laid out with no layout pending,
        // otherwise after its next layout; the isActive check skips resuming a coroutine cancelled
        // in the meantime.
        suspendCancellableCoroutine { continuation ->
            commentField.doOnLayout { if (continuation.isActive) continuation.resume(Unit) }
        }
        commentField.j()
    }

    /** The adapter needs both the answers and the colors, which may come in either order. */
    private fun bindAnswers(selected: QuestionPointAnswer?) {
        val data = viewData ?: return
        val scheme = colorScheme ?: return
        adapter = PointAnswersAdapter(data.surveyPoint.answers, scheme).also { newAdapter ->
            selected?.let(newAdapter::selectAnswer)
            newAdapter.listener = itemClickListener
            answersView.adapter = newAdapter
        }
        val commentAvailable = data.surveyPoint.answers.any { it.addingCommentAvailable }
        // The field shows only when some answer allows a comment and an answer is chosen; with no
        // answers, any() is false and the field stays hidden.
        commentField.visibility = if (commentAvailable && selected != null) View.VISIBLE else View.GONE
    }
}
