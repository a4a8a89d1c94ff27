/*
 * Shows a fixed list of multiple-answer items as rows. A click flips that item's selected flag,
 * rebinds the row and calls the selection callback. It remembers the item whose comment was opened
 * last and reaches that row's comment field through the attached RecyclerView. Comment lookups
 * therefore work only between attach and detach, and only while that row has a laid-out view
 * holder. Every toggle calls closeActiveComment before flipping the flag.
 */
package app.survey.multiple

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import app.survey.state.Layout2
import app.survey3.CardInsetsHelper
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.widgets.MicroTalsanoCommentField

internal class AnswerItemAdapter(
    val items: List<MultipleAnswerItem>,
    private val colorScheme: MicroColorScheme
) : RecyclerView.Adapter<ControllerComponent>() {

    /**
     * Called after every toggle; setOnSelectionChanged sets it.
     */
    private var onSelectionChanged: (() -> Unit)? = null

    /**
     * Called whenever any bound row's holder passes on a focus request.
     */
    var onFocusRequested: (() -> Unit)? = null

    /**
     * Item whose comment was opened most recently; only closeActiveComment clears it, and only
     * when it finds that item's field.
     */
    private var activeItem: MultipleAnswerItem? = null

    /**
     * Non-null only while attached, so findCommentField returns null after
     * onDetachedFromRecyclerView.
     */
    private var recyclerView: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ControllerComponent {
        val layoutInflater = LayoutInflater.from(parent.context)
        val itemView = layoutInflater.inflate(Layout2.item_multiple_answer, parent, false)
        return ControllerComponent(itemView, colorScheme)
    }

    override fun onBindViewHolder(holder: ControllerComponent, position: Int) = bindItem(holder, position)

    /**
     * Each bind replaces the holder's callbacks with closures over the item now at this position,
     * so a recycled holder acts on its new item. The delayed transition starts on the card parent
     * before the toggle, so the layout change from the rebind animates.
     */
    fun bindItem(holder: ControllerComponent, position: Int) {
        val item = items[position]
        holder.bind(
            item, onClick = {
                TransitionManager.beginDelayedTransition(CardInsetsHelper.findCardViewParent(holder), CardInsetsHelper.getTransition())
                toggleItem(item)
            }, onFocusRequested = {
                onFocusRequested?.invoke()
            }, onCommentOpened = {
                activeItem = item
            })
    }

    private fun toggleItem(itemViewObject: MultipleAnswerItem) {
        closeActiveComment()
        itemViewObject.selected = !itemViewObject.selected
        notifyItemChanged(items.indexOf(itemViewObject))
        onSelectionChanged?.invoke()
    }

    /**
     * Returns early when no comment is open or its row has no bound holder; in the second case
     * activeItem stays set.
     */
    private fun closeActiveComment() {
        val item = activeItem ?: return
        val commentField = findCommentField(item) ?: return
        commentField.f()
        activeItem = null
    }

    /**
     * Does nothing unless a comment was opened, its row is bound and the field is attached to a
     * window.
     */
    fun focusActiveComment() {
        val item = activeItem ?: return
        val commentField = findCommentField(item) ?: return
        if (commentField.isAttachedToWindow) {
            commentField.i()
        }
    }

    /**
     * Returns null when detached, when the item's position has no laid-out holder, or when that
     * holder is not a ControllerComponent.
     */
    private fun findCommentField(item: MultipleAnswerItem): MicroTalsanoCommentField? {
        val recyclerView = this.recyclerView ?: return null
        val itemPosition = items.indexOf(item)
        val oneAnswerViewHolder = recyclerView.findViewHolderForAdapterPosition(itemPosition) as? ControllerComponent
        return oneAnswerViewHolder?.commentField()
    }

    fun setOnSelectionChanged(block: (() -> Unit)?) {
        this.onSelectionChanged = block
    }
}
