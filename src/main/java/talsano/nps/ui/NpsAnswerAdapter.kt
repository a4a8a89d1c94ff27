/*
 * Base adapter for NPS answer lists that owns the option list, the single selected answer and the
 * two background drawables rows use to show selection. Subclasses create and bind holders; their
 * rows read selectedOption and backgroundFor when bound and call selectOption on click, which
 * stores the answer and asks the list to rebind the old and new rows. NpsOrientation picks which
 * list style to use from the configured layout and whether all answers fit.
 */
package talsano.nps.ui

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView
import com.talsano.surveys.entities.models.TalsanoNpsAnswerOption
import com.talsano.surveys.entities.survey.questions.nps.AnswerLayout
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import survey.drawable.CheckboxDrawables

abstract class NpsAnswerAdapter<VH : RecyclerView.ViewHolder>(protected val colorScheme: MicroColorScheme) :
    RecyclerView.Adapter<VH>() {
    /**
     * Defaults to every answer option; subclasses may override it, and getItemCount and
     * selectOption use whichever list is in effect.
     */
    protected open val options: List<TalsanoNpsAnswerOption> = TalsanoNpsAnswerOption.entries
    var onAnswerSelected: ((TalsanoNpsAnswerOption) -> Unit)? = null
    /**
     * Only selectOption changes this, so outside code cannot set a selection without the rows
     * being refreshed.
     */
    var selectedOption: TalsanoNpsAnswerOption? = null
        private set

    /**
     * Each background is built on first request and then reused for every row, so the context from
     * that first call is the one used to create it.
     */
    private var selectedBackground: Drawable? = null
    private var unselectedBackground: Drawable? = null

    private fun createSelectedBackground(context: Context): Drawable? {
        return selectedBackground
            ?: CheckboxDrawables.createSelectedButtonBackground(
                context,
                colorScheme,
                true
            ).also { selectedBackground = it }
    }

    private fun createUnselectedBackground(context: Context): Drawable? {
        return unselectedBackground
            ?: CheckboxDrawables.createSelectedButtonBackground(
                context,
                colorScheme,
                false
            ).also { unselectedBackground = it }
    }

    protected fun backgroundFor(context: Context, isSelected: Boolean): Drawable? {
        return if (isSelected) createSelectedBackground(context) else createUnselectedBackground(
            context
        )
    }

    override fun getItemCount(): Int = options.size

    fun selectOption(answer: TalsanoNpsAnswerOption) {
        // Taken before the overwrite; null when nothing was selected yet, in which case only the
        // new row is refreshed.
        val previousIndex = selectedOption
            ?.let { options.indexOf(it) }

        selectedOption = answer
        previousIndex?.let { notifyItemChanged(it) }
        // Selecting the answer that is already selected refreshes that same row twice.
        notifyItemChanged(options.indexOf(answer))
    }

    enum class NpsOrientation {
        Horizontal, Vertical, PortraitHorizontal;

        companion object {
            /**
             * For example, Horizontal layout with answers that do not fit gives
             * PortraitHorizontal, while Default layout in the same case gives Vertical.
             */
            fun fromLayout(layout: AnswerLayout, allAnswersFit: Boolean): NpsOrientation {
                return when (layout) {
                    AnswerLayout.Default -> {
                        return if (allAnswersFit) Horizontal else Vertical
                    }

                    AnswerLayout.Horizontal -> {
                        return if (allAnswersFit) Horizontal else PortraitHorizontal
                    }
                }
            }
        }
    }
}
