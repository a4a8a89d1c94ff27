/*
 * Turns settings items into RecyclerView rows in three steps keyed on item type: getItemViewType
 * maps each item's class to a number from 100 to 107, onCreateViewHolder inflates the matching
 * holder for that number, and onBindViewHolder hands the holder to SettingsViewBinder by holder
 * class. The three tables must stay in step, because each binder casts the item at the position to
 * the type that produced the holder. Anything unmatched falls through to SettingsItemsAdapter.
 */
package settings.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ButtonRowBinding3
import app.databinding.FollowItemBinding
import app.databinding.GuidelineButtonsBinding
import app.databinding.HeaderRowBinding
import app.databinding.ListItemBinding
import app.databinding.PreviewFooterBinding
import app.databinding.SectionHeaderBinding2
import app.promo.PromoViewHolder
import app.resources.Layouts
import app.view.items.BaseItem
import app.view.items.ContentCard
import app.view.items.ContentTile
import app.view.items.DismissableItem
import app.view.items.LinkItem
import app.view.items.PlayableItem
import app.view.items.SelectableItem
import app.view.items.ShelfActions
import app.view.items.SimpleItem

class SettingsAdapter(container: SettingsContainer) : SettingsItemsAdapter(container) {
  /**
   * Branches are tested top to bottom, so an item matching more than one listed class takes the
   * first. The cast to BaseItem throws if an item is not one.
   */
  override fun getItemViewType(position: Int): Int = when (container.items[position] as BaseItem) {
    is SimpleItem -> 102
    is LinkItem -> 100
    is PlayableItem -> 101
    is ShelfActions -> 103
    is ContentTile -> 104
    is ContentCard -> 105
    is DismissableItem -> 106
    is SelectableItem -> 107
    else -> super.getItemViewType(position)
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // Dispatch is by holder class rather than view type, so a holder this class does not create
    // reaches the superclass.
    when (holder) {
      is ProfileViewHolder -> SettingsViewBinder.bindGreeting(holder, position, container)
      is AppInfoViewHolder -> SettingsViewBinder.bindBuildMetadata(holder, position, container)
      is PromoViewHolder -> SettingsViewBinder.bindAd(holder, position, container)
      is SignUpViewHolder -> SettingsViewBinder.bindAccountFlow(holder, position, container)
      is CreditsPlainViewHolder -> SettingsViewBinder.bindActiveSubscriptionCannotManage(holder, position, container)
      is CreditsViewHolder -> SettingsViewBinder.bindActiveSubscriptionCanManage(holder, position, container)
      is ViewAllPlansViewHolder -> SettingsViewBinder.bindNoActiveSubscription(holder, position, container)
      is LearnMoreViewHolder -> SettingsViewBinder.bindGarleRo(holder, position, container)
      else -> super.onBindViewHolder(holder, position)
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val inflater: LayoutInflater = LayoutInflater.from(parent.context)
    return when (viewType) {
      // attachToRoot is false because RecyclerView adds the row itself; the parent is passed only
      // for layout params.
      100 -> ProfileViewHolder(HeaderRowBinding.inflate(inflater, parent, false))
      101 -> AppInfoViewHolder(ListItemBinding.inflate(inflater, parent, false))
      102 -> {
        // Promo rows take a plain inflated view, not a binding.
        val view: View = inflater.inflate(Layouts.adItem, parent, false)
        PromoViewHolder(view)
      }
      103 -> SignUpViewHolder(GuidelineButtonsBinding.inflate(inflater, parent, false))
      104 -> CreditsPlainViewHolder(SectionHeaderBinding2.inflate(inflater, parent, false))
      105 -> CreditsViewHolder(PreviewFooterBinding.inflate(inflater, parent, false))
      106 -> ViewAllPlansViewHolder(ButtonRowBinding3.inflate(inflater, parent, false))
      107 -> LearnMoreViewHolder(FollowItemBinding.inflate(inflater, parent, false))
      else -> super.onCreateViewHolder(parent, viewType)
    }
  }
}
