/*
 * Renders one row of a matrix question as a collapsible header and, while the row is expanded, a
 * list of selectable columns, each with an optional comment field. Header taps, column taps and
 * comment edits are reported through the callbacks passed to bind; the only state changed here is
 * that typed text is written into the column's comment. Colors and header accessibility are set
 * once in init, while bind rebuilds every column view on each call. bind fills currentAnswer and
 * commentFields and getCommentField reads them, so the lookup reflects only the most recent bind.
 */
package app.survey.matrix

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.survey.state.R
import app.survey3.AccessibilityUtils
import com.talsano.surveys.entities.attributes.MicroTalsanoSelectionType
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.widgets.MicroTalsanoCommentField
import survey.drawable.AnswerBackgroundDrawables
import survey.drawable.SelectionDrawables
import survey.view.GlobalStatusBarDataSource

internal class MatrixAnswerViewHolder(
    itemView: View,
    private val colorScheme: MicroColorScheme,
) : RecyclerView.ViewHolder(itemView) {

    private val headerView: View = itemView.findViewById(R.id.matrix_header)
    private val titleView: TextView = itemView.findViewById(R.id.matrix_title)
    private val selectedColumnView: TextView = itemView.findViewById(R.id.matrix_selected_column)
    private val arrowView: ImageView = itemView.findViewById(R.id.matrix_arrow)
    private val columnsContainer: LinearLayout = itemView.findViewById(R.id.matrix_columns)
    /**
     * Last bound row; null until bind first runs, in which case getCommentField returns null.
     */
    private var currentAnswer: MatrixAnswerItem? = null
    /**
     * Comment widget for each column shown in the last bind; reset on every bind and left empty
     * while the row is collapsed.
     */
    private var commentFields: Map<MatrixColumnItem, MicroTalsanoCommentField> = emptyMap()

    init {
        // Runs once per holder, because colorScheme is fixed at construction and does not change
        // between binds.
        applyColors()
    }

    fun bind(
        answerItem: MatrixAnswerItem,
        onHeaderClick: () -> Unit,
        onColumnClick: (MatrixColumnItem) -> Unit,
        onCommentTextChanged: () -> Unit,
        onCommentFocused: () -> Unit,
    ) {
        currentAnswer = answerItem
        titleView.apply {
            text = answerItem.title
            // Expanded rows show the full title; collapsed rows clip it to one line with a
            // trailing ellipsis.
            setupMultiline(answerItem.isSelected)
            setTextColor(colorScheme.answer)
        }

        selectedColumnView.apply {
            // Falls back to an empty string when no column is chosen; the view is hidden in that
            // case anyway.
            text = answerItem.selectedColumn?.name ?: ""
            setupMultiline(answerItem.isSelected)
            isVisible = answerItem.selectedColumn != null
        }
        // The arrow is turned to 90 degrees when the row is expanded and to 270 degrees when it is
        // collapsed.
        arrowView.rotation = if (answerItem.isSelected) 90f else 270f
        headerView.setOnClickListener { onHeaderClick() }
        // A recycled holder may still hold another row's column views, so they and their comment
        // widgets are dropped before any new views are added.
        columnsContainer.removeAllViews()
        commentFields = emptyMap()
        // Collapsed rows inflate no columns, so getCommentField returns null for them.
        if (answerItem.isSelected) {
            bindColumns(answerItem, onColumnClick, onCommentTextChanged, onCommentFocused)
        }
        // The expanded state reported to accessibility services follows isSelected.
        AccessibilityUtils.setExpanded(headerView, answerItem.isSelected)
    }

    private fun bindColumns(
        answerItem: MatrixAnswerItem,
        onColumnClick: (MatrixColumnItem) -> Unit,
        onCommentTextChanged: () -> Unit,
        onCommentFocused: () -> Unit,
    ) {
        // One view per column, in the order of answerItem.columns; it is inflated with
        // attachToRoot false and then added, so layout params come from columnsContainer.
        answerItem.columns.forEach { column ->
            val columnView = LayoutInflater.from(itemView.context)
                .inflate(R.layout.micro_widget_matrix_column, columnsContainer, false)
            columnsContainer.addView(columnView)
            // The selected column is found with MatrixColumnItem.equals, which compares id, name
            // and comment.
            val bindingData = ColumnBindingData(
                columnView = columnView,
                columnItem = column,
                isSelected = answerItem.selectedColumn == column,
                isCommentAvailable = answerItem.isCommentEnabled,
                commentLabel = answerItem.commentLabel,
                commentHint = answerItem.commentHint,
            )
            // Stores the typed comment on the column before notifying the listener
            bindColumn(bindingData, onColumnClick, { comment ->
                column.comment = comment
                onCommentTextChanged()
            }, onCommentFocused)
        }
    }

    private fun bindColumn(
        data: ColumnBindingData,
        onColumnClick: (MatrixColumnItem) -> Unit,
        onCommentTextChanged: (String) -> Unit,
        onCommentFocused: () -> Unit,
    ) {
        with(data.columnView) {
            val radioView = findViewById<RadioButton>(R.id.matrix_column_radio)
            val textView = findViewById<TextView>(R.id.matrix_column_text)
            val commentField = findViewById<MicroTalsanoCommentField>(R.id.matrix_column_comment)
            // A new map is built for each column; a later column equal to an earlier one replaces
            // its entry.
            commentFields = commentFields + (data.columnItem to commentField)
            isSelected = data.isSelected
            // Reads titleView.text, so bind must set the title before it calls bindColumns.
            contentDescription = buildColumnContentDescription(
                data
            )
            GlobalStatusBarDataSource.markFocusable(this)
            background = AnswerBackgroundDrawables.createAnswerBackground(
                itemView.context,
                colorScheme,
                data.isSelected,
            )
            // The tap only reports the column; its selected look changes on the next bind.
            setOnClickListener { onColumnClick(data.columnItem) }

            applySelectionStyle(textView, data.isSelected)
            textView.text = data.columnItem.name

            radioView.background = SelectionDrawables.createRippleBackground(colorScheme)
            radioView.buttonDrawable = createRadioDrawable(colorScheme)
            radioView.isChecked = data.isSelected

            // Example: comments enabled but this column not selected gives GONE; both true gives
            // VISIBLE.
            commentField.visibility =
                if (data.isCommentAvailable && data.isSelected) View.VISIBLE else View.GONE
            commentField.c(colorScheme)
            commentField.setLabel(data.commentLabel)
            commentField.setInputHint(data.commentHint)
            commentField.e(data.columnItem.comment, onCommentTextChanged)
            commentField.setOnInputFocus(onCommentFocused)
        }
    }

    /**
     * Example: column "Often", title "Sleep", label "Why?", comments on and column selected gives
     * "Often: Sleep. Why?"; in any other case, or with a blank label, it gives "Often: Sleep".
     */
    private fun buildColumnContentDescription(data: ColumnBindingData): String {
        val commentState = if (data.isCommentAvailable && data.isSelected && data
                .commentLabel.isNotBlank()
        ) {
            ". ${data.commentLabel}"
        } else {
            ""
        }
        return "${data.columnItem.name}: ${titleView.text}$commentState"
    }

    /**
     * Returns null when nothing has been bound, when no column is selected, or when the row is
     * collapsed, because no widgets are stored then.
     */
    fun getCommentField(): MicroTalsanoCommentField? {
        val selected = currentAnswer?.selectedColumn ?: return null
        return commentFields[selected]
    }

    private fun TextView.setupMultiline(selected: Boolean) {
        // Int.MAX_VALUE removes the line limit; the ellipsis is set only for the one-line,
        // collapsed state.
        maxLines = if (selected) Int.MAX_VALUE else 1
        ellipsize = if (selected) null else TextUtils.TruncateAt.END
    }

    private fun createRadioDrawable(colorScheme: MicroColorScheme): Drawable? {
        return SelectionDrawables.createSelectionIcon(
            context = itemView.context,
            colorScheme = colorScheme,
            selectionType = MicroTalsanoSelectionType.Radio,
        )
    }

    /**
     * Applies the selected or unselected text style to a column label, then sets the text color.
     */
    private fun applySelectionStyle(targetView: TextView, isSelected: Boolean) {
        val styleRes = if (isSelected) {
            R.style.MicroTalsano_SelectionSelectedText
        } else {
            R.style.MicroTalsano_SelectionNonSelectedText
        }
        TextViewCompat.setTextAppearance(targetView, styleRes)
        // The color is set after the style, so the scheme's answer color wins over any color the
        // style sets.
        targetView.setTextColor(colorScheme.answer)
    }

    private fun applyColors() {
        ViewCompat.setAccessibilityDelegate(
            headerView,
            AccessibilityUtils.HeadingDelegate(),
        )
        GlobalStatusBarDataSource.markFocusable(headerView)

        // The header background is always built in its unselected state, whether or not the row is
        // expanded.
        headerView.background = AnswerBackgroundDrawables.createAnswerBackground(
            context = itemView.context,
            colorScheme = colorScheme,
            isSingleAnswerSelected = false,
        )
        selectedColumnView.setTextColor(colorScheme.button)
        arrowView.imageTintList = ColorStateList.valueOf(colorScheme.answer)
    }

    /**
     * Collects the inputs bindColumn needs for one column, so it does not have to read the whole
     * answer row.
     */
    private data class ColumnBindingData(
        val columnView: View,
        val columnItem: MatrixColumnItem,
        val isSelected: Boolean,
        val isCommentAvailable: Boolean,
        val commentLabel: String,
        val commentHint: String,
    )
}
