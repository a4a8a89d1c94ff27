package quickview

import app.access2.AccessStateMapper
import app.model.BookCard
import app.reader.events2.MibeBex

internal class QuickViewContentCollector(private val viewModel: QuickViewViewModel) {

    suspend operator fun invoke(state: MibeBex.FeedbackState) {
        // States other than Success and Empty change nothing.
        when (state) {
            is MibeBex.FeedbackState.Success -> {
                val content = state.content
                viewModel.titleLiveData().o(content.title)
                viewModel.documentTypeLiveData()
                    .o(viewModel.documentTypeLabel(content.documentType))
                viewModel.backgroundLiveData().o(viewModel.backgroundLabel(content))
                viewModel.thumbnailLiveData().o(viewModel.thumbnailFor(content))
                viewModel.ctaLiveData().o(viewModel.ctaState(content))
                viewModel.subscriptionLiveData().o(viewModel.subscriptionText(content))
                // The crosslink flag is true whenever crosslinkFrom is present.
                viewModel.setHasCrosslink(content.crosslinkFrom != null)

                // All three series types share one flag; every other document type passes false.
                viewModel.accessStateLiveData().o(
                    AccessStateMapper.resolveAccessState(
                        content.crosslinkFrom,
                        content.catalogTier,
                        content.isUnlocked,
                        content.documentType == BookCard.DocumentType.BOOK_SERIES ||
                                content.documentType == BookCard.DocumentType.AUDIOBOOK_SERIES ||
                                content.documentType == BookCard.DocumentType.PODCAST_SERIES,
                    ),
                )
                viewModel.backgroundFlagLiveData().o(viewModel.backgroundFlag(content.backgroundType))
                // Description, metadata, rating, interests, contributions and restriction are only
                // set for FullCard, and the fast flag only for FastCard. Any other card keeps
                // their earlier values.
                if (content is BookCard.FullCard) {
                    viewModel.descriptionLiveData().o(viewModel.descriptionText(content))
                    viewModel.metadataLiveData().o(viewModel.metadataText(content))
                    viewModel.ratingLiveData().o(viewModel.ratingText(content))
                    viewModel.interestsLiveData().o(viewModel.interestsText(content.interests))
                    viewModel.contributionsLiveData().o(viewModel.contributionsText(content))
                    viewModel.restrictionLiveData().o(viewModel.restrictionText(content))
                } else if (content is BookCard.FastCard) {
                    viewModel.fastFlagLiveData().o(content.isShowMibeBexTooltip)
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
