/*
 * Fills and wires each custom settings row. Each public bind method forwards to a private setter
 * that casts the item at the position, copies its fields into views, and installs click or touch
 * listeners that call back into that item. Each setter sets its listeners again on every bind,
 * since holders are recycled and a listener set here replaces the one from the previous item.
 * Promo rows work differently: they are handed to a newly built promo module without reading the
 * item list.
 */
package settings.view

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import app.discover.modules2.FilterListener
import app.promo.DiscoverModuleFactory
import app.promo.DunningPromoModule
import app.promo.PromoViewHolder
import app.resid.ColorRes
import app.resources.DimenRes
import app.util3.ImageUtils
import app.view.items.ContentCard
import app.view.items.ContentTile
import app.view.items.DismissableItem
import app.view.items.LinkItem
import app.view.items.PlayableItem
import app.view.items.SelectableItem
import app.view.items.ShelfActions
import app.view.util.ViewUtils
import component.Button

object SettingsViewBinder {
   /**
    * The bind methods are the adapter's entry points and add nothing beyond forwarding.
    */
   fun bindAccountFlow(holder: SignUpViewHolder, position: Int, container: SettingsContainer) {
      setAccountFlowBinding(holder, position, container)
   }

   fun bindActiveSubscriptionCanManage(holder: CreditsViewHolder, position: Int, container: SettingsContainer) {
      setActiveSubscriptionCanManageBinding(holder, position, container)
   }

   fun bindActiveSubscriptionCannotManage(holder: CreditsPlainViewHolder, position: Int, container: SettingsContainer) {
      setActiveSubscriptionCannotManageBinding(holder, position, container)
   }

   fun bindAd(holder: PromoViewHolder, position: Int, container: SettingsContainer) {
      setAdBinding(holder, position, container)
   }

   fun bindGreeting(holder: ProfileViewHolder, position: Int, container: SettingsContainer) {
      setGreetingBinding(holder, position, container)
   }

   fun bindGarleRo(holder: LearnMoreViewHolder, position: Int, container: SettingsContainer) {
      setGarleRoBinding(holder, position, container)
   }

   fun bindBuildMetadata(holder: AppInfoViewHolder, position: Int, container: SettingsContainer) {
      setBuildMetadataBinding(holder, position, container)
   }

   fun bindNoActiveSubscription(holder: ViewAllPlansViewHolder, position: Int, container: SettingsContainer) {
      setNoActiveSubscriptionBinding(holder, position, container)
   }

   private fun setAccountFlowBinding(holder: SignUpViewHolder, position: Int, container: SettingsContainer) {
      // The cast holds only while the adapter maps ShelfActions to view type 103 and that type to
      // SignUpViewHolder.
      val shelfActions: ShelfActions = container.items[position] as ShelfActions
      // The sign-up button dismisses the item and the login button refreshes it.
      holder.signUpButton.setOnClickListener { view -> onAccountFlowFirstClick(shelfActions, view) }
      holder.loginButton.setOnClickListener { view -> onAccountFlowSecondClick(shelfActions, view) }
      // 8 = underline text flag
      holder.loginButton.setPaintFlags(holder.loginButton.getPaintFlags() or 8)
   }

   private fun onAccountFlowFirstClick(accountFlowItem: ShelfActions, view: View) {
      accountFlowItem.onDismiss()
   }

   private fun onAccountFlowSecondClick(accountFlowItem: ShelfActions, view: View) {
      accountFlowItem.onRefresh()
   }

   /**
    * Shows the title, puts imageUrl in the description view, toggles the credits block by
    * isSelected, and makes the underlined button dismiss the card.
    */
   private fun setActiveSubscriptionCanManageBinding(holder: CreditsViewHolder, position: Int, container: SettingsContainer) {
      val contentCard: ContentCard = container.items[position] as ContentCard
      holder.titleView.text = contentCard.title
      holder.descriptionView.text = contentCard.imageUrl
      ViewUtils.setVisible(holder.creditsLayout, contentCard.isSelected)
      val button: Button = holder.unlocksAvailableButton
      button.text = contentCard.subtitle
      button.setPaintFlags(button.getPaintFlags() or 8)
      button.setOnClickListener { view -> onManagePlansClick(contentCard, view) }
      // Both branches are needed: a recycled row could still show a renewal date from an earlier
      // card, so a null label must hide it again.
      if (contentCard.label == null) {
         ViewUtils.hide(holder.unlockRenewalDateView)
      } else {
         ViewUtils.show(holder.unlockRenewalDateView)
         holder.unlockRenewalDateView.text = contentCard.label
      }
   }

   private fun onManagePlansClick(item: ContentCard, view: View) {
      item.dismiss()
   }

   /**
    * Follows the same layout rules as the manageable card but reads from ContentTile. Visibility
    * comes from isExpanded, and a plain text view stands in for a clickable button.
    */
   private fun setActiveSubscriptionCannotManageBinding(holder: CreditsPlainViewHolder, position: Int, container: SettingsContainer) {
      val contentTile: ContentTile = container.items[position] as ContentTile
      holder.titleView.text = contentTile.title
      holder.descriptionView.text = contentTile.imageUrl
      ViewUtils.setVisible(holder.creditsLayout, contentTile.isExpanded)
      holder.unlocksAvailableView.text = contentTile.subtitle
      if (contentTile.label == null) {
         ViewUtils.hide(holder.unlockRenewalDateView)
      } else {
         ViewUtils.show(holder.unlockRenewalDateView)
         holder.unlockRenewalDateView.text = contentTile.label
      }
   }

   private fun setGarleRoBinding(holder: LearnMoreViewHolder, position: Int, container: SettingsContainer) {
      val selectableItem: SelectableItem = container.items[position] as SelectableItem
      // Tapping the learn-more button selects the item.
      holder.learnMoreButton.setOnClickListener { view -> onGarleRoClick(selectableItem, view) }
   }

   private fun onGarleRoClick(item: SelectableItem, view: View) {
      item.onSelect()
   }

   private fun setNoActiveSubscriptionBinding(holder: ViewAllPlansViewHolder, position: Int, container: SettingsContainer) {
      val dismissableItem: DismissableItem = container.items[position] as DismissableItem
      val button: Button = holder.viewAllPlansButton
      // Or-ing in 8 adds the underline flag while keeping the button's other paint flags.
      button.setPaintFlags(button.getPaintFlags() or 8)
      button.setOnClickListener { view -> onViewAllPlansClick(dismissableItem, view) }
   }

   private fun onViewAllPlansClick(item: DismissableItem, view: View) {
      item.onDismiss()
   }

   /**
    * Each of the three optional lines is shown only when its string is non-empty and hidden
    * otherwise. The version line is always set; for example, icon "a" and footer "b" give "a b".
    */
   private fun setBuildMetadataBinding(holder: AppInfoViewHolder, position: Int, container: SettingsContainer) {
      val playableItem: PlayableItem = container.items[position] as PlayableItem
      if (playableItem.bannerUrl.length > 0) {
         ViewUtils.show(holder.appEnvironmentText)
         holder.appEnvironmentText.text = playableItem.bannerUrl
      } else {
         ViewUtils.hide(holder.appEnvironmentText)
      }

      holder.appVersionText.text = playableItem.icon + " " + playableItem.footer
      if (playableItem.header.length > 0) {
         ViewUtils.show(holder.buildInfoText)
         holder.buildInfoText.text = playableItem.header
      } else {
         ViewUtils.hide(holder.buildInfoText)
      }

      if (playableItem.badge.length > 0) {
         ViewUtils.show(holder.deviceIdText)
         holder.deviceIdText.text = playableItem.badge
      } else {
         ViewUtils.hide(holder.deviceIdText)
      }

      // Both icons switch the item's logo on ACTION_DOWN (action 0) and return false, so the
      // views' own touch handling still runs for the event.
      holder.appLogo.setOnTouchListener { view, event -> onLogoTouch(playableItem, view, event) }
      holder.bearIcon.setOnTouchListener { view, event -> onBearTouch(playableItem, view, event) }
      // A fresh detector is built on each bind so its listener holds the current item rather than
      // one from a recycled row.
      val metadataDetector: GestureDetector = GestureDetector(container.context, SettingsViewBinder.MetadataGestureListener(playableItem))
      holder.deviceIdText.setOnTouchListener { view, event -> onMetadataTouch(metadataDetector, view, event) }
   }

   /**
    * Resets the logo to SOLVIREL_LOGO as soon as a finger lands on the app logo; other actions are
    * ignored.
    */
   private fun onLogoTouch(metadataItem: PlayableItem, view: View?, event: MotionEvent): Boolean {
      if (event.action == 0) {
         metadataItem.resetLogo(PlayableItem.LogoType.SOLVIREL_LOGO)
      }

      return false
   }

   /**
    * Resets the logo to BEAR on ACTION_DOWN over the bear icon.
    */
   private fun onBearTouch(metadataItem: PlayableItem, view: View?, event: MotionEvent): Boolean {
      if (event.action == 0) {
         metadataItem.resetLogo(PlayableItem.LogoType.BEAR)
      }

      return false
   }

   /**
    * Passes the event to the row's gesture detector, whose listener switches the logo to DEVICE_ID
    * on a long press. Returning true keeps the rest of the gesture coming to this view, so the
    * detector sees the lift and a tap is not taken for a long press.
    */
   private fun onMetadataTouch(detector: GestureDetector, view: View, event: MotionEvent): Boolean {
      detector.onTouchEvent(event)
      return true
   }

   private fun setAdBinding(holder: PromoViewHolder, position: Int, container: SettingsContainer) {
      // The fragment is offered as a FilterListener only if it implements one; otherwise null is
      // passed.
      val dunningPromoModule: DunningPromoModule = DunningPromoModule(
         container.fragment,
         container.fragment as? FilterListener
      )
      val factory: DiscoverModuleFactory.Companion = DiscoverModuleFactory.Companion
      // Binding goes through this module, with a second module from DiscoverModuleFactory as the
      // first argument. The position is passed on unchanged and the last argument is null.
      dunningPromoModule.bindViewHolder(
         factory.create(
            container.fragment,
            container.fragment as? FilterListener
         ),
         holder,
         position,
         null
      )
   }

   private fun setGreetingBinding(holder: ProfileViewHolder, position: Int, container: SettingsContainer) {
      val linkItem: LinkItem = container.items[position] as LinkItem
      val greetingText: String? = linkItem.deepLink
      // Image, placeholder, text color and greeting are set only when both deepLink and
      // analyticsKey are non-null; otherwise none of those views are touched on this bind.
      if (greetingText != null) {
         val imageUrl: String? = linkItem.analyticsKey
         if (imageUrl != null) {
            // The corner radius is read as whole pixels and converted to Float for the image
            // calls, and the same size and radius go to both the placeholder and the loaded image.
            val rounding: Float = container.resources.getDimensionPixelSize(DimenRes.greetingImageCornerRadius).toFloat()
            val imageSize: Int = container.resources.getDimensionPixelSize(DimenRes.greetingImageSize)
            ImageUtils.applyRoundedPlaceholder(holder.profileImgRoundedBack, container.context, imageSize, rounding)
            ImageUtils.loadRoundedImage(holder.profileImageView, imageUrl, container.context, imageSize, rounding)
            holder.userGreeting.setTextColor(ContextCompat.getColor(container.context, ColorRes.greetingTextColor))
            holder.userGreeting.text = greetingText
         }
      }

      // The row's click listener is set whether or not the greeting was filled in.
      holder.itemView.setOnClickListener { view -> onGreetingClick(linkItem, holder, container, view) }
   }

   private fun onGreetingClick(greetingItem: LinkItem, holder: ProfileViewHolder, container: SettingsContainer, view: View) {
      // The profile image view is passed along with the fragment when the item handles the tap.
      greetingItem.handleTap(holder.profileImageView, container.fragment)
   }

   /**
    * Only onLongPress is overridden, and it calls setLogo with DEVICE_ID, unlike the touch
    * handlers above, which call resetLogo.
    */
   class MetadataGestureListener(private val metadataItem: PlayableItem) : GestureDetector.SimpleOnGestureListener() {
      override fun onLongPress(e: MotionEvent) {
         metadataItem.setLogo(PlayableItem.LogoType.DEVICE_ID)
      }
   }
}
