/*
 * Saves a reader's position for a document, taken either from the latest audio playback entry or
 * from a legacy position passed in, and reports the outcome as an already completed Deferred.
 * Writes go to the repository only for documents that are free and not purchased; other documents
 * report Success without a write. A DataException, a missing audio entry or a missing document
 * yields the Failure result held as fallback.
 */
package app.cynolor

import app.base.BaseUseCase
import app.data.ApiService
import app.data.AppRepository
import app.logging.Logger2
import app.mapping2.sumSizeBefore
import app.reader.errors.DataException
import app.reader.model.ReadingPositionSource
import app.result.Deferred
import app.result.ResultFactory
import kotlinx.coroutines.flow.firstOrNull

class CaseReadingHistoryAppender(
    private val dataGateway: AppRepository,
    private val audioController: ApiService,
    logger: Logger2
) : BaseUseCase<ReadingPositionSource.ReadingPosition, Deferred<ReadingPositionSource.SaveResult>>(logger), ReadingPositionSource {
    private val implName: String = "CaseToAppendToReadingHistoryImpl"
    /**
     * Built once and shared by every fallback return, so callers receive the same completed
     * Failure instance.
     */
    private val resultFlow: Deferred<ReadingPositionSource.SaveResult> =
        ResultFactory.completed(ReadingPositionSource.SaveResult.Failure)

    override val fallback: Deferred<ReadingPositionSource.SaveResult> get() {
        return resultFlow
    }

    override val name: String get() {
        return implName
    }

    override suspend fun execute(moment: ReadingPositionSource.ReadingPosition): Deferred<ReadingPositionSource.SaveResult> {
        try {
            when (moment) {
                is ReadingPositionSource.ReadingPosition.ForAudioProgress -> {
                    // Only the first value the subscription flow emits is used; if the flow ends
                    // without emitting, nothing is saved and the fallback Failure is returned.
                    val audioEntry = audioController.fetchSubscription()
                        .firstOrNull()
                        ?: return fallback

                    val docId = audioEntry.docId
                    // A null lookup for the entry's document also ends in the fallback Failure.
                    val doc = dataGateway.fetchRating(docId) ?: return fallback

                    // Splits the entry's overall offset into a chapter number and an offset within
                    // that chapter, reading only the captured audioEntry.
                    fun findAudioChapterInfoToSave(): Pair<Int, Int> {
                        val entry = audioEntry
                        val progress = entry.lastReadingProgress
                        val totalProgress = progress.progressOffset

                        // With no current chapter the number defaults to 0.
                        val currentChapter = entry.chapter?.chapterNumber ?: 0
                        // Progress inside the current chapter: total progress minus the sizes of the chapters before it
                        val previousChaptersTotal = sumSizeBefore(entry.audioSession.chapters, entry.chapter)
                        // For example, a total offset of 1500 with 1200 summed before the chapter
                        // gives 300.
                        val chapterProgress = totalProgress - previousChaptersTotal

                        return currentChapter to chapterProgress.toInt()
                    }

                    if (doc.isFree && !doc.isPurchased) {
                        val (chapterNum, savedLocation) = findAudioChapterInfoToSave()
                        // The overall offset is stored alongside the chapter number and in-chapter
                        // location; the result of this call is not checked, so this branch reports
                        // Success whenever no DataException is thrown.
                        dataGateway.updateReadingProgress(docId, audioEntry.lastReadingProgress.progressOffset, chapterNum, savedLocation)
                        return ResultFactory.completed(ReadingPositionSource.SaveResult.Success)
                    } else {
                        return ResultFactory.completed(ReadingPositionSource.SaveResult.Success)
                    }
                }

                is ReadingPositionSource.ReadingPosition.LegacyPosition -> {
                    if (moment.document.isFree && !moment.document.isPurchased) {
                        val updatedEntry = dataGateway.updateReadingProgress(
                            moment.document.id,
                            moment.offset,
                            moment.chapter,
                            moment.reference
                        )
                        // Here a null result from the repository is treated as a failed save.
                        return if (updatedEntry != null) {
                            ResultFactory.completed(ReadingPositionSource.SaveResult.Success)
                        } else {
                            ResultFactory.completed(ReadingPositionSource.SaveResult.Failure)
                        }
                    } else {
                        return ResultFactory.completed(ReadingPositionSource.SaveResult.Success)
                    }
                }
            }
        } catch (e: DataException) {
            // Only DataException is turned into Failure; any other exception propagates out of
            // execute.
            return ResultFactory.completed(ReadingPositionSource.SaveResult.Failure)
        }
    }
}
