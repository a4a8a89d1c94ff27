/*
 * Renders a discover module of type client_search_result_user_publication as one user row and
 * routes taps on it. A module is accepted only when the type string matches and its user list is
 * non-empty. createModule wraps it in a CarouselModule and createViewHolder gives a
 * SummaryViewHolder; bindViewHolder casts both back before bindModule fills in the first user. A
 * tap goes to onModuleClick, which picks a target through the fragment-scoped view model.
 */
package app.discover.modules3

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import android.view.View
import app.analytics.recycler.AnalyticsAdapter
import app.discover.modules2.DiscoverModule as BaseDiscoverModule
import app.discover.modules2.FilterListener
import app.discover.modules2.FilterViewHolder
import app.discover.modules2.ModuleHandler
import app.discover.tracking.CarouselModule
import app.discover.tracking.DiscoverTrackerFactory
import app.resources.DimenRes
import app.resources.ResTypeD
import app.ui.viewholder.SummaryViewHolder
import app.util3.DocUtils
import app.util3.ImageUtils
import com.solvirel.api.models.DiscoverModule
import com.solvirel.api.models.legacy.UserLegacy
import navigation3.DiscoverModulesNavigator

class UserPublicationBinder(fragment: Fragment, moduleDelegate: FilterListener) : ModuleHandler<BaseDiscoverModule, FilterViewHolder>(fragment, moduleDelegate) {
    /**
     * Obtained lazily from the fragment, so it is first resolved on a click rather than at
     * construction.
     */
    val viewModel: DiscoverModulesNavigator by fragment.viewModels()

    override fun handles(discoverModule: DiscoverModule): Boolean {
        return "client_search_result_user_publication" == discoverModule.type
    }

    override fun getLayoutResId(): Int {
        return ResTypeD.userPublicationLayout
    }

    override fun bindViewHolder(module: BaseDiscoverModule, viewHolder: FilterViewHolder, adapterPosition: Int, adapter: AnalyticsAdapter?) {
        // Both casts rely on the module coming from createModule and the holder from
        // createViewHolder; any other type throws ClassCastException.
        bindModule(module as CarouselModule, viewHolder as SummaryViewHolder, adapterPosition, adapter)
    }

    // Valid only when the module carries at least one user.
    override fun hasValidData(discoverModule: DiscoverModule): Boolean {
        var valid = false
        if (discoverModule.users != null && discoverModule.users.isNotEmpty()) {
            valid = true
        }
        return valid
    }

    override fun createModule(discoverModule: DiscoverModule, metadata: BaseDiscoverModule.DiscoverModuleMetadata): CarouselModule {
        return DiscoverTrackerFactory(
            this,
            discoverModule,
            metadata,
        ).createDefaultTracker()
    }

    override fun createViewHolder(itemView: View): SummaryViewHolder {
        return SummaryViewHolder(itemView)
    }

    fun bindModule(module: CarouselModule, holder: SummaryViewHolder, adapterPosition: Int, adapter: AnalyticsAdapter?) {
        val users = module.getApiModule().users
        // An empty list returns before any view is touched, so the holder keeps whatever it last
        // displayed.
        val user: UserLegacy = users.firstOrNull() ?: return
        val dimensionPixelSize = fragment.requireContext().resources.getDimensionPixelSize(DimenRes.userImageSize)
        val dimensionPixelSize2 = fragment.requireContext().resources.getDimensionPixelSize(DimenRes.userAvatarSize)
        // The badge container is forced to a square of the avatar size, while the separate image
        // size goes to bindUserImage; reassigning layoutParams makes the view lay itself out
        // again.
        val layoutParams = holder.badgeContainer.layoutParams
        layoutParams.height = dimensionPixelSize2
        layoutParams.width = dimensionPixelSize2
        holder.badgeContainer.layoutParams = layoutParams
        ImageUtils.bindUserImage(holder.badgeContainer, user, 0.0f, ImageUtils.CropMode.CROPPED, dimensionPixelSize, false)
        holder.titleView.text = user.nameOrUsername
        holder.subtitleView.text = DocUtils.getContributionTypeLabel(user.primaryContributionType)
        // The listener captures this bind's user and module, so a rebind replaces it with the new
        // pair.
        holder.rootLayout.setOnClickListener { onModuleClick(user, module, it) }
    }

    private fun onModuleClick(user: UserLegacy, module: CarouselModule, view: View) {
        // Publication contributors open the discover modules for their serverId, and every other
        // user opens a profile; requireActivity throws if the fragment is detached when the tap
        // arrives.
        if (user.isPrimaryContributionTypePublication) {
            viewModel.openDiscoverModules(user.serverId, fragment.requireActivity(), module)
        } else {
            viewModel.openUserProfile(user, fragment.requireActivity(), module)
        }
    }
}
