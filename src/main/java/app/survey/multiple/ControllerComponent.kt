/*
 * Binds one multiple-choice answer row. The constructor applies the colour scheme once per holder,
 * and bind, called for each item the row shows, sets the check state, background and click
 * callback. It also shows the comment field only when the answer is both selected and takes a
 * comment.
 */
package app.survey.multiple

import android.content.res.ColorStateList
import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import app.survey.state.Id
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.widgets.MicroTalsanoCommentField
import survey.drawable.AnswerBackgroundDrawables

/**
 * One answer of a multiple-choice question: a check box with the answer's title, and under it,
 * while the answer is selected and takes a comment, the comment field.
 */
internal class ControllerComponent(
    itemView: View,
    private val colorScheme: MicroColorScheme,
) : RecyclerView.ViewHolder(itemView) {

    private val checkBox: CheckBox = itemView.findViewById(Id.answerCheck)
    private val commentField: MicroTalsanoCommentField = itemView.findViewById(Id.commentField)

    /**
     * Colours depend only on the scheme, so they are set once here instead of on every bind.
     */
    init {
        checkBox.setTextColor(colorScheme.answer)
        checkBox.buttonTintList = ColorStateList.valueOf(colorScheme.answer)
        commentField.c(colorScheme)
    }

    fun bind(
        item: MultipleAnswerItem,
        onClick: () -> Unit,
        onFocusRequested: () -> Unit,
        onCommentOpened: () -> Unit,
    ) {
        checkBox.text = item.title
        checkBox.isChecked = item.selected
        // A background is built on each bind from the selected flag, so a recycled row does not
        // keep the previous item's look.
        checkBox.background = AnswerBackgroundDrawables.createAnswerBackground(itemView.context, colorScheme, item.selected)
        checkBox.setOnClickListener { onClick() }

        // For example, selected true with commentAvailable false leaves the field hidden.
        val showComment = item.selected && item.commentAvailable
        // The visibility is set on every bind, so a recycled row's field is hidden again; GONE
        // also frees its space.
        commentField.visibility = if (showComment) View.VISIBLE else View.GONE
        if (showComment) {
            commentField.setLabel(item.commentLabel)
            commentField.setInputHint(item.commentHint)
            // The lambda stores any text it is given into item.comment.
            commentField.e(item.comment) { text -> item.comment = text }
            // Focus runs onCommentOpened first, then onFocusRequested.
            commentField.setOnInputFocus {
                onCommentOpened()
                onFocusRequested()
            }
        }
    }

    fun commentField(): MicroTalsanoCommentField = commentField
}
