/*
 * Shows a document's quick-view details in a bottom sheet. The fragment inflates
 * DocumentPageBinding, attaches a BottomSheetPadder to the dialog, and observes the LiveData
 * fields of QuickViewViewModel, sending each value to a bind method that fills, shows or hides
 * views. Metadata arrives as one of several Metadata subtypes, and each is formatted into the
 * author line through string resources, with spaces turned into non-breaking spaces and a plus
 * prefix added when a badge is set. Clicks on the title, contributors, ratings, CTA buttons, links
 * and menu items are forwarded to view-model methods rather than handled here. Logo loads run in
 * coroutines tied to the view lifecycle, and the companion factory packs the document id and
 * context strings into the fragment arguments.
 */
package quickview2

import app.adapter.BottomSheetPadder
import app.adapter.ImageCache
import app.adapter.LinkSpanFactory
import app.browse.CategoriesCarouselItem
import app.injection.application.QuickViewManager
import app.layout.PageSizeMode
import app.option.addIconWithClick
import app.resid.ColorRes
import app.resid.DrawableIds
import app.resources.AppResourceIds
import app.resources.BoolResources
import app.resources.DimenRes
import app.databinding.DocumentPageBinding
import app.view.util.hide
import app.view.util.setVisible
import app.view.util.show
import app.util3.UiUtils
import app.viewmodel.ViewModelDelegate
import androidx.appcompat.content.res.AppCompatResources
import quickview.QuickViewViewModel
import app.ui.model.DocumentRestrictionsModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.solvirel.app.SolvirelApp
import com.solvirel.app.ui.BaseTooltip
import com.solvirel.app.ui.MibeBexMenu
import component.Button
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import java.util.UUID
import app.documents.fromDocument

/**
 * The view work in onViewCreated relies on the dialog that BottomSheetDialogFragment creates, and
 * the binding is only valid from onCreateView onward.
 */
class QuickViewFragment : BottomSheetDialogFragment() {
    /**
     * Every observer and click handler below reads from, or calls into, this one instance resolved
     * by class through ViewModelDelegate.
     */
    private val viewModel by ViewModelDelegate(QuickViewViewModel::class)

    /**
     * Set in onViewCreated and cleared in onDestroy so the helper can be detached exactly when the
     * fragment is destroyed; it is null before attach and after detach.
     */
    private var bottomSheetHelper: BottomSheetPadder? = null
    private lateinit var binding: DocumentPageBinding
    /**
     * Assigned by the authorPrefix observer and read by bindAuthors; reading it before the first
     * prefix arrives throws UninitializedPropertyAccessException.
     */
    private lateinit var authorPrefix: String
    /**
     * Read once per fragment instance from the application singleton's resources; it chooses wide
     * versus plain CTA text, linked versus inline publisher metadata, and whether the publisher
     * logo image is filled.
     */
    private val useWideLayout = SolvirelApp.getInstance().resources.getBoolean(BoolResources.wideLayout)

    /**
     * Casts the fragment's dialog on each access, so it fails if the dialog does not exist yet or
     * is not a BottomSheetDialog; it is only used from onViewCreated onward.
     */
    private val bottomSheetDialog: BottomSheetDialog
        get() = dialog as BottomSheetDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching to the container, as a fragment view must be, and kept for
        // every bind method.
        binding = DocumentPageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // A configuration change recreates the fragment, so similar documents are loaded only when
        // the sheet is actually going away and not on rotation.
        if (!requireActivity().isChangingConfigurations) {
            viewModel.loadSimilarDocuments()
        }
        // Detach is paired with the attach in onViewCreated; the field is then cleared so the
        // helper is not held after destruction.
        bottomSheetHelper?.detach()
        bottomSheetHelper = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Attach bottom sheet helper
        val bottomSheetPeekHeight = resources.getDimension(DimenRes.bottomSheetPeek)
        // The helper gets the full screen height, the actions layout, the scroll view and the peek
        // height in pixels; the local is attached first and only then stored in the field that
        // onDestroy detaches.
        val bottomSheetHelper = BottomSheetPadder(bottomSheetDialog, requireActivity().resources.displayMetrics.heightPixels, binding.actionsLayout, binding.scrollView, bottomSheetPeekHeight)
        bottomSheetHelper.attach()
        this.bottomSheetHelper = bottomSheetHelper

        // Tapping the info area only hides the feedback tooltip.
        binding.infoLayout.setOnClickListener { onMibeBexTooltipClick(it) }
        binding.titleView.setOnClickListener { onTitleClick(it) }
        binding.thumbnail.setOnClickListener { onThumbnailClick(it) }
        binding.viewDetails.setOnClickListener { onViewDetailsClick(it) }
        binding.coverImage.setOnClickListener { onCloseClick(it) }
        binding.menuButton.setOnClickListener(this::onMenuClick)
        binding.restrictionsView.setOnLearnMoreCLickListener(this::onLearnMoreClick)
        // Places the tooltip arrow at the top right, moved in by the tooltipOffset dimension in
        // pixels.
        binding.feedbackTooltip.configureTrianglePosition(BaseTooltip.TooltipPosition.TOP_RIGHT, marginRight = resources.getDimensionPixelSize(DimenRes.tooltipOffset))
        // The bitwise OR adds the underline bit while keeping whatever paint flags the view
        // already has.
        binding.viewDetails.paintFlags = binding.viewDetails.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        with (binding.footer) {
            // Star touches go through onStarRatingTouch, which consumes them, so the rating bar
            // works as a button and never edits its own value.
            ratingBar.setOnTouchListener(this@QuickViewFragment::onStarRatingTouch)
            thumbUpRating.setOnClickListener(this@QuickViewFragment::onThumbUpClick)
            thumbDownRating.setOnClickListener(this@QuickViewFragment::onThumbDownClick)
        }

        viewModel.title.observe(viewLifecycleOwner) { title ->
            bindTitle(title)
        }

        // Registered before the authors observer so that, when both values are already set, the
        // prefix is stored before bindAuthors reads it.
        viewModel.authorPrefix.observe(viewLifecycleOwner) { prefix ->
            this.authorPrefix = prefix
        }

        viewModel.authors.observe(viewLifecycleOwner) { authors ->
            bindAuthors(authors)
        }

        viewModel.narrators.observe(viewLifecycleOwner) { narrators ->
            bindNarrators(narrators)
        }

        viewModel.thumbnail.observe(viewLifecycleOwner) { thumbnail ->
            bindThumbnail(thumbnail)
        }

        viewModel.rating.observe(viewLifecycleOwner) { rating ->
            bindRating(rating)
        }

        viewModel.metadata.observe(viewLifecycleOwner) { metadata ->
            bindMetadata(metadata)
        }

        viewModel.interests.observe(viewLifecycleOwner) { interests ->
            bindInterests(interests)
        }

        viewModel.description.observe(viewLifecycleOwner) { description ->
            bindDescription(description)
        }

        viewModel.ctas.observe(viewLifecycleOwner) { ctas ->
            bindCtaButtons(ctas)
        }

        viewModel.plusPlanInfo.observe(viewLifecycleOwner) { plusPlanInfoText ->
            bindPlusPlanInfo(plusPlanInfoText)
        }

        viewModel.loadingState.observe(viewLifecycleOwner) { loadingState ->
            bindLoadingState(loadingState)
        }

        viewModel.restrictions.observe(viewLifecycleOwner) { restrictions ->
            bindRestrictions(restrictions)
        }

        // Each emitted text becomes one short toast built from the fragment's current context.
        viewModel.toast.observe(viewLifecycleOwner) { text ->
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
        }

        viewModel.menuVisible.observe(viewLifecycleOwner) { visible ->
            binding.menuButton.setVisible(visible)
        }

        viewModel.tooltipVisible.observe(viewLifecycleOwner) { visible ->
            binding.feedbackTooltip.setVisible(visible)
        }

        // The view model sends a drawable resource id, which is resolved here each time it
        // changes.
        viewModel.backgroundRes.observe(viewLifecycleOwner) { imageRes ->
            binding.infoLayout.background = ContextCompat.getDrawable(requireContext(), imageRes)
        }

        // The badge value also decides whether prependPlusIcon adds the plus prefix, but that
        // check happens when text is built, so text bound before the badge changes is not rebuilt
        // by this observer.
        viewModel.badge.observe(viewLifecycleOwner) { catalogLabel ->
            binding.badgeView.setHeaderType(catalogLabel)
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Non-null saved state means this is a recreated instance, so the manager is pointed at it
        // instead of the destroyed one.
        if (savedInstanceState != null) {
            // Register this fragment with the manager again after its state was restored
            QuickViewManager.updateQuickViewFragment(this)
        }
    }

    /**
     * An empty list hides the carousel; otherwise each interest becomes an item with a fresh
     * random UUID and a click callback that selects that interest.
     */
    private fun bindInterests(interests: List<QuickViewViewModel.Interest2>) {
        if (interests.isEmpty()) {
            binding.categoriesCarousel.hide()
        } else {
            binding.categoriesCarousel.categoryList = interests.map { interest ->
                CategoriesCarouselItem(interest.name, null, UUID.randomUUID()) { onInterestClick(interest, it) }
            }
        }
    }

    /**
     * Both buttons read fixed indexes, so the list must hold at least two entries or an
     * IndexOutOfBoundsException is thrown; the click lambdas capture this list, so each new
     * emission replaces both listeners.
     */
    private fun bindCtaButtons(cta: List<QuickViewViewModel.CallToAction>) {
        with (binding.primaryButton) {
            setOnClickListener { onPrimaryCtaClick(cta, it) }
            bindCtaButton(this, cta[0])
        }

        with (binding.secondaryButton) {
            setOnClickListener { onSecondaryCtaClick(cta, it) }
            bindCtaButton(this, cta[1])
        }
    }

    /**
     * Null means loading has ended and hides the whole shimmer; otherwise each placeholder follows
     * its own flag from the loading state.
     */
    private fun bindLoadingState(loadingState: QuickViewViewModel.LoadingState?) {
        with (binding.actionBar) {
            if (loadingState != null) {
                shimmerLayout.show()
                authorBlank.setVisible(loadingState.showAuthor)
                narratorShimmer.setVisible(loadingState.showNarrator)
                followTextShimmer.setVisible(loadingState.showFollowText)
                ratingShimmer.setVisible(loadingState.showRating)
                // The real logo image, outside the action bar, follows the same flag as its
                // shimmer.
                binding.logoImage.setVisible(loadingState.showPublisherLogo)
                publisherLogoImageShimmer.setVisible(loadingState.showPublisherLogo)
                descriptionShimmer1.setVisible(loadingState.descriptionLineCount >= 1)
                descriptionShimmer2.setVisible(loadingState.descriptionLineCount >= 2)
                descriptionShimmer3.setVisible(loadingState.descriptionLineCount >= 3)
                descriptionShimmer4.setVisible(loadingState.descriptionLineCount >= 4)
                descriptionShimmer5.setVisible(loadingState.descriptionLineCount >= 5)
                descriptionShimmer6.setVisible(loadingState.descriptionLineCount >= 6)
                descriptionShimmer7.setVisible(loadingState.descriptionLineCount >= 7)
                descriptionShimmer8.setVisible(loadingState.descriptionLineCount >= 8)
            } else {
                shimmerLayout.hide()
            }
        }
    }

    private fun onPrimaryCtaClick(cta: List<QuickViewViewModel.CallToAction>, view: View) {
        // Uses the list captured at bind time, so the action matches the button text that was set
        // from the same list.
        viewModel.handleCallToAction(cta[0])
    }

    private fun onSecondaryCtaClick(cta: List<QuickViewViewModel.CallToAction>, view: View) {
        viewModel.handleCallToAction(cta[1])
    }

    /**
     * Blank text, whether empty or only whitespace, hides both the description and its
     * view-details link.
     */
    private fun bindDescription(description: String) {
        if (description.isNotBlank()) {
            binding.descriptionView.text = description
            binding.viewDetails.show()
        } else {
            binding.descriptionView.hide()
            binding.viewDetails.hide()
        }
    }

    /**
     * A null model leaves the restrictions view as it was; a non-null model is bound before the
     * view is shown.
     */
    private fun bindRestrictions(restrictions: DocumentRestrictionsModel?) {
        if (restrictions != null) {
            binding.restrictionsView.bind(restrictions)
            binding.restrictionsView.show()
        }
    }

    /**
     * The plan text is shown in ratingView, and tapping it opens the publisher page; null hides
     * that view.
     */
    private fun bindPlusPlanInfo(plusPlanInfoText: CharSequence?) {
        with (binding.ratingView) {
            if (plusPlanInfoText != null) {
                text = plusPlanInfoText
                setOnClickListener(this@QuickViewFragment::onPlusPlanInfoClick)
            } else {
                hide()
            }
        }
    }

    /**
     * Picks a binder by Metadata subtype; every branch writes binding.authorView, and some also
     * fill footer views, links or the logo.
     */
    private fun bindMetadata(metadata: QuickViewViewModel.Metadata) {
        when (metadata) {
            is QuickViewViewModel.Metadata.Pages -> bindLengthMetadata(metadata)
            is QuickViewViewModel.Metadata.MagazineIssue -> bindPublisherLogo(metadata)
            is QuickViewViewModel.Metadata.Series -> bindReleaseMetadata(metadata)
            is QuickViewViewModel.Metadata.PodcastEpisodes -> bindYearMetadata(metadata)
            is QuickViewViewModel.Metadata.Duration2 -> bindTwoPartMetadata(metadata)
            is QuickViewViewModel.Metadata.Document2 -> bindThreePartMetadata(metadata)
            is QuickViewViewModel.Metadata.Book -> bindNarratorMetadata(metadata)
            is QuickViewViewModel.Metadata.Audiobook -> bindAuthorMetadata(metadata)
            is QuickViewViewModel.Metadata.SongBook -> bindFullMetadata(metadata)
            is QuickViewViewModel.Metadata.Article -> bindImageMetadata(metadata)
        }
    }

    /**
     * Only primaryText gets non-breaking spaces here; the secondary and tertiary parts are passed
     * as they are and can still wrap.
     */
    private fun bindImageMetadata(metadata: QuickViewViewModel.Metadata.Article) {
        binding.authorView.text = prependPlusIcon(getString(
                AppResourceIds.articleMetadataFormat,
                replaceSpacesWithNbsp(metadata.primaryText),
                metadata.secondaryText,
                metadata.tertiaryText
        ))

        with (binding.footer) {
            // The logo fetch runs on the view lifecycle scope, so it is cancelled if the view is
            // destroyed first; the footer label below is set without waiting for it.
            viewLifecycleOwner.lifecycleScope.launch {
                thumbnailImage.run {
                    val bitmap = ImageCache.fetchBitmap(metadata.logoUrl)
                    setImageDrawable(bitmap)
                    show()
                }
            }
            footerLabel.run {
                text = metadata.footerText
                show()
            }
        }
    }

    /**
     * The movement method lets clickable spans in the author line respond to taps; the footer link
     * is shown only when linkId is present and hidden otherwise.
     */
    private fun bindAuthorMetadata(metadata: QuickViewViewModel.Metadata.Audiobook) {
        with(binding.authorView) {
            movementMethod = LinkMovementMethod.getInstance()
            text = prependPlusIcon(getString(AppResourceIds.metadataPairFormat, replaceSpacesWithNbsp(metadata.primaryText), replaceSpacesWithNbsp(metadata.secondaryText)))
        }

        if (metadata.linkId != null) {
            with(binding.footer.alternateText) {
                movementMethod = LinkMovementMethod.getInstance()
                text = buildPrimaryLinkText(metadata)
                show()
            }
        } else {
            binding.footer.alternateText.hide()
        }
    }

    /**
     * The clickable part is the details label length plus 4, so a 7-character label gives 11;
     * linkId!! is reached only after bindAuthorMetadata has checked that linkId is not null.
     */
    private fun buildPrimaryLinkText(metadata: QuickViewViewModel.Metadata.Audiobook): CharSequence {
        val text = getString(AppResourceIds.metadataLinkWithIconFormat, getString(AppResourceIds.reviewsLabel), getString(AppResourceIds.detailsLabel))
        val icon = DrawableIds.audiobookIcon
        val length = getString(AppResourceIds.detailsLabel).length + 4
        return buildIconLinkText(text, icon, length) { viewModel.openReviews(metadata.linkId!!) }
    }

    /**
     * Same flow as bindAuthorMetadata, but the footer link comes from buildSecondaryLinkText, with
     * the book icon and the ratings label.
     */
    private fun bindNarratorMetadata(metadata: QuickViewViewModel.Metadata.Book) {
        with(binding.authorView) {
            movementMethod = LinkMovementMethod.getInstance()
            text = prependPlusIcon(getString(AppResourceIds.metadataPairFormat, replaceSpacesWithNbsp(metadata.primaryText), replaceSpacesWithNbsp(metadata.secondaryText)))
        }

        if (metadata.linkId != null) {
            with(binding.footer.alternateText) {
                movementMethod = LinkMovementMethod.getInstance()
                text = buildSecondaryLinkText(metadata)
                show()
            }
        } else {
            binding.footer.alternateText.hide()
        }

    }

    /**
     * The clickable length is the ratings label length plus 4; for example, a 7-character label
     * gives 11.
     */
    private fun buildSecondaryLinkText(metadata: QuickViewViewModel.Metadata.Book): CharSequence {
        val text = getString(AppResourceIds.metadataLinkWithIconFormat, getString(AppResourceIds.reviewsLabel), getString(AppResourceIds.ratingsLabel))
        val icon = DrawableIds.bookIcon
        val length = getString(AppResourceIds.ratingsLabel).length + 4
        return buildIconLinkText(text, icon, length) { viewModel.openReviews(metadata.linkId!!) }
    }

    /**
     * All three parts get non-breaking spaces, so each one stays on a single line inside the
     * triple format.
     */
    private fun bindThreePartMetadata(metadata: QuickViewViewModel.Metadata.Document2) {
        binding.authorView.text = prependPlusIcon(getString(
                AppResourceIds.metadataTripleFormat,
                replaceSpacesWithNbsp(metadata.primaryText),
                replaceSpacesWithNbsp(metadata.secondaryText),
                replaceSpacesWithNbsp(metadata.tertiaryText)
        ))
    }

    private fun bindTwoPartMetadata(metadata: QuickViewViewModel.Metadata.Duration2) {
        binding.authorView.text = prependPlusIcon(getString(
                AppResourceIds.metadataPairFormat,
                replaceSpacesWithNbsp(metadata.primaryText),
                replaceSpacesWithNbsp(metadata.secondaryText)
        ))
    }

    private fun bindYearMetadata(metadata: QuickViewViewModel.Metadata.PodcastEpisodes) {
        binding.authorView.text = prependPlusIcon(
                getString(
                        AppResourceIds.podcastMetadataFormat,
                        replaceSpacesWithNbsp(metadata.primaryText),
                        replaceSpacesWithNbsp(metadata.secondaryText)
                )
        )
    }

    /**
     * Inside the coroutine the author text is set first, then the logo is fetched; the logo is
     * applied only in the wide layout with a non-null image, and tapping it opens the publisher
     * page.
     */
    private fun bindPublisherLogo(metadata: QuickViewViewModel.Metadata.MagazineIssue) {
        with (binding.footer) {
            viewLifecycleOwner.lifecycleScope.launch {
                binding.authorView.text = prependPlusIcon(buildMetadataText(metadata))

                val bitmap = ImageCache.fetchBitmap(metadata.logoUrl)
                if (useWideLayout && bitmap != null) {
                    with(binding.logoImage) {
                        setImageDrawable(bitmap)
                        setOnClickListener { viewModel.openPublisher(metadata.publisherPage) }
                    }
                }
            }

            // badgeImage and pageCountLabel are nullable in the binding, so these blocks are
            // skipped when the layout has no such view; both views toggle follow for the same
            // publisher.
            badgeImage?.run {
                show()
                setOnClickListener { onPublisherLogoClick(metadata, it) }
                setImageDrawable(ContextCompat.getDrawable(requireContext(), metadata.iconRes))
                contentDescription = metadata.publisherName
            }

            pageCountLabel?.run {
                show()
                setOnClickListener { onPublisherNameClick(metadata, it) }
                text = metadata.publisherName
            }

            // Needed so the follow link span that buildMetadataLinkText adds in the wide layout
            // responds to taps.
            binding.authorView.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * Logo and name taps make the same call, so both views act as one follow toggle.
     */
    private fun onPublisherLogoClick(metadata: QuickViewViewModel.Metadata.MagazineIssue, it: View) {
        viewModel.toggleFollow(metadata.publisherId)
    }

    private fun onPublisherNameClick(metadata: QuickViewViewModel.Metadata.MagazineIssue, it: View) {
        viewModel.toggleFollow(metadata.publisherId)
    }

    /**
     * The wide layout gets the linked text with the publisher name and icon; otherwise only the
     * two parts are joined inline, with no publisher link.
     */
    private fun buildMetadataText(metadata: QuickViewViewModel.Metadata.MagazineIssue): CharSequence {
        return if (useWideLayout) {
            buildMetadataLinkText(metadata)
        } else {
            getString(AppResourceIds.metadataInlineFormat, replaceSpacesWithNbsp(metadata.primaryText), replaceSpacesWithNbsp(metadata.secondaryText))
        }
    }

    /**
     * The clickable length is the publisher name length plus 2; for example, an 11-character name
     * gives 13, and tapping that span toggles follow.
     */
    private fun buildMetadataLinkText(metadata: QuickViewViewModel.Metadata.MagazineIssue): CharSequence {
        val text = getString(
                AppResourceIds.metadataLinkFormat,
                replaceSpacesWithNbsp(metadata.primaryText),
                replaceSpacesWithNbsp(metadata.secondaryText),
                replaceSpacesWithNbsp(metadata.publisherName)
        )
        val length = metadata.publisherName.length + 2
        return buildIconLinkText(text, metadata.iconRes, length) { viewModel.toggleFollow(metadata.publisherId) }
    }

    private fun bindLengthMetadata(metadata: QuickViewViewModel.Metadata.Pages) {
        binding.authorView.text = prependPlusIcon(getString(
                AppResourceIds.pagesMetadataFormat,
                replaceSpacesWithNbsp(metadata.primaryText),
                replaceSpacesWithNbsp(metadata.secondaryText)
        ))
    }

    private fun bindReleaseMetadata(metadata: QuickViewViewModel.Metadata.Series) {
        binding.authorView.text = prependPlusIcon(getString(
                AppResourceIds.seriesMetadataFormat,
                replaceSpacesWithNbsp(metadata.primaryText),
                replaceSpacesWithNbsp(metadata.secondaryText)
        ))
    }

    /**
     * Chooses one of four formats by which optional parts are present: both present uses the
     * four-argument full format, only optionalText uses the NoB format, only extraText uses the
     * NoD format, and neither uses the short two-part format.
     */
    private fun bindFullMetadata(metadata: QuickViewViewModel.Metadata.SongBook) {
        val text = if (metadata.optionalText != null) {
            if (metadata.extraText != null) {
                getString(
                        AppResourceIds.songBookFullFormat,
                        replaceSpacesWithNbsp(metadata.primaryText),
                        replaceSpacesWithNbsp(metadata.secondaryText),
                        replaceSpacesWithNbsp(metadata.optionalText),
                        replaceSpacesWithNbsp(metadata.extraText)
                )
            } else {
                getString(
                        AppResourceIds.songBookNoBFormat,
                        replaceSpacesWithNbsp(metadata.primaryText),
                        replaceSpacesWithNbsp(metadata.secondaryText),
                        replaceSpacesWithNbsp(metadata.optionalText)
                )
            }
        } else if (metadata.extraText != null) {
            getString(
                    AppResourceIds.songBookNoDFormat,
                    replaceSpacesWithNbsp(metadata.primaryText),
                    replaceSpacesWithNbsp(metadata.secondaryText),
                    replaceSpacesWithNbsp(metadata.extraText)
            )
        } else {
            getString(
                    AppResourceIds.songBookShortFormat,
                    replaceSpacesWithNbsp(metadata.primaryText),
                    replaceSpacesWithNbsp(metadata.secondaryText)
            )
        }

        binding.authorView.text = prependPlusIcon(text)
    }

    /**
     * Char 160 is the no-break space, so a part like "12 pages" keeps its words on one line; only
     * the plain ASCII space is replaced.
     */
    private fun replaceSpacesWithNbsp(text: String) = text.replace(' ', 160.toChar())

    /**
     * Reads the badge at call time: with no badge the text is returned unchanged, otherwise the
     * plus prefix is placed in front, and SpannableStringBuilder.append keeps any spans in the
     * text.
     */
    private fun prependPlusIcon(text: CharSequence) = when (viewModel.badge.value) {
        null -> text
        else -> SpannableStringBuilder(getString(AppResourceIds.plusPrefix)).append(text)
    }

    /**
     * A null rating returns before the count is touched; for Stars or Thumbs the count is bound
     * afterwards, with rating smart-cast to non-null.
     */
    private fun bindRating(rating: QuickViewViewModel.Rating?) {
        when (rating) {
            is QuickViewViewModel.Rating.Stars -> bindStarRating(rating.stars)
            is QuickViewViewModel.Rating.Thumbs -> bindThumbRating(rating.percent)
            null -> return
        }

        bindRatingCount(rating.count)
    }

    /**
     * Both thumb buttons only open the rating prompt; no vote is recorded here.
     */
    private fun onThumbDownClick(view: View) {
        viewModel.openRatingPrompt()
    }

    private fun onThumbUpClick(view: View) {
        viewModel.openRatingPrompt()
    }

    /**
     * Returning true consumes every event, so the bar never changes on its own, and checking
     * ACTION_UP opens the prompt once per gesture instead of on every move.
     */
    private fun onStarRatingTouch(view: View, motionEvent: MotionEvent): Boolean {
        if (motionEvent.action == MotionEvent.ACTION_UP) {
            viewModel.openRatingPrompt()
        }
        return true
    }

    /**
     * Null hides the thumbnail; otherwise the document model is converted and PORTRAIT maps to a
     * custom width and height while SQUARE maps to a square with fixed height.
     */
    private fun bindThumbnail(thumbnail: QuickViewViewModel.Thumbnail?) {
        with(binding.thumbnail) {
            if (thumbnail != null) {
                model = fromDocument(thumbnail.model)

                when (thumbnail.aspectRatio) {
                    QuickViewViewModel.Thumbnail.AspectRatio.PORTRAIT -> aspectRatioType = PageSizeMode.CUSTOM_WIDTH_AND_HEIGHT
                    QuickViewViewModel.Thumbnail.AspectRatio.SQUARE -> aspectRatioType = PageSizeMode.SQUARE_FIXED_HEIGHT
                }
            } else {
                hide()
            }
        }
    }

    /**
     * A null CTA leaves the button unchanged. The tinted icon is cached in the button's tag under
     * iconRes, so rebinding the same CTA reuses it instead of loading it again; wideText is used
     * only on the no-icon path in the wide layout.
     */
    private fun bindCtaButton(button: Button, cta: QuickViewViewModel.CallToAction?) {
        if (cta != null) {
            button.isEnabled = cta.isEnabled

            if (cta.showIcon) {
                val ctaSizePx = button.context.resources.getDimensionPixelSize(DimenRes.ctaIconSize)
                val icon = button.getTag(cta.iconRes) as Drawable? ?: UiUtils.loadTintedDrawable(
                        button.context, cta.iconRes, ColorRes.ctaTint, ctaSizePx, ctaSizePx
                )
                button.setDrawableLeftAndText(icon, cta.text)
                button.setTag(cta.iconRes, icon)
            } else {
                button.text = if (useWideLayout) cta.wideText else cta.text
            }
        }
    }

    /**
     * The title is also copied into the shimmer placeholder title, and a blank title hides both
     * views.
     */
    private fun bindTitle(title: String) {
        if (title.isBlank()) {
            binding.titleView.hide()
            binding.actionBar.titleBlank.hide()
        } else {
            binding.titleView.text = title
            binding.actionBar.titleBlank.text = title
        }
    }

    /**
     * An empty list hides both the author line and its shimmer placeholder; otherwise the stored
     * prefix plus a space leads the linked names.
     */
    private fun bindAuthors(contributors: List<QuickViewViewModel.Contributor>) {
        if (contributors.isEmpty()) {
            binding.author.hide()
            binding.actionBar.authorBlank.hide()
        } else {
            with(binding.author) {
                show()
                text = buildContributorsText(authorPrefix + " ", contributors)
                movementMethod = LinkMovementMethod.getInstance()
            }
        }
    }

    /**
     * The narrator label plus a space leads the names; an empty list hides the line.
     */
    private fun bindNarrators(narrators: List<QuickViewViewModel.Contributor>) {
        if (narrators.isEmpty()) {
            binding.narrator.hide()
        } else {
            with(binding.narrator) {
                show()
                text = buildContributorsText(getString(AppResourceIds.narratorLabel) + " ", narrators)
                movementMethod = LinkMovementMethod.getInstance()
            }
        }
    }

    /**
     * A count of 42 shows "(42)"; null hides the count view.
     */
    private fun bindRatingCount(ratingCount: Int?) {
        if (ratingCount == null) {
            binding.footer.ratingCount.hide()
        } else {
            binding.footer.ratingCount.show()
            binding.footer.ratingCount.text = "(" + ratingCount + ")"
        }
    }

    /**
     * Shows stars and hides both thumbs; the content description is formatted from the same star
     * value.
     */
    private fun bindStarRating(stars: Float) {
        with(binding.footer) {
            ratingBar.show()
            ratingBar.rating = stars
            ratingBar.contentDescription = getString(AppResourceIds.starRatingDescription, stars)
            thumbUpRating.hide()
            thumbDownRating.hide()
        }
    }

    /**
     * Spacing between icon and text comes from the linkIconSpacing dimension; linkLength is passed
     * as clickableTextLength, and the callback is wrapped for addIconWithClick.
     */
    private fun buildIconLinkText(metadataString: String, iconId: Int, linkLength: Int, onClickCallback: () -> Unit): CharSequence {
        // The !! throws NullPointerException if AppCompatResources returns null for iconId.
        val icon = AppCompatResources.getDrawable(requireContext(), iconId)!!
        val padding = resources.getDimensionPixelSize(DimenRes.linkIconSpacing)
        return metadataString.addIconWithClick(icon, padding, clickableTextLength = linkLength, onClickCallback = { onClickCallback() })
    }

    private fun onMibeBexTooltipClick(view: View) {
        binding.feedbackTooltip.hide()
    }

    private fun onTitleClick(view: View) {
        viewModel.openTitle()
    }

    private fun onThumbnailClick(view: View) {
        viewModel.openThumbnail()
    }

    private fun onViewDetailsClick(view: View) {
        viewModel.openDetails()
    }

    private fun onCloseClick(view: View) {
        // The cover image tap is forwarded to the view model's loadCover.
        viewModel.loadCover()
    }

    private fun onMenuClick(view: View) {
        showMoreMenu()
    }

    private fun onLearnMoreClick(view: View) {
        viewModel.openLearnMore()
    }

    private fun onPlusPlanInfoClick(view: View) {
        viewModel.openPublisherPage()
    }

    /**
     * Zero or positive values show thumb up and negative values show thumb down, and the percent
     * is hidden only at exactly zero; for example, 85 gives up with "85%", -20 gives down with
     * "-20%", and 0 gives up with no percent.
     */
    private fun bindThumbRating(rating: Int) {
        val isPositive = rating >= 0
        with(binding.footer) {
            thumbUpRating.setVisible(isPositive)
            thumbDownRating.setVisible(!isPositive)
            thumbPercent.setVisible(rating != 0)
            thumbPercent.text = "$rating%"
            ratingBar.hide()
        }
    }

    private fun onInterestClick(interest: QuickViewViewModel.Interest2, view: View) {
        viewModel.selectInterest(interest)
    }

    private fun showMoreMenu() {
        // The view model is told the menu opened before the menu is built.
        viewModel.onMenuOpened()

        val menu = MibeBexMenu(requireActivity())
        // Every menu action forwards to a view-model call except onDontShowAgain, which dismisses
        // this sheet.
        menu.listener = object : MibeBexMenu.MibeBexListener {
            override fun onMarkFinished() = viewModel.markAsFinished()
            override fun onReportIssue() = viewModel.navigateToAuthorPage()
            override fun onMoreLikeThis() = viewModel.showMoreLikeThis()
            override fun onMarkUnfinished() = viewModel.markAsUnfinished()
            override fun onDontShowAgain() = dismiss()
        }

        // With no reading status the mark state is null; otherwise it is mapped through
        // toMenuItemType.
        menu.markState = viewModel.readingStatus.value?.let(this::toMenuItemType)

        val menuOffset = requireActivity().resources.getDimensionPixelOffset(DimenRes.menuOffset)
        menu.show(binding.menuButton, 3, menuOffset, false)
    }

    /**
     * The when covers both ReadingStatusAction values, so there is no else branch.
     */
    private fun toMenuItemType(readingStatus: QuickViewViewModel.ReadingStatusAction) = when (readingStatus) {
        QuickViewViewModel.ReadingStatusAction.MarkAsFinished -> MibeBexMenu.MarkState.MarkAsFinished
        QuickViewViewModel.ReadingStatusAction.MarkAsUnfinished -> MibeBexMenu.MarkState.MarkAsUnfinished
    }

    /**
     * Separators go only between names; for example, prefix "By " with Ann, Bo and Cy gives "By
     * Ann, Bo, Cy", and an empty list returns just the prefix.
     */
    private fun buildContributorsText(prefix: String, contributors: List<QuickViewViewModel.Contributor>): CharSequence {
        val contributorsSpan: SpannableStringBuilder = SpannableStringBuilder(prefix)
        contributors.forEachIndexed { i, contributor ->
            val textSpan = LinkSpanFactory.createLinkText(requireContext(), contributor.name, contributor.isClickable) { onContributorClick(contributor, it) }
            contributorsSpan.append(textSpan)

            if (i < contributors.size - 1) {
                contributorsSpan.append(", ")
            }
        }
        return contributorsSpan
    }

    private fun onContributorClick(contributor: QuickViewViewModel.Contributor, view: View) {
        // Non-clickable contributors are ignored even if their span reports a tap.
        if (contributor.isClickable) {
            viewModel.navigateToContributor(contributor.id)
        }
    }

    companion object Factory2 {
        /**
         * Builds a new fragment whose arguments carry the document id, source, module type,
         * feedback flag and the two optional ids.
         */
        fun newInstance(
            documentId: Int,
            source: String,
            moduleType: String,
            reporter: Boolean,
            pageViewId: String?,
            analyticsId: String?
        ): QuickViewFragment {
            val fragment = QuickViewFragment()
            val args = Bundle()
            // The nullable page view and analytics ids are stored as null when absent; the keys
            // must match the code that reads these arguments.
            args.putInt("doc_id", documentId)
            args.putString("source", source)
            args.putString("module_type", moduleType)
            args.putBoolean("can_submit_feedback", reporter)
            args.putString("page_view_id", pageViewId)
            args.putString("analytics_id", analyticsId)
            fragment.arguments = args
            return fragment
        }
    }
}
