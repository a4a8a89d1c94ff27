/*
 * Maps each feedback state onto the quick view's view model, which does the text and label
 * formatting while this class routes the results into its value holders. A success fills the
 * fields shared by every card, then the extra fields for its card variant. An empty state is
 * logged, and other states change nothing.
 */
package quickview

import app.access2.AccessStateMapper
import app.model.BookCard
import app.reader.events2.MibeBex

internal class QuickViewContentCollector(private val viewModel: QuickViewViewModel) {

    /**
     * As an operator invoke, an instance is called directly with a state, for example
     * collector(state).
     */
    suspend operator fun invoke(state: MibeBex.FeedbackState) {
        when (state) {
            is MibeBex.FeedbackState.Success -> {
                val content = state.content
                viewModel.title.setValue(content.title)
                viewModel.authorPrefix.setValue(viewModel.documentTypeLabel(content.documentType))
                viewModel.readingStatus.setValue(viewModel.backgroundLabel(content))
                viewModel.thumbnail.setValue(viewModel.thumbnailFor(content))
                viewModel.ctas.setValue(viewModel.ctaState(content))
                viewModel.plusPlanInfo.setValue(viewModel.subscriptionText(content))
                // True whenever the content names a crosslink source, whatever its tier or unlock
                // state.
                viewModel.setHasCrosslink(content.crosslinkFrom != null)

                // The fourth argument is true only for book, audiobook and podcast series, so a
                // plain BOOK passes false.
                viewModel.badge.setValue(
                    AccessStateMapper.resolveAccessState(
                        content.crosslinkFrom,
                        content.catalogTier,
                        content.isUnlocked,
                        content.documentType == BookCard.DocumentType.BOOK_SERIES ||
                                content.documentType == BookCard.DocumentType.AUDIOBOOK_SERIES ||
                                content.documentType == BookCard.DocumentType.PODCAST_SERIES,
                    ),
                )
                viewModel.backgroundRes.setValue(viewModel.backgroundFlag(content.backgroundType))
                // Only BookCard.Full supplies description, rating and contributor data. A Fast
                // card updates just the tooltip flag, and the detail fields keep whatever values
                // they held before.
                if (content is BookCard.Full) {
                    viewModel.description.setValue(viewModel.descriptionText(content))
                    viewModel.metadata.setValue(viewModel.metadataText(content))
                    viewModel.rating.setValue(viewModel.ratingText(content))
                    viewModel.interests.setValue(viewModel.interestsText(content.interests))
                    viewModel.authors.setValue(viewModel.contributionsText(content))
                    viewModel.narrators.setValue(viewModel.narratorsText(content))
                    viewModel.restrictions.setValue(viewModel.restrictionText(content))
                } else if (content is BookCard.Fast) {
                    viewModel.tooltipVisible.setValue(content.showMibeBexTooltip)
                }
            }

            is MibeBex.FeedbackState.Empty -> {
                viewModel.logger().error(
                    "QuickViewViewModel",
                    "Failed to fetch quickview content",
                )
                ?: viewModel.recordDocumentViewFor()
            }

            else -> Unit
        }
    }
}
