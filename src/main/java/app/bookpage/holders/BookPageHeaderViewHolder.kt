/*
 * Fills the header row of a book page from a Document: the thumbnail, title, author and narrator
 * links, restriction badges, access header, the two call-to-action buttons and the row of action
 * buttons. bindItem casts to Document and goes through bindData to bindDocument, which stores the
 * document and then runs each bind step, registering LiveData observers on the fragment's view
 * model for call-to-actions, durations and button states. Each call-to-action emission replaces
 * bookPageCTAs and rebuilds both buttons through createAction and bindButton. The title
 * subscriptions from that rebuild are held in ctaSubscription until refresh cancels them. The
 * actions report back through onActionStarted and onActionChanged, which rebuild the buttons
 * again, and nearly every member reads the lateinit document, so bindDocument must run first.
 */
package app.bookpage.holders

import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import app.access2.AccessStateMapper
import app.analytics.SolvirelAnalytics
import app.bookpage.BookPageViewModel
import app.bookpage.BookPageViewModel.CallToAction
import app.bookpage.action.AudioBookSampleAction
import app.bookpage.action.AuthorAction
import app.bookpage.action.BookPageAction
import app.bookpage.action.BookPageCallbackAction
import app.bookpage.action.BrandCrosslinkAction
import app.bookpage.action.CollectionAction
import app.bookpage.action.OfflineBookPageActionsManager
import app.bookpage.action.OpenReaderAction
import app.bookpage.action.PlaceholderBookPageAction
import app.bookpage.action.PodcastSeriesDetailAction
import app.bookpage.action.SeriesTitlesAction
import app.bookpage2.BookPageViewHolder
import app.bookpage2.DocumentMetadataBinder
import app.design.R as DesignR
import app.di3.ServiceLocator
import app.injection2.Log
import app.injection2.UserManager
import app.main.R
import app.mapping.findMatchingBrand
import app.model.Brand
import app.model.ContentSection
import app.model.PlanTier
import app.typography.AppFont
import app.adapter.TypefaceSpan as CustomTypefaceSpan
import app.adapter.bindRestrictions
import app.ui.model.ThumbnailViewModel
import app.view.util.ViewUtils
import com.solvirel.api.models.Document
import com.solvirel.api.models.legacy.UserLegacy
import com.solvirel.app.bookpage.BookPageActivity
import com.solvirel.app.bookpage.BookPageFragment
import com.solvirel.app.bookpage.BookPageUtils
import com.solvirel.app.build.BuildConfig
import com.solvirel.app.scranalytics.Scranalytics
import com.solvirel.app.ui.BookPageButtonsView
import com.solvirel.app.ui.DocumentRestrictionsPresenter
import com.solvirel.presentation.document.DocumentRestrictionsView
import com.solvirel.presentation.modules.document_list_item.DocumentHeader
import com.solvirel.presentation.thumbnail.ThumbnailView
import component.Button
import kotlin.coroutines.CoroutineContext
import kotlin.math.min
import rx.Observer
import rx.Subscription
import rx.subscriptions.CompositeSubscription

/**
 * Implements BookPageAction.Listener because every action built in createAction gets this holder
 * as its listener. Implements both DocumentMetadataBinder delegates because sectionPresenter is
 * constructed with this holder for each.
 */
class BookPageHeaderViewHolder(fragment: BookPageFragment, itemView: View) : BookPageViewHolder(fragment, itemView),
    BookPageAction.Listener, DocumentMetadataBinder.EditionSwitchDelegate, DocumentMetadataBinder.PublisherPageDelegate,
    Refreshable {

    companion object {}

    lateinit var coroutineContext: CoroutineContext

    /**
     * Views are looked up once, at construction, so the inflated layout must contain every id; a
     * missing one fails the non-null assignment.
     */
    private val documentRestrictionsView: DocumentRestrictionsView = itemView.findViewById(R.id.thumbnail_restrictions)
    private val documentHeader: DocumentHeader = itemView.findViewById(R.id.document_header)
    private val thumbnailView: ThumbnailView = itemView.findViewById(R.id.thumbnail)

    private val titleView: TextView = itemView.findViewById(R.id.title)
    private val authorsView: component.TextView = itemView.findViewById(R.id.authors)
    private val narratorsView: component.TextView = itemView.findViewById(R.id.narrators)
    private val contentView: View = itemView.findViewById(R.id.row_horizontal_content)
    private val primaryButton: Button = itemView.findViewById(R.id.button_primary)
    private val secondaryButton: Button = itemView.findViewById(R.id.button_secondary)
    private val subtitleView: TextView = itemView.findViewById(R.id.series_subtitle)
    private val containerView: ViewGroup = itemView.findViewById(R.id.container)
    private val actionButtonsView: BookPageButtonsView = itemView.findViewById(R.id.row_action_buttons)
    /**
     * Lazily created on first access, in bindThumbnail, and scoped to the fragment, so every
     * holder of that fragment shares it.
     */
    private val viewModel: ThumbnailViewModel by fragment.viewModels()

    /**
     * Edition switches and publisher taps from this binder come back through switchEdition and
     * openPublisherPage.
     */
    private val sectionPresenter = DocumentMetadataBinder(containerView, this, this)
    /**
     * The callback writes the download button's label; a null label fails the non-null assertion.
     */
    private val actionsManager = OfflineBookPageActionsManager(fragment.activity, false) {
        actionButtonsView.setDownloadButtonText(it!!)
    }

    /**
     * Runs after the field initializers above and before those below, following declaration order,
     * so none of the fields above can use injected members.
     */
    init {
        ServiceLocator.get().inject(this)
    }

    /**
     * The last value passed to setPrimaryEnabled; bindAvailability uses it to style the read
     * button when the document is unavailable.
     */
    private var isReadEnabled = false
    private lateinit var documentRestrictionsPresenter: DocumentRestrictionsPresenter
    private lateinit var document: Document
    private lateinit var bookPageCTAs: BookPageViewModel.BookPageCTAs
    /**
     * Holds the title subscriptions of both call-to-action buttons; null after refresh and before
     * the first build.
     */
    private var ctaSubscription: CompositeSubscription? = null

    /**
     * Click targets for the "and N others" links. When they are null, the link is still styled as
     * active but a tap does nothing.
     */
    private var moreContributorsListener: View.OnClickListener? = null
    private var moreNarratorsListener: View.OnClickListener? = null
    /**
     * Set from outside through setDeeplinkPending and consumed once by the next bindButtons.
     */
    private var isDeeplinkPending: Boolean = false

    /**
     * refresh runs first so that title emissions from the replaced actions can no longer rewrite
     * the buttons. bookPageCTAs must already be set; observeCtaState sets it before calling here.
     */
    private fun updateCtaButtons() {
        refresh()
        ctaSubscription = CompositeSubscription(
            bindButton(primaryButton, createAction(bookPageCTAs.primary)),
            bindButton(secondaryButton, createAction(bookPageCTAs.secondary))
        )

    }

    /**
     * Each entry holds the string used as the leading label of an author or narrator line.
     */
    private enum class AuthorLabel(private val labelResId: Int) {
        NARRATED(R.string.book_page_header_narrated_by),
        WRITTEN(R.string.book_page_header_written_by),
        FROM(R.string.book_page_header_from),
        UPLOADED(R.string.book_page_header_uploaded_by),
        DEFAULT(R.string.book_page_header_by);

        fun getLabelResId() = labelResId
    }

    /**
     * Picks the people named under the title, trying in order: nobody for a podcast series; the
     * secondary subtitle as a single name for a podcast episode; the author list; the publisher;
     * the first author-or-publisher name. An empty array hides the authors line.
     */
    private fun getAuthorUsers(): Array<UserLegacy> {
        return when {
            document.isPodcastSeries -> emptyArray()
            document.isPodcastEpisode && !document.secondarySubtitle.isNullOrEmpty() -> {
                val name = UserLegacy()
                name.name = document.secondarySubtitle
                arrayOf(name)
            }
            !document.authors.isNullOrEmpty() -> document.authors!!
            document.publisher != null -> arrayOf(document.publisher!!)
            document.firstAuthorOrPublisherName.isNotBlank() -> {
                val name = UserLegacy()
                name.name = document.firstAuthorOrPublisherName
                arrayOf(name)
            }
            else -> {
                emptyArray()
            }
        }
    }

    private fun setButtonsEnabled() {
        setReadButtonStyle(true)
        setListenButtonStyle(true)
    }

    /**
     * Short name for the base class's bookPageFragment, used by every bind step.
     */
    private val fragment: BookPageFragment
        get() = bookPageFragment

    /**
     * The steps run in order. The document is stored first because every later step reads it, and
     * the content description is built only after both contributor lines are filled. Each call
     * registers fresh observers on the view lifecycle, alongside any registered by earlier calls.
     */
    private fun bindDocument(document: Document) {
        this.document = document
        bindAvailability()

        // Canonical book and audiobook documents get the series book-page section; all others get
        // the plain book-page section.
        val contentSection = if (document.isBookAudiobookCanonical) {
            ContentSection.SERIES_BOOKPAGE
        } else {
            ContentSection.BOOKPAGE
        }
        // A new presenter is made on every bind, replacing any set through
        // setDocumentRestrictionsPresenter.
        documentRestrictionsPresenter = DocumentRestrictionsPresenter(documentRestrictionsView, contentSection)
        documentRestrictionsPresenter.applyRestrictions(document, true)
        bindThumbnail()
        titleView.text = document.title
        bindAuthors()
        bindNarrators()
        contentView.contentDescription = "${authorsView.text} ${narratorsView.text}"
        observeCtaState()
        bindButtons()
        fragment.viewModel.durationLiveData.observe(fragment.viewLifecycleOwner) { restrictions ->
            documentRestrictionsView.bindRestrictions(restrictions)
        }

        sectionPresenter.bind(fragment.resources, document)

        // The brand of this build flavour, together with the document's tier, unlock flag and
        // canonical flag, chooses the header type shown.
        val brand = Brand.fromCode(BuildConfig.getBrandFlavor().identifier)

        documentHeader.setHeaderType(
            AccessStateMapper.resolveAccessState(
                document.findMatchingBrand(brand),
                PlanTier.fromValue(document.catalogTier),
                document.isUnlocked,
                document.isCanonical,
            )
        )
    }

    /**
     * Turns on every button, then applies only the state fields that are non-null. A null field
     * leaves that button as it is.
     */
    private fun observeButtonState() {
        actionButtonsView.enableAllButtons()
        fragment.viewModel.actionsLiveData.observe(fragment.viewLifecycleOwner) { state ->
            if (state.download != null) {
                actionButtonsView.setDownloadEnabled(state.download)
            }

            if (state.addToList != null) {
                actionButtonsView.setAddToListEnabled(state.addToList)
            }

            if (state.save != null) {
                actionButtonsView.setSaveEnabled(state.save)
            }

            if (state.follow != null) {
                actionButtonsView.setFollowEnabled(state.follow)
            }

            if (state.viewEpisodes != null) {
                actionButtonsView.setEpisodesEnabled(state.viewEpisodes)
            }
        }
    }

    /**
     * Logs a thumbnail read event with the preview parameters; isRead reports whether the opened
     * reader action was readable.
     */
    private fun logThumbnailRead(isRead: Boolean) {
        Scranalytics.logEvent2(
            "BOOKPAGE_WIDGET_THUMBNAIL_READ", SolvirelAnalytics.BookPageAnalytics.buildPreviewParams(
                document, fragment.viewId, fragment.referrer,
                true, isRead
            )
        )
    }

    /**
     * A null emission fails the non-null assertion. Every non-null emission rebuilds both buttons.
     */
    private fun observeCtaState() {
        fragment.viewModel.ctasLiveData.observe(fragment.viewLifecycleOwner) {
            bookPageCTAs = it!!
            updateCtaButtons()
        }
    }

    /**
     * Subclasses must call super.onClick so that the search session is reset before their own
     * handling runs.
     */
    abstract inner class ClickTrackingListener : View.OnClickListener {
        override fun onClick(v: View) {
            SolvirelAnalytics.SearchAnalytics.resetSession()
        }
    }

    /**
     * For an unavailable document, the read style follows the last setPrimaryEnabled value and the
     * listen button is styled disabled. Otherwise both are styled enabled.
     */
    private fun bindAvailability() {
        if (!document.isAvailable(UserManager.getInstance().isPmp())) {
            setReadButtonStyle(isReadEnabled)
            setListenButtonStyle(false)
        } else {
            setButtonsEnabled()
        }
    }

    /**
     * The thumbnail model comes from the shared view model, keyed by the document's server id, and
     * is observed for the view's lifetime.
     */
    private fun bindThumbnail() {
        thumbnailView.contentDescription = document.title
        viewModel.observeThumbnail(document.serverId, fragment.viewLifecycleOwner, { model ->
            thumbnailView.model = model
        })
        // Opened from the reader, the thumbnail gets no click listener.
        if (!fragment.fromReader) {
            thumbnailView.setOnClickListener(object : ClickTrackingListener() {
                override fun onClick(v: View) {
                    super.onClick(v)
                    // Availability is checked again at tap time, with the current isPmp value, so
                    // a change since binding is respected. Canonical documents open through the
                    // fragment's canonical path; others open in the reader with -1 as the position
                    // argument.
                    if (document.isAvailable(UserManager.getInstance().isPmp())) {
                        if (document.isCanonical) {
                            fragment.openCanonicalDocument()
                        } else {
                            fragment.openReader(document, -1)
                        }
                    } else {
                        BookPageUtils.showUnavailableModal(fragment.activity, document)
                    }
                }
            })
        }
    }

    private fun bindButtons() {
        actionsManager.initialize(document, SolvirelAnalytics.DownloadAnalytics.DownloadSource.bookpage, fragment.fromReader)
        // Filled in by the episodes observer below; the episodes button does nothing while it is empty
        var podcastEpisodes = emptyArray<Document>()
        // The listener captures the local podcastEpisodes variable itself, so later assignments by
        // the series observer are seen when the episodes button is tapped.
        actionButtonsView.setDocument(document, object : BookPageButtonsView.ActionListener {
            override fun onDownloadClicked() {
                fragment.downloadDocument()
            }

            override fun onAddToListClicked() {
                fragment.saveDocument()
            }

            // A series opens itself and an episode opens its canonical document when it has one.
            // Any other document type does nothing.
            override fun onFollowClicked() {
                if (document.isPodcastSeries) {
                    fragment.openPodcastSeries(document)
                } else if (document.isPodcastEpisode) {
                    val canonicalDocument = document.canonicalDocument
                    if (canonicalDocument != null) {
                        fragment.openPodcastSeries(canonicalDocument)
                    }
                }
            }

            override fun onEpisodesClicked() {
                if (podcastEpisodes.isNotEmpty()) {
                    fragment.onEpisodesTapped()
                }
            }
        })
        // Cleared before use, so a pending deep link marks the saved state only on the first bind
        // after it is set.
        if (isDeeplinkPending) {
            isDeeplinkPending = false
            actionButtonsView.setDeeplinkSaved(document.isInLibrary)
        }
        // observeButtonState enables all buttons again right after this call, before the first
        // state emission arrives.
        actionButtonsView.enableAllButtons()
        observeButtonState()
        if (document.isPodcastSeries) {
            // Only non-empty lists are stored, so an empty emission keeps the previous episodes.
            fragment.seriesDocuments.observe(fragment.viewLifecycleOwner) { episodes ->
                if (!episodes.isNullOrEmpty()) {
                    podcastEpisodes = episodes
                }
            }
        }
    }

    /**
     * The line starts with the label, and each shown name is appended with a leading space. All
     * names but the last shown get a trailing comma. For example, five authors with a "By" label
     * give "By A, B, C", followed by ", " and the "others" phrase for 2.
     */
    private fun bindAuthors() {
        authorsView.text = ""
        val authors = getAuthorUsers()
        val contributors = ArrayList<ContributorItem>()
        // When there are no authors, only authorsView is hidden; contentView keeps its current
        // visibility.
        if (authors.isNotEmpty()) {
            ViewUtils.setVisible(authorsView)
            ViewUtils.setVisible(contentView)

            val authorLabel = when {
                document.isAudioBook -> AuthorLabel.WRITTEN
                document.isUgc -> AuthorLabel.UPLOADED
                document.isPodcastEpisode -> AuthorLabel.FROM
                else -> AuthorLabel.DEFAULT
            }

            applyLabel(authorsView, authorLabel)

            // At most three names are shown; the rest are counted in the "others" phrase.
            val max = min(authors.size, 3)
            authors.take(max)
                .forEachIndexed { index, author ->
                    val listener: View.OnClickListener?
                    val isClickable: Boolean
                    // A podcast episode whose author has no positive server id, but which has a
                    // subtitle and a canonical document, gets a link to that series instead of to
                    // a person.
                    if (author.serverId <= 0 && document.isPodcastEpisode && !document.secondarySubtitle.isNullOrEmpty() && document.canonicalDocument != null) {
                        listener = View.OnClickListener { onPodcastSeriesLinkClicked(it) }
                        isClickable = true
                    } else {
                        // Only authors with a positive server id get a profile link. Others appear
                        // inactive, in regular type with no underline.
                        listener = if (author.serverId > 0) {
                            View.OnClickListener { onAuthorClicked(author, it) }
                        } else null

                        isClickable = listener != null
                    }

                    // The comma is part of the item name, so the span found later covers the name
                    // and its comma.
                    val name  = "${author.nameOrUsername}${if (index < max - 1) "," else ""}"
                    contributors.add(ContributorItem(name, listener, isClickable))
                    authorsView.text = "${authorsView.text} ${name}"
                }

            if (authors.size > 3) {
                val otherAuthorCount = authors.size - 3
                val otherAuthorsText = fragment.resources.getQuantityString(R.plurals.visit_x_others, otherAuthorCount, otherAuthorCount)
                val displayText = "${authorsView.text}, ${fragment.getString(R.string.and_x_others, otherAuthorsText)}"
                // The item name is the pluralized count alone, which applyContributorLinks finds
                // inside the longer "and others" phrase.
                contributors.add(ContributorItem(otherAuthorsText, moreContributorsListener, true))
                authorsView.text = displayText
            }

            // Must run after the text is final, because spans are placed by searching the current
            // text for each name.
            authorsView.applyContributorLinks(*contributors.toTypedArray())
        } else {
            ViewUtils.hide(authorsView)
        }
    }

    /**
     * Logs the tap with the document parameters and then opens the whole document through the
     * fragment.
     */
    private fun onPodcastSeriesLinkClicked(view: View) {
        Scranalytics.logEvent2(
            "BOOK_PAGE_PODCAST_SERIES_LINK_TAPPED", SolvirelAnalytics.BookPageAnalytics.buildDocumentParams(
                document, fragment.viewId, fragment.referrer, null
            )
        )
        fragment.openWholeDocument()
    }

    private fun onAuthorClicked(contributor: UserLegacy, view: View) {
        fragment.onContributorClicked(contributor)
    }

    /**
     * The enabled state and click handler are set at once. Text, icon and visibility follow the
     * action's title stream. The returned subscription is kept by updateCtaButtons so that refresh
     * can cancel it.
     */
    private fun bindButton(button: Button, action: BookPageAction): Subscription {
        if (action.isEnabled) {
            button.isEnabled = true
            button.setOnClickListener { action.execute() }
        } else {
            button.isEnabled = false
            button.setOnClickListener(null)
        }

        return action.getTitle4().subscribe(object : Observer<String> {

            override fun onNext(result: String) {

                val subtitle = action.getSubtitle()

                // A subtitle is joined after the title with a space, so "Read" and "preview" give
                // "Read preview". With no subtitle, the title is used alone.
                val actuallTitle = subtitle?.let { "$result $it" } ?: result

                // An empty combined title hides the button entirely instead of showing a blank
                // one.
                if (actuallTitle.isEmpty()) {
                    button.visibility = View.GONE
                } else {
                    button.visibility = View.VISIBLE
                    action.getIcon().let {

                        if (it != null) {
                            // Buttons with an icon also get the fixed icon-text colour, replacing
                            // the colour set by the read or listen style.
                            button.setDrawableLeftAndText(it, actuallTitle)
                            button.setTextColor(
                                ContextCompat.getColor(
                                    fragment.requireContext(),
                                    DesignR.color.button_icon_text
                                )
                            )
                        } else {
                            button.text = actuallTitle
                        }
                    }
                }
            }

            override fun onCompleted() {
            }

            // An error ends the stream after it is logged. The button keeps whatever text and
            // visibility it had.
            override fun onError(e: Throwable) {
                Log.fatalFromThrowable(e)
            }
        })
    }

    /**
     * Only audiobooks get a narrators line; for other documents the view is left untouched. The
     * line follows the author-line pattern with a limit of two names.
     */
    private fun bindNarrators() {
        if (document.isAudioBook) {
            narratorsView.text = ""
            val narrators = document.getContributorsForType("narrator")
            val contributors = ArrayList<ContributorItem>()
            if (narrators.isNotEmpty()) {
                ViewUtils.setVisible(narratorsView)
                applyLabel(narratorsView, AuthorLabel.NARRATED)
            } else {
                ViewUtils.hide(narratorsView)
            }
            val max = narrators.size.coerceAtMost(2)
            narrators.take(max)
                .forEachIndexed { index, author ->

                    val listener: View.OnClickListener?
                    val isClickable: Boolean
                    val user = author.user
                    // A narrator is clickable only when it has a positive server id and a user to
                    // open.
                    listener = if (author.serverId > 0 && user != null) {
                        View.OnClickListener { onNarratorClicked(user, it) }
                    } else {
                        null
                    }

                    isClickable = listener != null

                    // A narrator without a user shows an empty name. For example, three narrators
                    // P, Q, R give " P," and " Q", then ", " with the phrase for 1 other.
                    val name = "${author.user?.name.orEmpty()}${if (index < max - 1) "," else ""}"
                    contributors.add(ContributorItem(name, listener, isClickable))
                    narratorsView.text = "${narratorsView.text} ${name}"
                }

            // The overflow link uses moreNarratorsListener and is always styled as active.
            if (narrators.size > 2) {
                val otherAuthorCount = narrators.size - 2
                val otherAuthorsText = fragment.resources.getQuantityString(R.plurals.visit_x_others, otherAuthorCount, otherAuthorCount)
                val displayText = "${narratorsView.text}, ${fragment.getString(R.string.and_x_others, otherAuthorsText)}"
                contributors.add(ContributorItem(otherAuthorsText, moreNarratorsListener, true))
                narratorsView.text = displayText
            }

            // With no narrators the view is already hidden, and this runs with no items, so the
            // text is only re-wrapped as spannable.
            narratorsView.applyContributorLinks(*contributors.toTypedArray())


        }
    }

    private fun onNarratorClicked(contributor: UserLegacy, view: View) {
        fragment.onContributorClicked(contributor)
    }

    /**
     * Maps each call-to-action to the action behind a button, with a placeholder when none is
     * given. Every action gets this holder as its listener. As a when expression with no else
     * branch, a new CallToAction value needs its own branch here to compile.
     */
    private fun createAction(callToAction: CallToAction?): BookPageAction {
        val activity = fragment.requireActivity()
        return when (callToAction) {
            null -> PlaceholderBookPageAction(activity, document, fragment.fromReader, this)
            CallToAction.AudiobookSample -> AudioBookSampleAction(activity, document, fragment, this)
            CallToAction.BrandCrosslink -> BrandCrosslinkAction(activity, document, this)
            CallToAction.OpenReader -> OpenReaderAction.create(activity, document, fragment, fragment.fromReader, this)
            CallToAction.OpenReaderPreview -> OpenReaderAction.createWithFlags(activity, document, fragment, fragment.fromReader, this, true)
            CallToAction.PodcastSeriesDetail -> PodcastSeriesDetailAction(activity, document, fragment, this)
            CallToAction.RelatedTitles -> BookPageCallbackAction(activity, document, fragment, this)
            CallToAction.Subscribe -> AuthorAction(activity, document, fragment.fromReader, this)
            CallToAction.TitlesInSeries -> SeriesTitlesAction(activity, document, fragment, this)
            CallToAction.Unlock -> CollectionAction(activity, document, this)
        }
    }

    /**
     * Changes only the background and text colour of the primary button; enabling is done by
     * bindButton and setPrimaryEnabled. The enabled colour is a state list, so pressed and
     * disabled states keep their own colours.
     */
    fun setReadButtonStyle(isEnabled: Boolean) {
        if (isEnabled) {
            primaryButton.setBackgroundResource(DesignR.drawable.contained_primary_btn_background)
            primaryButton.setTextColor(
                ContextCompat.getColorStateList(
                    fragment.requireContext(),
                    DesignR.color.button_primary_text
                )
            )
        } else {
            primaryButton.setBackgroundResource(DesignR.drawable.clear_primary_btn_background)
            primaryButton.setTextColor(
                ContextCompat.getColor(
                    fragment.requireContext(),
                    DesignR.color.button_disabled_text
                )
            )
        }
    }

    /**
     * For podcast episodes the disabled styling is skipped, and the secondary button keeps its
     * current look.
     */
    private fun setListenButtonStyle(isEnabled: Boolean) {
        if (isEnabled) {
            secondaryButton.setBackgroundResource(DesignR.drawable.contained_secondary_btn_background)
            secondaryButton.setTextColor(
                ContextCompat.getColorStateList(
                    fragment.requireContext(),
                    DesignR.color.button_secondary_text
                )
            )
        } else if (!document.isPodcastEpisode) {
            secondaryButton.setBackgroundResource(DesignR.drawable.clear_primary_btn_background)
            secondaryButton.setTextColor(
                ContextCompat.getColor(
                    fragment.requireContext(),
                    DesignR.color.button_disabled_text
                )
            )
        }
    }

    /**
     * Replaces the whole text with the label; the callers then append names after it.
     */
    private fun applyLabel(view: TextView, label: AuthorLabel) {
        view.text = fragment.resources.getString(label.getLabelResId())
    }

    /**
     * Each item's name must appear in the current text. Its first match gets a clickable span and
     * a typeface span over the same range. A missing name gives a start of -1, which setSpan
     * rejects. A name that appears twice links only the first match.
     */
    private fun TextView.applyContributorLinks(
        vararg items: ContributorItem
    ) {
        val spannedText = SpannableString(text)

        for (item in items) {
            val span = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Resetting the selection to the start clears the highlight that
                    // LinkMovementMethod leaves after a tap. The listener receives the TextView,
                    // not the span's widget argument.
                    Selection.setSelection(text as Spannable, 0)
                    invalidate()
                    item.getListener()?.onClick(this@applyContributorLinks)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // Active items are drawn underlined in the active link colour. Inactive items
                    // get the inactive colour with no underline.
                    if (item.isActive()) {
                        ds.color = fragment.resources.getColor(DesignR.color.link_active)
                        ds.isUnderlineText = true
                    } else {
                        ds.color = fragment.resources.getColor(DesignR.color.link_inactive)
                        ds.isUnderlineText = false
                    }
                }
            }

            val startIndex = text.toString().indexOf(item.getName())
            val endIndex = startIndex + item.getName().length

            spannedText.setSpan(span, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            // Active names use the bold font and inactive names the regular font, so clickable
            // people stand out even without colour.
            val typeface = if (item.isActive()) {
                AppFont.from(DesignR.font.bold).getTypeface(fragment.context)
            } else {
                AppFont.from(DesignR.font.regular).getTypeface(fragment.context)
            }

            spannedText.setSpan(
                CustomTypefaceSpan(typeface),
                startIndex, endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }

        // LinkMovementMethod is what routes taps to the ClickableSpans. The SPANNABLE buffer type
        // keeps the text a Spannable, which the cast in onClick relies on.
        movementMethod = LinkMovementMethod.getInstance()
        setText(spannedText, TextView.BufferType.SPANNABLE)
    }

    /**
     * Equality compares the name, the listener by its own equals, and the active flag. The hash
     * combines the same three with factor 31, keeping it consistent with equals.
     */
    class ContributorItem(
        private val name: String,
        private val onClick: View.OnClickListener?,
        private val isActive: Boolean
    ) {
        fun getName(): String = name
        fun getListener(): View.OnClickListener? = onClick
        fun isActive(): Boolean = isActive

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ContributorItem) return false
            if (name != other.name) return false
            if (onClick != other.onClick) return false
            if (isActive != other.isActive) return false
            return true
        }

        override fun hashCode(): Int =
            (name.hashCode() * 31 + (onClick?.hashCode() ?: 0)) * 31 + isActive.hashCode()


        override fun toString(): String {
            return "ContributorItem(name=$name, onClick=$onClick, isActive=$isActive)"
        }
    }

    fun getActionButtonsView(): BookPageButtonsView = actionButtonsView
    fun getDocumentRestrictionsView(): DocumentRestrictionsView = documentRestrictionsView
    /**
     * Reading this before the first bind or setter call throws, since the field is lateinit.
     */
    fun getDocumentRestrictionsPresenter(): DocumentRestrictionsPresenter = documentRestrictionsPresenter
    fun getThumbnailView(): ThumbnailView = thumbnailView
    fun getSubtitleView(): TextView = subtitleView
    /**
     * Takes effect on the next bindButtons, which consumes the flag once.
     */
    fun setDeeplinkPending(isPending: Boolean) {
        isDeeplinkPending = isPending
    }

    fun setDocumentRestrictionsPresenter(documentRestrictionsPresenter: DocumentRestrictionsPresenter) {
        this.documentRestrictionsPresenter = documentRestrictionsPresenter
    }

    fun setFollowed(isFollowed: Boolean) {
        actionButtonsView.setIsFollowed(isFollowed)
    }

    fun setMoreContributorsListener(moreContributorsListener: View.OnClickListener?) {
        this.moreContributorsListener = moreContributorsListener
    }

    fun setMoreNarratorsListener(moreNarratorsListener: View.OnClickListener?) {
        this.moreNarratorsListener = moreNarratorsListener
    }

    /**
     * Sets the real enabled state and the matching style, and remembers the value for
     * bindAvailability on later binds.
     */
    fun setPrimaryEnabled(isEnabled: Boolean) {
        primaryButton.isEnabled = isEnabled
        isReadEnabled = isEnabled
        setReadButtonStyle(isEnabled)
    }

    /**
     * Buttons are rebuilt only while the fragment is attached to an activity. Opening the reader
     * also resets the search session and logs the thumbnail read with the action's readability.
     */
    override fun onActionStarted(action: BookPageAction) {
        if (fragment.activity != null) {
            updateCtaButtons()
        }

        if (action is OpenReaderAction) {
            SolvirelAnalytics.SearchAnalytics.resetSession()
            logThumbnailRead(action.isReadable())
        }
    }

    fun bindData(dataObject: Document) {
        bindDocument(dataObject)
    }

    /**
     * Anything other than a non-null Document fails the cast.
     */
    override fun bindItem(item: Any?) {
        bindData(item as Document)
    }

    /**
     * Cancels both title subscriptions. The buttons keep their current text, listeners and enabled
     * state until the next build.
     */
    override fun refresh() {
        ctaSubscription?.unsubscribe()
        ctaSubscription = null
    }

    /**
     * The hosting activity must be a BookPageActivity for the cast. The switch is logged with both
     * the current and the chosen edition.
     */
    override fun switchEdition(edition: Document) {
        (fragment.activity as BookPageActivity).openBook(edition)
        Scranalytics.logEvent2(
            "BOOK_PAGE_SWITCH_EDITION",
            SolvirelAnalytics.BookPageAnalytics.buildDocPairParams(document, edition)
        )
    }

    /**
     * Rebuilds both buttons so a changed action's title and enabled state are shown, but only
     * while the fragment has an activity.
     */
    override fun onActionChanged(action: BookPageAction) {
        if (fragment.activity != null) {
            updateCtaButtons()
        }
    }

    /**
     * Publisher taps from the metadata section go to the fragment's contributor handling.
     */
    override fun openPublisherPage(publisher: UserLegacy) {
        fragment.onContributorTapped(publisher)
    }
}
