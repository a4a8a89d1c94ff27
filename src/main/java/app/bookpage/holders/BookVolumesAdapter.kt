/*
 * Feeds a RecyclerView of series volumes. Each Document is turned into a CarouselDocument that
 * carries an availability state, a ThumbnailModel, an access state, click callbacks and a LiveData
 * of its saved state, and that object is set on a DocumentHeaderBinding2. Saved state comes from
 * one SaveViewModel scoped to the fragment and built from isSavedCase and saveCase. setDocuments
 * replaces the list through DiffUtil, matching rows by serverId. Row taps and the open callback
 * both launch DocumentLauncher with the add-to-list title and the volumes referrer.
 */
package app.bookpage.holders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.access2.AccessStateMapper
import app.adapter.bindTintedDrawable
import app.analytics.SolvirelAnalytics
import app.browse.ObdeVioModuleViewModel.CarouselItem.CarouselDocument
import app.databinding.DocumentHeaderBinding2
import app.di3.ServiceLocator
import app.discover.modules2.DocCarouselViewType
import app.docs.filter.ChangeFilter
import app.docs.filter.SaveConfirmation
import app.documents.AvailabilityState
import app.documents.ContentLayout
import app.documents.ContributorRole
import app.documents.CornerStyle
import app.documents.CoverArtType
import app.documents.GroupingType
import app.documents.ImageCrop
import app.documents.PageLayout
import app.documents.PreviewType
import app.documents.ProductType
import app.documents.ThumbnailModel
import app.documents.ThumbnailModel.Source
import app.extensions.buildCreditMaps
import app.extensions.containsAvailableSoon
import app.injection2.UserManager
import app.mapping.findMatchingBrand
import app.model.Brand
import app.model.PlanTier
import app.model.ReferrerSource
import app.resources.AppResourceIds
import app.resources.IntegerIds
import app.util3.DocUtils
import com.solvirel.api.models.Document
import com.solvirel.api.models.UserAccountInfo
import com.solvirel.app.build.BuildConfig
import com.solvirel.app.ui.DocumentLauncher

internal class BookVolumesAdapter(private val fragment: Fragment) :
    RecyclerView.Adapter<BindingViewHolder>() {
    private var documents: List<Document> = emptyList()
    /**
     * Read once when the adapter is built, so later account changes do not reach availability
     * states or reading minutes until a new adapter is made.
     */
    private val accountInfo: UserAccountInfo? = UserManager.getInstance().accountInfo
    private val viewModel: SaveViewModel

    /**
     * ViewModelProvider returns the SaveViewModel already stored for this fragment if there is
     * one, and only otherwise runs the initializer. The initializer reads isSavedCase and
     * saveCase, so when it runs both must already be assigned, or it throws
     * UninitializedPropertyAccessException. The ServiceLocator call comes before the view model is
     * obtained.
     */
    init {
        ServiceLocator.get().set(this)
        val factoryBuilder = InitializerViewModelFactoryBuilder()
        factoryBuilder.addInitializer(
            SaveViewModel::class, { SaveViewModel(isSavedCase, saveCase) }
        )
        val factory = factoryBuilder.build()
        viewModel = ViewModelProvider(fragment, factory).get(SaveViewModel::class.java)
    }

    /**
     * Podcast series take the integer resource's span and every other document takes 1.
     */
    private fun spanFor(document: Document): Int {
        return if (document.isPodcastSeries) fragment.resources.getInteger(IntegerIds.podcast_series_span) else 1
    }

    /**
     * Same as spanFor for podcast series, but 0 otherwise. A book therefore gets span 1 and
     * spanSize 0.
     */
    private fun spanOf(document: Document): Int {
        return if (document.isPodcastSeries) spanFor(document) else 0
    }

    private fun showAddToListDialog(item: Document, view: View) {
        // Skipped when the fragment is detached, since getString and requireActivity would throw
        // then.
        if (fragment.isAdded()) {
            val addToListTitle: String = fragment.getString(AppResourceIds.add_to_list_title)
            DocumentLauncher.Builder.create(fragment.requireActivity())
                .setDocument(item)
                .setTitle(addToListTitle)
                .setReferrer(referrer.value)
                .open()
        }
    }

    override fun getItemCount(): Int {
        return documents.size
    }

    /**
     * Every row uses one view type, so onCreateViewHolder ignores viewType.
     */
    override fun getItemViewType(position: Int): Int {
        return DocCarouselViewType.PORTRAIT_METADATA_SQUARE_VIEW_TYPE.ordinal
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        bind(holder, position)
    }

    fun trackCarouselView() {
        // Logs the view only when at least one document in the current list is available soon, and
        // passes credit maps built from the whole list.
        if (documents.containsAvailableSoon()) {
            SolvirelAnalytics.AvailableSoonAnalytics.logView(
                SolvirelAnalytics.AvailableSoonAnalytics.AvailableSoonEvent.SERIES_CAROUSEL_AVAILABLE_SOON_VIEW,
                UserManager.getCurrentUserIdOrNull(),
                documents.buildCreditMaps()
            )
        }
    }

    fun bind(viewHolder: BindingViewHolder, position: Int) {
        val document = documents[position]
        // Branch order decides the state. Crosslinks and documents without restrictions get NONE,
        // access level 0 gets UNAVAILABLE, and level 1 first checks the account. An expiration
        // date is tested before the excerpt flag, so a level 2 document with userExpirationDate 5
        // and isExcerpt true becomes EXPIRING, not SAMPLE_ONLY.
        val availabilityState = when {
            document.isCrosslink ->
                AvailabilityState.NONE
            document.restrictions == null ->
                AvailabilityState.NONE
            document.restrictions.accessLevel.level == 0 ->
                AvailabilityState.UNAVAILABLE
            document.restrictions.accessLevel.level == 1 -> {
                val userInfo = accountInfo
                when {
                    // Only a subscriber who is not dunning reaches this inner branch. If that
                    // subscriber's planType is null, the result is AVAILABLE_SOON before any
                    // expiry or excerpt check.
                    userInfo?.membershipInfo?.isSubscriber == true &&
                        userInfo.membershipInfo?.isDunning == false -> when {
                        userInfo.membershipInfo?.planType == null ->
                            AvailabilityState.AVAILABLE_SOON
                        document.restrictions.userExpirationDate > 0 ->
                            AvailabilityState.EXPIRING
                        document.restrictions.isExcerpt ->
                            AvailabilityState.SAMPLE_ONLY
                        else ->
                            AvailabilityState.NONE
                    }
                    // Non-subscribers, dunning users and a null account fall through to the same
                    // expiry and excerpt checks as other access levels.
                    document.restrictions.userExpirationDate > 0 ->
                        AvailabilityState.EXPIRING
                    document.restrictions.isExcerpt ->
                        AvailabilityState.SAMPLE_ONLY
                    else ->
                        AvailabilityState.NONE
                }
            }
            document.restrictions.userExpirationDate > 0 ->
                AvailabilityState.EXPIRING
            document.restrictions.isExcerpt ->
                AvailabilityState.SAMPLE_ONLY
            else ->
                AvailabilityState.NONE
        }


        // The document's isInLibrary flag is passed along with its serverId, and the shared
        // SaveViewModel supplies the LiveData.
        val isSavedCaseObservable: LiveData<Boolean> =
            viewModel.observeSaveResult(document.serverId, document.isInLibrary)
        val onClickToOpen: () -> Unit = {
            if (fragment.isAdded()) {
                val addToListTitle: String = fragment.getString(AppResourceIds.add_to_list_title)
                DocumentLauncher.Builder.create(fragment.requireActivity())
                    .setDocument(document)
                    .setTitle(addToListTitle)
                    .setReferrer(referrer.value)
                    .open()
            }
        }
        // Only the serverId goes to the SaveViewModel; the saved result reaches the row through
        // isSavedCaseObservable.
        val onClickSave: () -> Unit = {
            viewModel.save(document.serverId)
        }
        val title = document.title ?: ""
        val span = spanFor(document)
        val spanSize = spanOf(document)
        val author = document.firstAuthorOrPublisherName
        val averageRating = document.rating?.averageRating
        val imageSource = Source.Document(document.serverId)
        val shortDescription = document.shortDescription ?: ""
        val readingMinutes = DocUtils.getReadingMinutes(document, accountInfo)
        val publisherId = document.publisher?.serverId

        // isAudioBook picks the badge icon, badge description, cover art type and crop together.
        // An audiobook gets AUDIOBOOK values and a square fixed-height crop, and any other
        // document gets BOOK, DOCUMENT and a portrait fixed-height crop.
        val audiobookModel = ThumbnailModel(
            source = imageSource,
            title = title,
            author = author,
            authorType = ContributorRole.AUTHOR_OR_PUBLISHER,
            shortDescription = shortDescription,
            hasImage = true,
            readingTimeMinutes = readingMinutes,
            null,
            publisherId = publisherId,
            metadataType = PageLayout.NONE,
            badgeType = PreviewType.DEFAULT,
            restrictionType = availabilityState,
            backgroundShape = CornerStyle.DEFAULT,
            badgeIcon = if (document.isAudioBook) {
                GroupingType.AUDIOBOOK
            } else {
                GroupingType.BOOK
            },
            badgeContentDescription = if (document.isAudioBook) {
                ProductType.AUDIOBOOK
            } else {
                ProductType.BOOK
            },
            imageType = if (document.isAudioBook) {
                CoverArtType.AUDIOBOOK
            } else {
                CoverArtType.DOCUMENT
            },
            imageConfigType = ContentLayout.DEFAULT,
            imageRatioType = if (document.isAudioBook) {
                ImageCrop.SQUARE_FIXED_HEIGHT
            } else {
                ImageCrop.PORTRAIT_FIXED_HEIGHT
            },
        )

        // The brand is looked up from the build flavor's identifier and matched against the
        // document. It feeds the access state together with the catalog tier, unlock and canonical
        // flags and a type label.
        val brand = document.findMatchingBrand(Brand.fromCode(BuildConfig.getBrandFlavor().identifier))
        val planTier = PlanTier.fromValue(document.catalogTier)
        val accessState = AccessStateMapper.resolveCarouselState(
            brand,
            planTier,
            document.isUnlocked,
            document.isCanonical,
            DocUtils.getDocumentTypeLabel(document, false),
        )

        // This local shadows the SaveViewModel field for the rest of bind, so from here on
        // viewModel means the CarouselDocument.
        val viewModel = CarouselDocument(
            document.serverId,
            isSavedCaseObservable,
            onClickToOpen,
            onClickSave,
            null,
            title,
            span,
            spanSize,
            author,
            null,
            averageRating,
            null,
            null,
            audiobookModel,
            accessState,
        )

        val binding = viewHolder.getBinding()
        // A recycled holder still has the previous document's CarouselDocument, so its observers
        // are removed first. Otherwise an old document's saved state could keep changing this
        // row's icon.
        binding.viewModel?.isSaved?.removeObservers(fragment.viewLifecycleOwner)
        binding.setViewModel(viewModel)
        // Observed until the fragment's view is destroyed or the holder is bound again. The !!
        // makes a null emission throw.
        viewModel.isSaved
            .observe(fragment.viewLifecycleOwner) { saved ->
                binding.saveForLaterIv.bindTintedDrawable(
                    saved!!
                )
            }
        // A tap on the row opens the same launcher as onClickToOpen.
        viewHolder.itemView.setOnClickListener { view: View ->
            showAddToListDialog(
                document,
                view
            )
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BindingViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        // attachToRoot is false because RecyclerView attaches the item view itself.
        val binding = DocumentHeaderBinding2.inflate(inflater, viewGroup, false)
        return BindingViewHolder(binding)
    }

    /**
     * Read by the SaveViewModel initializer in init, so it must be set before that view model is
     * created.
     */
    lateinit var isSavedCase: ChangeFilter

    lateinit var saveCase: SaveConfirmation

    /**
     * The diff callback reads the old list through this@BookVolumesAdapter and the new array
     * through the parameter. The field is replaced only after calculateDiff and before
     * dispatchUpdatesTo, so rebinds triggered by the dispatch read the new list.
     */
    fun setDocuments(documents: Array<Document>) {
        val diffResult =
            DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize(): Int {
                    return this@BookVolumesAdapter.documents.size
                }

                override fun getNewListSize(): Int {
                    return documents.size
                }

                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    val id1 = this@BookVolumesAdapter.documents[oldItemPosition].serverId
                    val id2 = documents[newItemPosition].serverId
                    return id1 == id2
                }

                override fun areContentsTheSame(
                    oldItemPosition: Int,
                    newItemPosition: Int
                ): Boolean {
                    // Compares whole Document objects with equals. Rows with the same serverId but
                    // different contents are rebound instead of moved.
                    return this@BookVolumesAdapter.documents[oldItemPosition] == documents[newItemPosition]
                }
            })
        this.documents = documents.toList()
        diffResult.dispatchUpdatesTo(this)
    }

    private companion object {
        val referrer: ReferrerSource = ReferrerSource.REFERRER_BOOKPAGE_VOLUMES
    }
}
