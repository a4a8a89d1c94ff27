/*
 * Shows a numerical question's answers in a list, with a comment field below; the tablet flag in
 * the view data picks both the list's direction and its adapter class. As in the CSAT view, the
 * adapter is built only once both bind and applyTheme have run, in either order. Each later call
 * of either rebuilds it and carries the current choice over. The click listener lives in
 * onItemClickListener so every new adapter gets it, and openComment suspends until the comment
 * field has been laid out.
 */
package com.talsano.surveys.presentation.question.numerical.micro

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.doOnLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.rating.numerical.SurveyPointNumericalSettings
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.widgets.MicroTalsanoCommentField
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * A numerical-scale question. On a tablet the numbers stand in a row; on a phone they stand in a
 * column, the first and last with the scale's end labels. A comment field follows.
 */
internal class MicroNumericalView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    class ViewData(
        val isTablet: Boolean,
        val surveyPoint: SurveyQuestionSurveyPoint,
        val selectedAnswer: QuestionPointAnswer?,
        val commentHint: String,
        val comment: String,
    )

    private val answersView = RecyclerView(context)
    private val commentField = MicroTalsanoCommentField(context)
    private var viewData: ViewData? = null
    private var colorScheme: MicroColorScheme? = null
    private var adapter: NumericalMicroAdapter? = null

    /**
     * Setting it also updates an adapter that already exists.
     */
    var onItemClickListener: NumericalMicroAdapter.OnAnswerSelectedListener? = null
        set(value) {
            field = value
            adapter?.listener = value
        }

    /**
     * Null until the first adapter is built.
     */
    val selectedAnswer: QuestionPointAnswer?
        get() = adapter?.selectedAnswer

    init {
        orientation = VERTICAL
        addView(answersView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(commentField, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        commentField.visibility = View.GONE
    }

    fun bind(viewData: ViewData, onCommentChanged: (String) -> Unit) {
        this.viewData = viewData
        commentField.setInputHint(viewData.commentHint)
        commentField.e(viewData.comment, onCommentChanged)
        bindAnswers(viewData.selectedAnswer)
    }

    fun applyTheme(colorScheme: MicroColorScheme) {
        this.colorScheme = colorScheme
        commentField.c(colorScheme)
        // Prefers the adapter's current choice to the view data's, so a choice made before a theme
        // change is kept.
        bindAnswers(selectedAnswer ?: viewData?.selectedAnswer)
    }

    /** Shows the comment field, waits until it is laid out, then focuses it. */
    suspend fun openComment() {
        commentField.visibility = View.VISIBLE
        // Resumes at most once: the isActive check skips a coroutine that was cancelled while
        // waiting for layout.
        suspendCancellableCoroutine { continuation ->
            commentField.doOnLayout { if (continuation.isActive) continuation.resume(Unit) }
        }
        commentField.j()
    }

    /** The adapter needs both the answers and the colors, which may come in either order. */
    private fun bindAnswers(selected: QuestionPointAnswer?) {
        val data = viewData ?: return
        val scheme = colorScheme ?: return
        val answers = data.surveyPoint.answers
        // The layout manager is replaced on every rebuild, so a tablet flag that changes between
        // binds also changes the list's direction.
        val newAdapter = if (data.isTablet) {
            answersView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            PlainAnswerAdapter(answers, scheme)
        } else {
            answersView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // The settings are passed only when they are numerical settings; any other type, or
            // none, gives the adapter null.
            SettingsAnswerAdapter(answers, scheme, data.surveyPoint.settings as? SurveyPointNumericalSettings)
        }
        selected?.let(newAdapter::selectAnswer)
        newAdapter.listener = onItemClickListener
        answersView.adapter = newAdapter
        // Both adapter classes are NumericalMicroAdapter types, since either one is stored here.
        adapter = newAdapter
        val commentAvailable = answers.any { it.addingCommentAvailable }
        commentField.visibility = if (commentAvailable && selected != null) View.VISIBLE else View.GONE
    }
}
