/*
 * Shows one user from a search as a list row, styled one way for users whose primary contribution
 * is authoring and another way for everyone else. The handler takes modules of type
 * client_search_result_user_profile that carry at least one user and wraps them in the default
 * tracker. bindViewHolder casts the module and holder down to CarouselModule and
 * ExpandedItemViewHolder for bindUser. bindUser reads only the first user and resets views a
 * recycled holder may carry. It then sets counts, sizes, margins, the avatar and click listeners
 * by branch. Every click goes through the fragment-scoped view model to open that user's profile.
 */
package app.discover.modules3

import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.analytics.recycler.AnalyticsAdapter
import app.discover.modules2.DiscoverModule as BaseModule
import app.discover.modules2.FilterListener
import app.discover.modules2.FilterViewHolder
import app.discover.modules2.ModuleHandler
import app.discover.tracking.CarouselModule
import app.discover.tracking.DiscoverTrackerFactory
import navigation3.UserProfileNavigator as SearchUserViewModel
import app.resid.ColorRes
import app.resid.TextStyle
import app.resources.DimenRes
import app.resources.PluralIds
import app.resources.ResTypeD
import app.ui.viewholder.ExpandedItemViewHolder
import app.util3.DocUtils
import app.util3.ImageUtils
import app.view.util.hide
import app.view.util.show
import app.view.util.showIf
import com.solvirel.api.models.DiscoverModule
import com.solvirel.api.models.legacy.UserLegacy

class SearchUserModule(fragment: Fragment, moduleDelegate: FilterListener) :
    ModuleHandler<BaseModule, FilterViewHolder>(fragment, moduleDelegate) {

    /**
     * The viewModels delegate is lazy, so the view model is first obtained when a click handler
     * needs it, and it is scoped to the fragment.
     */
    private val viewModel by fragment.viewModels<SearchUserViewModel>()

    override fun handles(discoverModule: DiscoverModule) =
        "client_search_result_user_profile" == discoverModule.type

    override fun getLayoutResId(): Int = ResTypeD.moduleSearchUserProfile

    override fun createViewHolder(itemView: View): ExpandedItemViewHolder =
        ExpandedItemViewHolder(itemView)

    override fun bindViewHolder(
        module: BaseModule,
        holder: FilterViewHolder,
        position: Int,
        analyticsAdapter: AnalyticsAdapter?
    ) {
        bindUser(module as CarouselModule, holder as ExpandedItemViewHolder, position, analyticsAdapter)
    }

    /**
     * bindUser relies on this, because it calls first() on the users list, which throws on an
     * empty list.
     */
    override fun hasValidData(discoverModule: DiscoverModule) = !discoverModule.getUsers().isNullOrEmpty()

    override fun createModule(
        discoverModule: DiscoverModule,
        metadata: BaseModule.DiscoverModuleMetadata
    ): CarouselModule {
        return DiscoverTrackerFactory(this, discoverModule, metadata).createDefaultTracker()
    }

    fun bindUser(
        module: CarouselModule,
        holder: ExpandedItemViewHolder,
        position: Int,
        analyticsAdapter: AnalyticsAdapter?
    ) {
        val discoverModule = module.apiModule ?: return
        // The cast throws ClassCastException if the first user is not a UserLegacy. getUsers() is
        // read again below each time the first user is needed.
        val user = discoverModule.getUsers().first() as UserLegacy

        holder.subtitleView.show()
        holder.subtitleView.text = discoverModule.getUsers().first().nameOrUsername

        holder.titleView.show()
        // For non-authors this label stays as the title. In the author branch it stays only when
        // contributionCounts is null, and is otherwise replaced by the book count or hidden.
        holder.titleView.text = DocUtils.getContributionTypeLabel(user.primaryContributionType)

        holder.badgeContainer.show()
        // A recycled holder may still show an earlier author's counts and avatar; the author
        // branch shows them again.
        holder.actionView.hide()
        holder.footerView.hide()
        holder.imageView.hide()

        if (user.isPrimaryContributionTypeAuthor) {
            holder.subtitleView.setTextStyle(TextStyle.AUTHOR)
            // When contributionCounts is null, the title keeps the contribution-type label, and
            // the action and footer views stay hidden.
            user.contributionCounts?.let { counts ->
                val bookCount = counts.booksAuthored
                val audiobookCount = counts.audiobooksAuthored

                // Example: 3 audiobooks and 0 books put the audiobook plural in the action view
                // and hide the title and the footer. 2 books and 1 audiobook show both texts and
                // the footer.
                if (audiobookCount > 0) {
                    // The count is passed twice: once to pick the plural form and once as the
                    // format argument.
                    holder.actionView.text = fragment.requireContext().resources.getQuantityString(
                        PluralIds.audiobooksAuthoredCount,
                        audiobookCount,
                        audiobookCount
                    )
                    holder.actionView.show()
                } else {
                    holder.actionView.hide()
                }

                if (bookCount > 0) {
                    holder.titleView.text = fragment.requireContext().resources.getQuantityString(
                        PluralIds.booksAuthoredCount,
                        bookCount,
                        bookCount
                    )
                    holder.titleView.show()
                } else {
                    holder.titleView.hide()
                }

                holder.footerView.showIf(bookCount > 0 && audiobookCount > 0)
            }

            // Colour and size are set on every author bind, whether or not the title ended up
            // visible.
            holder.titleView.setTextColor(
                ContextCompat.getColor(
                    fragment.requireContext(),
                    ColorRes.userDocumentsColor
                )
            )
            // getDimension already returns pixels, so COMPLEX_UNIT_PX applies the resource's value
            // without scaling it again.
            holder.titleView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX, fragment.requireContext().resources
                    .getDimension(DimenRes.userTitleTextSize)
            )

            // The cast assumes the row sits in a RecyclerView. The item's own params get the
            // author margins and are then assigned to rootLayout.
            val layoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
            layoutParams.bottomMargin =
                fragment.requireContext().resources.getDimensionPixelSize(DimenRes.authorItemBottomMargin)
            layoutParams.topMargin =
                fragment.requireContext().resources.getDimensionPixelSize(DimenRes.authorItemTopMargin)
            holder.rootLayout.layoutParams = layoutParams

            val authorImageSize =
                fragment.requireContext().resources.getDimensionPixelSize(DimenRes.authorImageSize)

            // Author avatars use authorImageSize for both the badge box and the image request, and
            // the user branch uses reviewUserImageSize in both places, so each bind sets the size
            // anew.
            val badgeLayoutParams = holder.badgeContainer.layoutParams
            badgeLayoutParams.height = authorImageSize
            badgeLayoutParams.width = authorImageSize
            holder.badgeContainer.layoutParams = badgeLayoutParams

            ImageUtils.bindUserImage(
                holder.badgeContainer,
                discoverModule.getUsers().first(),
                fragment.requireContext().resources.getDimensionPixelSize(DimenRes.defaultUserImageSize).toFloat(),
                ImageUtils.CropMode.CROPPED,
                fragment.requireContext().resources.getDimensionPixelSize(DimenRes.authorImageSize),
                false
            )

            // The image view is hidden at the top of bindUser and shown only here, so only author
            // rows show it and get its click listener.
            holder.imageView.show()

            holder.imageView.setOnClickListener { onUserActionClick(discoverModule, module, it) }

            holder.rootLayout.setOnClickListener { onUserProfileClick(discoverModule, module, it) }
        } else {
            holder.subtitleView.setTextStyle(TextStyle.USER)
            // A holder last bound to an author drops the author's title look and margins.
            holder.titleView.setTextStyle(TextStyle.USER)
            val layoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
            layoutParams.bottomMargin = 0
            layoutParams.topMargin = 0
            holder.itemView.layoutParams = layoutParams
            val badgeLayoutParams = holder.badgeContainer.layoutParams
            val badgeSize =
                fragment.requireContext().resources.getDimensionPixelSize(DimenRes.reviewUserImageSize)
            badgeLayoutParams.height = badgeSize
            badgeLayoutParams.width = badgeSize
            holder.badgeContainer.layoutParams = badgeLayoutParams

            ImageUtils.bindUserImage(
                holder.badgeContainer,
                discoverModule.getUsers().first(),
                fragment.requireContext().resources.getDimensionPixelSize(DimenRes.defaultUserImageSize).toFloat(),
                ImageUtils.CropMode.CROPPED,
                fragment.requireContext().resources.getDimensionPixelSize(DimenRes.reviewUserImageSize),
                false
            )

            // Setting this listener replaces the author-profile listener that a recycled holder
            // may still carry on rootLayout.
            holder.rootLayout.setOnClickListener { onUserClick(discoverModule, module, it) }
        }
    }

    /**
     * All three click handlers do the same thing: open the profile of the module's first user,
     * passing the activity and the tracking module.
     */
    private fun onUserActionClick(
        discoverModule: DiscoverModule,
        module: CarouselModule,
        view: View
    ) {
        viewModel.openUserProfile(
            fragment.requireActivity(),
            discoverModule.getUsers().first(),
            module
        )
    }

    private fun onUserProfileClick(
        discoverModule: DiscoverModule,
        module: CarouselModule,
        view: View
    ) {
        viewModel.openUserProfile(
            fragment.requireActivity(),
            discoverModule.getUsers().first(),
            module
        )
    }

    private fun onUserClick(discoverModule: DiscoverModule, module: CarouselModule, view: View) {
        viewModel.openUserProfile(
            fragment.requireActivity(),
            discoverModule.getUsers().first(),
            module
        )
    }
}
