/*
 * Fills a book page's metadata section from a Document: a ratings or user-upload summary, page
 * count with reading time, format with buttons to switch to other editions, language, publisher
 * link, translators and release date. The constructor looks up every child view once from the
 * given container and loads two tinted edition icons. bind then runs the section binders in a
 * fixed order. On every path each binder sets the visibility of the views it owns, so rebinding
 * with a different document does not leave the previous document's sections showing. Clicks go out
 * through the two nested delegate interfaces.
 */
package app.bookpage2

import android.content.Context
import android.content.res.Resources
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import app.injection2.UserManager
import app.resid.ColorRes
import app.resid.DrawableIds
import app.resources.AppResourceIds
import app.resources.DimenRes
import app.resources.PluralsRes
import app.resources.ResourceIds
import app.util3.DateFormatUtils
import app.util3.DocUtils
import app.util3.UiUtils
import app.view.util.ViewUtils
import com.solvirel.api.models.Document
import com.solvirel.api.models.legacy.UserLegacy
import component.Button
import java.util.Date
import ratings.RatingViewHolder
import suppliers.StringUtils

class DocumentMetadataBinder(
        metadataContainer: ViewGroup,
        switchEditionsDelegate: EditionSwitchDelegate,
        openPublisherPageDelegate: PublisherPageDelegate) {

    private val container = metadataContainer

    private val editionSwitchDelegate = switchEditionsDelegate
    private val publisherPageDelegate = openPublisherPageDelegate

    /**
     * Must stay declared above audiobookIcon and bookIcon: property initializers run in order, and
     * loadIcon reads iconSize, which would still be 0 if the icons were initialized first.
     */
    private val iconSize = metadataContainer.resources.getDimensionPixelSize(DimenRes.metadataIconSize)

    private val ratingsGroup = metadataContainer.findViewById<Group>(ResourceIds.ratingsGroup)
    private val userRatingBar = metadataContainer.findViewById<RatingBar>(ResourceIds.userRatingBar)
    private val averageRatingBar = metadataContainer.findViewById<RatingBar>(ResourceIds.averageRatingBar)
    private val ratingCountText = metadataContainer.findViewById<TextView>(ResourceIds.ratingCountText)

    private val ugcGroup = metadataContainer.findViewById<Group>(ResourceIds.ugcGroup)
    private val coverContainer = metadataContainer.findViewById<ViewGroup>(ResourceIds.coverContainer)
    private val ratingsSummary = metadataContainer.findViewById<View>(ResourceIds.ratingsSummary)

    private val pagesGroup = metadataContainer.findViewById<Group>(ResourceIds.pagesGroup)
    private val pageCountText = metadataContainer.findViewById<TextView>(ResourceIds.pageCountText)

    private val languageText = metadataContainer.findViewById<TextView>(ResourceIds.languageText)
    private val languageLabel = metadataContainer.findViewById<View>(ResourceIds.languageLabel)

    private val formatLabel = metadataContainer.findViewById<TextView>(ResourceIds.formatLabel)
    private val formatText = metadataContainer.findViewById<TextView>(ResourceIds.formatText)
    private val editionsLabel = metadataContainer.findViewById<TextView>(ResourceIds.editionsLabel)
    private val readBookButton = metadataContainer.findViewById<Button>(ResourceIds.readBookButton)
    private val listenButton = metadataContainer.findViewById<Button>(ResourceIds.listenButton)

    private val publisherGroup = metadataContainer.findViewById<Group>(ResourceIds.publisherGroup)
    private val publisherNameText = metadataContainer.findViewById<TextView>(ResourceIds.publisherNameText)

    private val translatorsGroup = metadataContainer.findViewById<Group>(ResourceIds.translatorsGroup)
    private val translatorsLabel = metadataContainer.findViewById<TextView>(ResourceIds.translatorsLabel)
    private val translatorsText = metadataContainer.findViewById<TextView>(ResourceIds.translatorsText)

    private val releaseDateGroup = metadataContainer.findViewById<Group>(ResourceIds.releaseDateGroup)
    private val releaseDateText = metadataContainer.findViewById<TextView>(ResourceIds.releaseDateText)

    /**
     * Only used for user-uploaded documents in bind, where it fills the cover container instead of
     * the rating bars.
     */
    private var coverImage = RatingViewHolder(coverContainer)

    private val audiobookIcon = loadIcon(DrawableIds.audiobook, metadataContainer.context)
    private val bookIcon = loadIcon(DrawableIds.book, metadataContainer.context)

    /**
     * Resets all three edition views so a new bind starts with nothing shown; bindEditionButtons
     * makes only the matching ones visible again.
     */
    private fun hideEditionButtons() {
        editionsLabel.visibility = View.GONE
        readBookButton.visibility = View.GONE
        listenButton.visibility = View.GONE
    }

    private fun bindEditionButtons(resources: Resources, document: Document) {
        hideEditionButtons()

        // Only available editions of another type that are not marked "available soon"
        val editionsToDisplay = document.editions?.let {
            val displayableDocs = mutableListOf<Document>()
            for (edition in it) {
                edition?.let {
                    if (it.isAvailable(UserManager.getInstance().isPmp())
                            && (it.documentType == null || it.documentType != document.documentType)
                            && DocUtils.getAvailability(it) != DocUtils.Availability.AVAILABLE_SOON) {
                        displayableDocs.add(it)
                    }
                }
            }
            displayableDocs
        } ?: listOf()
        if (editionsToDisplay.isEmpty()) {
            return
        }

        // With exactly one edition the label stays hidden and the type label is wrapped in the
        // single-edition string; with two or more the label is shown and each button gets the bare
        // type. Editions that are neither book nor audiobook get no button but still count toward
        // that size.
        for (edition in editionsToDisplay) {
            var typeString = DocUtils.getDocumentTypeLabel(edition, false)
            if (editionsToDisplay.size == 1) {
                editionsLabel.visibility = View.GONE
                typeString = resources.getString(AppResourceIds.singleEditionFormat, typeString)
            } else {
                editionsLabel.visibility = View.VISIBLE
            }
            if (edition.isBook) {
                readBookButton.setupEditionButton(edition, typeString, bookIcon)
            } else if (edition.isAudioBook) {
                listenButton.setupEditionButton(edition, typeString, audiobookIcon)
            }
        }
    }

    /**
     * The click listener captures this edition, so the delegate receives the edition the button
     * was set up for, not the page's document. The text color is resolved from the container's
     * context on each call.
     */
    private fun Button.setupEditionButton(document: Document, typeString: String, icon: Drawable) {
        setDrawableLeftAndUnderlineText(icon, typeString)
        setTextColor(ContextCompat.getColor(container.context, ColorRes.editionButtonText))
        visibility = View.VISIBLE
        setOnClickListener { editionSwitchDelegate.switchEdition(document) }
    }

    /**
     * The top section has three cases: user uploads show the upload group and bind the cover using
     * the rating count's current text color, podcasts hide both groups, and all other documents
     * show ratings. The remaining binders run for every document type.
     */
    fun bind(resources: Resources, document: Document) {
        if (document.isUgc) {
            ratingsGroup.visibility = View.GONE
            ugcGroup.visibility = View.VISIBLE
            coverImage.bind(document, RatingViewHolder.BindOptions()
                    .setLargeIcons(true)
                    .setReadsVisible(true)
                    .setSkipDrawables(true)
                    .setTextColor(ratingCountText.currentTextColor)
            )
        } else if (document.isPodcastEpisode || document.isPodcastSeries) {
            ratingsGroup.visibility = View.GONE
            ugcGroup.visibility = View.GONE
        } else {
            ratingsGroup.visibility = View.VISIBLE
            ugcGroup.visibility = View.GONE
            bindRatings(resources, document)
        }
        bindPageCount(resources, document)
        bindFormat(resources, document)
        bindLanguage(document)
        bindPublisher(document)
        bindTranslators(resources, document)
        bindReleaseDate(document)
    }

    /**
     * Called from property initializers during construction, so it relies on iconSize already
     * being set; both width and height use that one size.
     */
    fun loadIcon(id: Int, context: Context): Drawable {
        return UiUtils.loadTintedDrawable(
            context, id, ColorRes.metadataIconTint,
            iconSize, iconSize
        )
    }

    /**
     * Canonical book/audiobook documents hide both the format row and every edition button;
     * otherwise the long type label is shown and the edition buttons are rebuilt.
     */
    fun bindFormat(resources: Resources, document: Document) {
        if (document.isBookAudiobookCanonical) {
            formatLabel.visibility = View.GONE
            formatText.visibility = View.GONE
            hideEditionButtons()
        } else {
            formatLabel.visibility = View.VISIBLE
            formatText.visibility = View.VISIBLE
            formatText.text = DocUtils.getDocumentTypeLabel(document, true)
            bindEditionButtons(resources, document)
        }
    }

    /**
     * A null language and an empty one are handled the same way: both hide the text and its label.
     */
    fun bindLanguage(document: Document) {
        document.language?.let {
            if (it.isNotEmpty()) {
                ViewUtils.show(languageText)
                ViewUtils.show(languageLabel)
                languageText.text = document.language
            } else {
                ViewUtils.hide(languageText)
                ViewUtils.hide(languageLabel)
            }
        } ?: run {
            ViewUtils.hide(languageText)
            ViewUtils.hide(languageLabel)
        }
    }

    /**
     * The group is hidden for canonical documents or when there is no subtitle. Sheet music uses
     * fullDocPageCount as both the plural quantity and the format argument, so 12 pages picks the
     * "other" form with 12 inserted. When the reading time comes back empty, the subtitle is shown
     * alone.
     */
    fun bindPageCount(resources: Resources, document: Document) {
        if (document.isCanonical()) {
            pagesGroup.visibility = View.GONE
            return
        }
        val subtitle = DocUtils.getSubtitleText(document)
        if (StringUtils.isNullOrEmpty(subtitle)) {
            pagesGroup.visibility = View.GONE
            return
        }
        pagesGroup.visibility = View.VISIBLE
        val readingTime = if (document.isSheetMusic) {
            resources.getQuantityString(PluralsRes.sheetMusicPageCount, document.fullDocPageCount, document.fullDocPageCount)
        } else {
            DocUtils.getReadingTimeDescription(resources, document)
        }
        pageCountText.text = if (!StringUtils.isNullOrEmpty(readingTime))
            resources.getString(AppResourceIds.subtitleWithReadingTime, subtitle, readingTime) else subtitle
    }

    /**
     * The publisher is read once into a local, so the null check and the click listener both see
     * the same object.
     */
    fun bindPublisher(document: Document) {
        val publisher = document.publisher
        if (publisher == null || !document.canShowPublisher()) {
            publisherGroup.visibility = View.GONE
        } else {
            publisherGroup.visibility = View.VISIBLE
            publisherNameText.text = publisher.nameOrUsername
            // OR keeps the view's existing paint flags and only adds underlining.
            publisherNameText.paintFlags = publisherNameText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            publisherNameText.setOnClickListener {
                publisherPageDelegate.openPublisherPage(publisher)
            }
        }
    }

    /**
     * The timestamp is wrapped in a Date and passed to the shared full-date formatter; the group
     * is hidden when the value is missing or the document disallows showing it.
     */
    fun bindReleaseDate(document: Document) {
        val releasedAt = document.releasedAtDateMidnightUtcMillis
        if (releasedAt == null || !document.canShowReleaseDate()) {
            releaseDateGroup.visibility = View.GONE
        } else {
            releaseDateGroup.visibility = View.VISIBLE
            releaseDateText.text = DateFormatUtils.fullDateFormat.format(Date(releasedAt))
        }
    }

    /**
     * A document without a rating shows an average of 0 and a count of 0. The count is formatted
     * by formatLargeCount for display, while the plural description uses the raw count to choose
     * its form and inserts the formatted text.
     */
    fun bindRatings(resources: Resources, document: Document) {
        var averageRating = 0f
        var ratingsCount = 0
        document.rating?.let {
            averageRating = it.averageRating
            ratingsCount = it.ratingsCount
        }
        val ratings = DocUtils.formatLargeCount(resources, ratingsCount)
        ratingCountText.text = ratings
        ratingCountText.contentDescription =
                resources.getQuantityString(PluralsRes.ratingsCountDescription, ratingsCount, ratings)

        // Prefer the user's own rating over the average when one exists
        val currentRating = document.currentUserRating
        // A positive user rating, for example 4, shows the user bar at 4.0 and hides the average
        // bar. Zero or below falls back to the average. Either way, the summary's content
        // description is the visible bar's description, a space, and the count description.
        if (currentRating > 0) {
            userRatingBar.visibility = View.VISIBLE
            averageRatingBar.visibility = View.GONE
            userRatingBar.rating = currentRating.toFloat()
            userRatingBar.contentDescription = resources.getString(
                AppResourceIds.userRatingDescription, currentRating
            )
            ratingsSummary.contentDescription =
                    userRatingBar.contentDescription.toString() + ' ' + ratingCountText.contentDescription
        } else {
            userRatingBar.visibility = View.GONE
            averageRatingBar.visibility = View.VISIBLE
            averageRatingBar.rating = averageRating
            averageRatingBar.contentDescription = resources.getString(
                AppResourceIds.averageRatingDescription, averageRating
            )
            ratingsSummary.contentDescription =
                    averageRatingBar.contentDescription.toString() + ' ' + ratingCountText.contentDescription
        }
    }

    /**
     * Only contributions of type "translator" with a user name are kept, in list order. Because
     * take(2) runs after the blank filter, a blank first name does not use up one of the two
     * slots.
     */
    fun bindTranslators(resources: Resources, document: Document) {
        // At most two non-blank translator names
        val translatorNames = document.contributionsList.asSequence()
            .filter { it.isType("translator") }
            .mapNotNull { it.user?.name }
            .filter { !it.isNullOrBlank() }
            .take(2)
            .toList()
        if (translatorNames.isEmpty()) {
            ViewUtils.hide(translatorsGroup)
            return
        }

        ViewUtils.show(translatorsGroup)

        // The plural form is chosen by the kept count, which is always 1 or 2 here.
        translatorsLabel.text = resources.getQuantityText(PluralsRes.translatorsLabel, translatorNames.size)

        if (translatorNames.size == 1) {
            translatorsText.text = translatorNames[0]
        } else {
            translatorsText.text = resources.getString(
                AppResourceIds.twoNamesFormat,
                translatorNames[0], translatorNames[1]
            )
        }
    }

    private companion object

    /**
     * Receives the edition whose button was tapped, from setupEditionButton.
     */
    interface EditionSwitchDelegate {
        fun switchEdition(document: Document)
    }

    /**
     * Receives the publisher captured when bindPublisher last showed the publisher row.
     */
    interface PublisherPageDelegate {
        fun openPublisherPage(publisher: UserLegacy)
    }
}
