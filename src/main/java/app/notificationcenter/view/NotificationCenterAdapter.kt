/*
 * Renders notification items from a NotificationItemsProvider in a RecyclerView, as a settings
 * banner, an empty state or one shared notification row layout. getItemViewType maps each item's
 * class to one of six type ids, onCreateViewHolder inflates the matching binding, and
 * onBindViewHolder dispatches on the holder class to a bind method. That method reads the item at
 * the position again and wires its clicks to the item's own onClick or onClose. The provider is
 * queried on every count, type and bind call, so its list must change only together with a notify
 * call to the adapter; otherwise a position bound later can hold a different class than the one
 * its type was chosen for.
 */
package app.notificationcenter.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solvirel.app.ui.NotificationUiItem
import component.ContentStateView
import app.databinding.ButtonRowBinding4
import app.databinding.ContentStateBinding
import app.databinding.NotificationItemBinding
import app.injection2.Log
import notificationitems.ActionNotificationItem
import notificationitems.DocumentNotificationItem
import notificationitems.EmptyStateItem
import notificationitems.FollowNotificationItem
import notificationitems.NotificationItem
import notificationitems.SettingsBannerItem
import notificationitems.SimpleNotificationItem
import app.resources.AppResourceIds
import app.resources.DrawableRes

class NotificationCenterAdapter(
    private val container: NotificationItemsProvider
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Index i of getItems() is adapter position i, and entries may be null, which getItemViewType
     * handles like any unknown item.
     */
    interface NotificationItemsProvider {
        fun getItems(): List<NotificationItem?>
    }

    companion object {
        /**
         * RecyclerView pools holders by these ids, so a holder made for document items is reused
         * only for document items, even though four ids share one layout.
         */
        private const val SETTINGS_BANNER_VIEW_TYPE = 0
        private const val EMPTY_STATE_VIEW_TYPE = 1
        private const val NOTIFICATION_ITEM_VIEW_TYPE = 2
        private const val NOTIFICATION_DOCUMENT_ITEM_VIEW_TYPE = 3
        private const val ACTION_NOTIFICATION_ITEM_VIEW_TYPE = 4
        private const val FOLLOW_NOTIFICATION_ITEM_VIEW_TYPE = 5
    }

    class EmptyStateViewHolder(
        binding: ContentStateBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        private val contentStateView = binding.contentStateView

        val contentState: ContentStateView
            get() = contentStateView
    }

    private class BannerViewHolder(
        binding: ButtonRowBinding4
    ) : RecyclerView.ViewHolder(binding.root) {
        private val ctaButton = binding.buttonRowActionButton
        private val closeButton = binding.buttonRowActionImageButton

        val cta: View
            get() = ctaButton

        val close: View
            get() = closeButton
    }

    /**
     * This one holder class serves all four notification type ids; bindNotificationItem tells them
     * apart by the item's class, not by the holder.
     */
    private class NotificationViewHolder(
        binding: NotificationItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        private val notificationItem = binding.item

        val viewListItem: NotificationUiItem
            get() = notificationItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            SETTINGS_BANNER_VIEW_TYPE -> BannerViewHolder(
                ButtonRowBinding4.inflate(inflater, parent, false)
            )
            EMPTY_STATE_VIEW_TYPE -> EmptyStateViewHolder(
                ContentStateBinding.inflate(inflater, parent, false)
            )
            NOTIFICATION_ITEM_VIEW_TYPE,
            NOTIFICATION_DOCUMENT_ITEM_VIEW_TYPE,
            ACTION_NOTIFICATION_ITEM_VIEW_TYPE,
            FOLLOW_NOTIFICATION_ITEM_VIEW_TYPE -> NotificationViewHolder(
                NotificationItemBinding.inflate(inflater, parent, false)
            )
            else -> {
                // getItemViewType returns only ids 0 to 5, so this branch runs only for an id from
                // another caller; it logs, then still returns a banner holder.
                Log.fatalWithTag("NotificationCenterAdapter", "Unknown view type")
                BannerViewHolder(ButtonRowBinding4.inflate(inflater, parent, false))
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder class follows from the type id chosen for the same position, and
        // onCreateViewHolder builds only these three classes, so the empty branch is not reached
        // for holders made by this adapter.
        when (holder) {
            is BannerViewHolder -> {
                bindBanner(holder, position)
            }
            is EmptyStateViewHolder -> {
                bindEmptyState(holder, position)
            }
            is NotificationViewHolder -> {
                bindNotificationItem(holder, position)
            }
            else -> {}
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Example: a null entry, or an item of another class, matches no branch, is logged and
        // gets type 5, so bindNotificationItem's else branch binds it as a blank row with no click
        // listener.
        return when (container.getItems()[position]) {
            is SettingsBannerItem -> SETTINGS_BANNER_VIEW_TYPE
            is EmptyStateItem -> EMPTY_STATE_VIEW_TYPE
            is SimpleNotificationItem -> NOTIFICATION_ITEM_VIEW_TYPE
            is DocumentNotificationItem -> NOTIFICATION_DOCUMENT_ITEM_VIEW_TYPE
            is ActionNotificationItem -> ACTION_NOTIFICATION_ITEM_VIEW_TYPE
            is FollowNotificationItem -> FOLLOW_NOTIFICATION_ITEM_VIEW_TYPE
            else -> {
                Log.fatalWithTag("NotificationCenterAdapter", "unknown view type")
                // Unknown items still get the notification item layout
                FOLLOW_NOTIFICATION_ITEM_VIEW_TYPE
            }
        }
    }

    /**
     * An empty provider list yields zero rows; the empty state appears only when the provider
     * supplies an EmptyStateItem.
     */
    override fun getItemCount(): Int = container.getItems().size

    private fun bindBanner(holder: BannerViewHolder, position: Int) {
        // The cast assumes the item is still the SettingsBannerItem that getItemViewType saw at
        // this position; if the list changed without a notify call, it throws ClassCastException.
        val banner = container.getItems()[position] as SettingsBannerItem

        // Both listeners capture this banner instance and are replaced on every rebind, so a
        // recycled holder calls into the item it currently shows.
        holder.cta.setOnClickListener { view -> onBannerCtaClick(banner, view) }
        holder.close.setOnClickListener { view -> onBannerCloseClick(banner, view) }
    }

    private fun onBannerCtaClick(currentType: SettingsBannerItem, view: View) {
        currentType.onClick()
    }

    private fun onBannerCloseClick(currentType: SettingsBannerItem, view: View) {
        currentType.onClose()
    }

    fun bindEmptyState(holder: EmptyStateViewHolder, position: Int) {
        // Same cast assumption as in bindBanner, here for EmptyStateItem.
        val emptyState = container.getItems()[position] as EmptyStateItem

        val contentState = holder.contentState

        // Image, texts and button listener are set on every bind, with strings resolved through
        // the view's own context, and the view is switched to the EMPTY state only after its
        // content is in place.
        contentState.setEmptyImage(DrawableRes.notification_center_empty)
        contentState.setEmptyTitle(contentState.context.getString(AppResourceIds.notification_center_empty_title))
        contentState.setEmptyDescription(contentState.context.getString(AppResourceIds.notification_center_empty_description))
        contentState.setEmptyButtonText(contentState.context.getString(AppResourceIds.notification_center_empty_button))
        contentState.setOnButtonClickListener { view -> onEmptyActionClick(emptyState, view) }
        contentState.setState(ContentStateView.ViewState.EMPTY)
    }

    private fun onEmptyActionClick(currentType: EmptyStateItem, view: View) {
        currentType.onClick()
    }

    private fun bindNotificationItem(holder: NotificationViewHolder, position: Int) {
        // There is no cast here: the item's class picks the branch, which also covers the null and
        // unknown entries mapped to type 5.
        val notification = container.getItems()[position]
        when (notification) {
            is SimpleNotificationItem -> {
                holder.viewListItem.apply {
                    // A recycled holder can still show content from an earlier item of the same
                    // type, so each branch starts by clearing it.
                    clearContainers()
                    setTitle(notification.title)
                    setDescription(notification.message)
                    setTimestamp(notification.timestamp)
                    setNotificationDotVisibility(!notification.isRead)
                    setOnClickListener { view -> onNotificationItemClick(notification, view) }
                }
            }
            is DocumentNotificationItem -> {
                holder.viewListItem.apply {
                    clearContainers()
                    setTitle(notification.title)
                    setDescription(notification.message)
                    setTimestamp(notification.timestamp)
                    // These optional fields are set only when non-null, so an item without a right
                    // document relies on clearContainers to show none; placeholderImageCount is
                    // converted with toInt() first.
                    notification.rightDocument?.let { setRightDocument(it) }
                    notification.previewDocs?.let { setPreviewDocs(it) }
                    notification.placeholderImageCount?.let { setPlaceholderImageCount(it.toInt()) }
                    setNotificationDotVisibility(!notification.isRead)
                    setOnClickListener { view -> onDocumentItemClick(notification, view) }
                }
            }
            is ActionNotificationItem -> {
                holder.viewListItem.apply {
                    clearContainers()
                    setTitle(notification.title)
                    setDescription(notification.message)
                    setTimestamp(notification.timestamp)
                    notification.rightDocument?.let { setRightDocument(it) }
                    notification.previewDocs?.let { setPreviewDocs(it) }
                    notification.placeholderImageCount?.let { setPlaceholderImageCount(it.toInt()) }
                    setNotificationDotVisibility(!notification.isRead)
                    setOnClickListener { view -> onActionItemClick(notification, view) }
                }
            }
            is FollowNotificationItem -> {
                holder.viewListItem.apply {
                    clearContainers()
                    setTitle(notification.title)
                    setDescription(notification.message)
                    setTimestamp(notification.timestamp)
                    // setRightDocument is called here without the null check used for document and
                    // action items.
                    setRightDocument(notification.document)
                    setNotificationDotVisibility(!notification.isRead)
                    setOnClickListener { view -> onFollowItemClick(notification, view) }
                }
            }
            else -> {
                holder.viewListItem.apply {
                    clearContainers()
                    // Removing the listener stops a recycled row from still invoking the click
                    // handler of the item it showed before.
                    setOnClickListener(null)
                }
            }
        }
    }

    /**
     * Each of the four handlers only calls the item's onClick, so the item, not the adapter,
     * decides what a tap does.
     */
    private fun onNotificationItemClick(item: SimpleNotificationItem, view: View) {
        item.onClick()
    }

    private fun onDocumentItemClick(item: DocumentNotificationItem, view: View) {
        item.onClick()
    }

    private fun onActionItemClick(item: ActionNotificationItem, view: View) {
        item.onClick()
    }

    private fun onFollowItemClick(item: FollowNotificationItem, view: View) {
        item.onClick()
    }
}
