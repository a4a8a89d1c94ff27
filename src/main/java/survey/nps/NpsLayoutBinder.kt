/*
 * Configures an NPS answer list and its surrounding views from one BindingData snapshot. bind
 * picks an orientation from the answer layout setting and whether the screen uses the tablet
 * layout. One of three create methods then installs the matching layout manager and returns the
 * adapter. The same orientation decides the description texts and whether they show, and the
 * comment field is configured last. The portrait path also measures item sizes from the screen
 * width and adds an ItemSpacingDecoration.
 */
package survey.nps

import android.content.Context
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.survey.state.DimenRes
import app.survey.state.Strings
import app.survey3.ScreenUtils
import com.talsano.surveys.entities.models.TalsanoNpsAnswerOption
import com.talsano.surveys.entities.survey.questions.nps.AnswerLayout
import com.talsano.surveys.entities.survey.questions.nps.SurveyNpsPointSettings
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.widgets.MicroTalsanoCommentField
import talsano.nps.ui.HorizontalNpsAdapter
import talsano.nps.ui.NpsAnswerAdapter.NpsOrientation
import talsano.nps.ui.PortraitNpsAdapter
import survey.nps.adapter.VerticalNpsAdapter

class NpsLayoutBinder(
    private val context: Context,
    private val recyclerView: RecyclerView,
    private val leftDescriptionTextView: TextView,
    private val rightDescriptionTextView: TextView,
    private val commentField: MicroTalsanoCommentField,
    private val onCommentChanged: (String) -> Unit
) {

    /**
     * Inputs for one bind call; screenWidth is only used on the portrait path.
     */
    data class BindingData(
        val settings: SurveyNpsPointSettings,
        val selectedAnswer: TalsanoNpsAnswerOption?,
        val comment: String,
        val commentHint: String,
        val colorScheme: MicroColorScheme,
        val screenWidth: Int
    )

    fun bind(data: BindingData) {
        val isTablet = ScreenUtils.isTabletLayout(context.resources)
        val orientation = NpsOrientation.fromLayout(
            layout = data.settings.answersLayout ?: AnswerLayout.Default,
            allAnswersFit = isTablet
        )

        /**
         * Each create method also replaces the RecyclerView's layout manager, so this runs before
         * the adapter is attached.
         */
        val adapter = when (orientation) {
            NpsOrientation.Horizontal -> createHorizontalAdapter(data.colorScheme)
            NpsOrientation.Vertical -> createVerticalAdapter(
                data.colorScheme,
                data.settings
            )

            NpsOrientation.PortraitHorizontal -> createPortraitAdapter(
                data.colorScheme,
                data.screenWidth
            )
        }
        /**
         * A restored selection is applied to the adapter before the adapter is attached to the
         * RecyclerView.
         */
        data.selectedAnswer?.let { adapter.selectOption(it) }
        recyclerView.adapter = adapter

        val leftText = resolveDescription(
            text = data.settings.textOnTheLeft,
            isLeft = true,
            orientation = orientation
        )
        val rightText = resolveDescription(
            text = data.settings.textOnTheRight,
            isLeft = false,
            orientation = orientation
        )

        leftDescriptionTextView.text = leftText
        rightDescriptionTextView.text = rightText

        /**
         * Both labels hide together: when both resolved texts are blank, or always in the vertical
         * orientation, where resolveDescription already returns empty strings.
         */
        val descriptionsGone = (leftText.isBlank() && rightText.isBlank()) ||
            orientation == NpsOrientation.Vertical

        leftDescriptionTextView.isGone = descriptionsGone
        rightDescriptionTextView.isGone = descriptionsGone

        leftDescriptionTextView.setTextColor(data.colorScheme.answer)
        rightDescriptionTextView.setTextColor(data.colorScheme.answer)

        commentField.setLabel(data.settings.commentLabel.orEmpty())
        commentField.setInputHint(data.commentHint)
        commentField.isVisible = data.settings.addComment ?: false && data.selectedAnswer != null
        commentField.e(data.comment, onCommentChanged)
        commentField.c(data.colorScheme)
    }

    /**
     * Returns item size, per-item spacing and leftover side gap, in that order. Room for six items
     * and five spacings is the width minus padding on both sides, capped at six times
     * maxItemWidth. Example with padding 16, spacing 8 and max item 120 on a width of 1080:
     * available 1048, total min(1008, 720) = 720, item 120, side gap (1048 - 720 - 40) / 2 = 144.
     */
    private fun computeItemSizes(screenWidth: Int): Triple<Int, Int, Int> {
        val resources = context.resources

        val horizontalPadding = resources.getDimension(DimenRes.horizontalPadding).toInt() * 2
        val spacing = resources.getDimension(DimenRes.spacing) * 5
        val maxItemWidth = resources.getDimension(DimenRes.maxItemWidth) * 6

        val availableWidth = screenWidth - (horizontalPadding)
        val totalWidth = minOf((availableWidth - spacing).toDouble(), maxItemWidth.toDouble())

        val itemSize = (totalWidth / 6).toInt()
        val sideSpacing = resources.getDimension(DimenRes.spacing).toInt()
        val gapSize = ((availableWidth - totalWidth - spacing) / 2).toInt()

        return Triple(itemSize, sideSpacing, gapSize)
    }

    /**
     * Horizontal shows the raw text and vertical shows none. Portrait wraps non-blank text in the
     * left or right format string. A null or blank text yields an empty string.
     */
    private fun resolveDescription(
        text: String?,
        isLeft: Boolean,
        orientation: NpsOrientation
    ): String = when (orientation) {
        NpsOrientation.Horizontal -> text.orEmpty()
        NpsOrientation.Vertical -> ""
        NpsOrientation.PortraitHorizontal ->
            when {
                text.isNullOrBlank() -> ""
                isLeft -> context.getString(Strings.descriptionLeft, text)
                else -> context.getString(Strings.descriptionRight, text)
            }
    }

    private fun createHorizontalAdapter(colorScheme: MicroColorScheme): HorizontalNpsAdapter {
        recyclerView.layoutManager = LinearLayoutManager(
            context,
            RecyclerView.HORIZONTAL,
            false
        )

        return HorizontalNpsAdapter(colorScheme)
    }

    private fun createVerticalAdapter(
        colorScheme: MicroColorScheme,
        settings: SurveyNpsPointSettings
    ): VerticalNpsAdapter {
        // reverseLayout is true, so the first adapter item is laid out at the bottom.
        recyclerView.layoutManager = LinearLayoutManager(
            context,
            RecyclerView.VERTICAL,
            true
        )

        return VerticalNpsAdapter(colorScheme, settings)
    }

    private fun createPortraitAdapter(
        colorScheme: MicroColorScheme,
        screenWidth: Int
    ): PortraitNpsAdapter {
        // Arranges items in two rows that scroll horizontally.
        recyclerView.layoutManager = StaggeredGridLayoutManager(
            2,
            RecyclerView.HORIZONTAL
        )

        val (itemSize, sideSpacing, gapSize) = computeItemSizes(screenWidth)
        // The decoration receives itemSize as its gapSize and the computed side gap as
        // extraSeparation, so the first items are shifted right by the side gap.
        recyclerView.addItemDecoration(
            ItemSpacingDecoration(
                gapSize = itemSize,
                spacing = sideSpacing,
                extraSeparation = gapSize
            )
        )

        return PortraitNpsAdapter(colorScheme, itemSize)
    }
}
