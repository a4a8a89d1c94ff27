/*
 * Drives a RecyclerView of matrix rows, where tapping a row header toggles its isSelected flag and
 * tapping a column records the answer. Each bound holder gets lambdas that change the shared
 * MatrixAnswerItem objects in place, request a rebind through notifyItemChanged and report through
 * the optional callbacks. Choosing a column in a row without comments clears that row's selection
 * and selects the next unanswered row below it. The RecyclerView is kept only between attach and
 * detach, and while it is absent the transitions and focus moves are skipped.
 */
package app.survey.matrix

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import app.survey.state.Id
import app.survey.state.Layout
import app.survey3.AccessibilityUtils
import app.survey3.CardInsetsHelper
import com.talsano.surveys.entities.survey.theme.MicroColorScheme

internal class MatrixColumnAdapter(
    val items: List<MatrixAnswerItem>,
    private val colorScheme: MicroColorScheme
) : RecyclerView.Adapter<MatrixAnswerViewHolder>() {

    /**
     * Optional listeners: onItemChanged fires after a column is chosen, onDismiss on every comment
     * text change, onColumnChanged with the index of a newly selected row, and onSelectionChanged
     * when a row's comment gains focus.
     */
    var onItemChanged: (() -> Unit)? = null
    var onDismiss: (() -> Unit)? = null
    var onColumnChanged: ((Int) -> Unit)? = null
    var onSelectionChanged: ((MatrixAnswerItem) -> Unit)? = null

    /**
     * Non-null only while the adapter is attached; each use skips its work when this is null.
     */
    private var recyclerView: RecyclerView? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MatrixAnswerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(Layout.matrixAnswerItem, parent, false)
        return MatrixAnswerViewHolder(view, colorScheme)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    override fun onBindViewHolder(holder: MatrixAnswerViewHolder, position: Int) {
        bindItem(holder, position)
    }

    /**
     * The lambdas capture this item and this holder, so each click acts on the row that was bound
     * at that moment.
     */
    fun bindItem(holder: MatrixAnswerViewHolder, position: Int) {
        val item = items[position]

        holder.bind(
            item,
            onHeaderClick = {
                animateRowIntoView(holder)
                toggleSelection(item)
            },
            onColumnClick = { column: MatrixColumnItem ->
                animateRowIntoView(holder)
                applyColumnSelection(column, item)
            },
            onCommentTextChanged = { onDismiss?.invoke() },
            onCommentFocused = { onSelectionChanged?.invoke(item) }
        )
    }

    override fun getItemCount(): Int = items.size

    private fun toggleSelection(item: MatrixAnswerItem) {
        if (item.isSelected) {
            deselectItem(item)
        } else {
            selectItem(item)
        }
    }

    /**
     * Example: picking a column in row 2 of 5 with comments disabled deselects row 2 and selects
     * the first of rows 3 to 5 that has no column; with comments enabled, row 2 stays selected.
     */
    private fun applyColumnSelection(column: MatrixColumnItem, item: MatrixAnswerItem) {
        item.selectedColumnId = column.id
        if (!item.isCommentEnabled) {
            deselectItem(item)
            selectNextEmptyItem(item)
        }

        // indexOf relies on MatrixAnswerItem.equals, which compares every field, so of two
        // identical rows the first one's index is used.
        notifyItemChanged(items.indexOf(item))
        onItemChanged?.invoke()
    }

    // No animation while accessibility services are enabled
    private fun animateRowIntoView(holder: MatrixAnswerViewHolder) {
        val context = holder.itemView.context

        if (AccessibilityUtils.isAccessibilityEnabled(context)) {
            return
        }

        val view = recyclerView ?: return

        // The transition starts on the card that contains the row, and the RecyclerView itself is
        // excluded from it.
        val cardViewParent = CardInsetsHelper.findCardViewParent(holder)
        val transition = AutoTransition()
        transition.excludeTarget(view, true)
        TransitionManager.beginDelayedTransition(
            cardViewParent,
            transition
        )
    }

    private fun focusNextRow(position: Int) {
        // If the row below is not currently laid out, the lookup gives null and focus does not
        // move.
        val holder = (recyclerView?.findViewHolderForAdapterPosition(position + 1)) as? MatrixAnswerViewHolder
            ?: return

        holder.itemView.findViewById<View>(Id.matrixAnswerFocusView).requestFocus()
    }

    private fun selectItem(item: MatrixAnswerItem) {
        val index = items.indexOf(item)
        item.isSelected = true
        notifyItemChanged(index)

        // The listener is called before any focus change, even when the adapter is detached.
        onColumnChanged?.invoke(index)

        // Focus moves to the following row only while attached and only when no accessibility
        // service is enabled.
        val context = recyclerView?.context ?: return

        if (AccessibilityUtils.isAccessibilityEnabled(context)) {
            return
        }

        focusNextRow(index)
    }

    private fun deselectItem(item: MatrixAnswerItem) {
        val index = items.indexOf(item)
        item.isSelected = false
        notifyItemChanged(index)
    }

    /**
     * Selects the next row that has no column selected.
     */
    private fun selectNextEmptyItem(item: MatrixAnswerItem) {
        val index = items.indexOf(item)

        // Scans only the rows after the answered one, so earlier unanswered rows are never
        // reopened; if every later row has a column, nothing is selected.
        for (i in (index + 1) until items.size) {
            val nextItem = items[i]

            if (nextItem.selectedColumn == null) {
                selectItem(nextItem)
                return
            }
        }
    }
}
