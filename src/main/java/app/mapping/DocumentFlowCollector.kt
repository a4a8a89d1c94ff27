package app.mapping

import app.contributions.mapping.findNarratorNameFromArray
import app.contributions.mapping.toUserModel
import app.model.AccessLimit
import app.model.Brand
import app.model.DocumentFormat
import app.model.DocumentMembershipType
import app.model.FollowableDocument
import app.model.PlanTier
import app.subscription.calculateRate
import com.solvirel.api.models.Document
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf

/**
 * Builds and forwards a [FollowableDocument] for each emitted [Boolean] follow state,
 * combining the immutable [document] with the injected context ([currentBrandIdentity], [rateMultiplier])
 * and the live [isSavedFlow].
 */
internal class DocumentFlowCollector(
    private val downstream: FlowCollector<FollowableDocument>,
    private val document: Document,
    private val currentBrandIdentity: Brand,
    private val rateMultiplier: Float,
    private val isSavedFlow: Flow<Boolean>,
) : FlowCollector<Any?>{

    override suspend fun emit(value: Any?) {
        // Emitting suspends until the downstream collector returns, so the upstream follow-state
        // flow is not collected further while the downstream collector handles a model.
        downstream.emit(
            FollowableDocument(
                id                      = document.serverId,
                title                         = document.title ?: "",
                author                      = document.firstAuthorOrPublisherName,
                narrator                   = document.contributions?.findNarratorNameFromArray(),
                null,
                secondarySubtitle                   = document.secondarySubtitle,
                thumbnailBadgeBitmask                        = document.badges,
                documentType                   = document.documentType.toDocumentType(),
                readerType                = DocumentFormat.fromKey(document.readerType),
                enclosingMembership                    = document.toMembershipState(),
                description                   = document.description,
                shortDescription              = document.shortDescription,
                fullDescription            = document.fullDescription,
                publisher              = document.publisher?.toUserModel(),
                uploader                 = document.publisherNameOf(),
                seriesMembership          = DocumentMembershipType.fromValue(document.seriesMembership),
                seriesInfo                    = document.toSeriesInfo(),
                canonicalDocument             = document.canonicalDocument?.toDocumentModel(
                    currentBrandIdentity,
                    rateMultiplier,
                    flowOf(false)
                ),
                globalReadingSpeedWPM         = document.globalReadingSpeedWPM,
                wordCount                     = document.wordCount,
                restrictionOrThrottling                   = document.restrictions?.let {
                    // Restrictions take precedence, so isThrottled is recorded only when
                    // restrictions are null. toAccessDetails throws IllegalArgumentException for
                    // an access level outside -1..2, which fails this emission.
                    AccessLimit.RestrictionInfo(it.toAccessDetails())
                } ?: AccessLimit.ThrottlingInfo(document.isThrottled),
                runtimeMillis                = document.audioRuntimeMs.toLong(),
                pageCount              = document.fullDocPageCount,
                rating                 = document.toRatingSummary(),
                releaseDateMillis = document.releasedAtDateMidnightUtcMillis ?: 0L,
                crosslinkFrom                         = document.findMatchingBrand(currentBrandIdentity),
                isSaved                       = isSavedFlow,
                isFollowing                   = value as Boolean,
                followId                      = document.followId,
                readingTimeMinutes                          = calculateRate(rateMultiplier, document.globalReadingSpeedWPM, document.wordCount),
                catalogTier                   = PlanTier.fromValue(document.catalogTier),
                isUnlocked                    = document.isUnlocked,
                contentPreviewType              = document.toAudioPreviewType(),
                restrictionType                   = document.toAccessState(),
            )
        )
    }
}
