/*
 * Shows the notification inbox as a list. It observes the view model's notification state, turns
 * each notification into an adapter item whose click and close callbacks call back into the view
 * model, and applies each new list to the RecyclerView through DiffUtil. The adapter reads the
 * rows through itemSource, so the items field is the shared state between updates and rendering.
 * Lifecycle hooks reload notifications on resume, mark them all read on destroy, show or hide a
 * toolbar button between start and stop, and finish the activity when the state becomes null.
 */
package app.inbox

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.collection2.CollectionFragment
import app.notificationcenter.NotificationCenterViewModel
import notificationitems.ActionNotificationItem
import notificationitems.DocumentNotificationItem
import notificationitems.EmptyStateItem
import notificationitems.FollowNotificationItem
import notificationitems.SettingsBannerItem
import notificationitems.SimpleNotificationItem
import app.notificationcenter.view.NotificationCenterAdapter
import app.resources.AppResourceIds
import app.resources.ResTypeD
import app.resources.ResourceIds
import app.view.util.hide
import app.view.util.show
import com.solvirel.app.SolvirelApp
import com.solvirel.app.ui.GlobalNavActivity
import notificationcenter.NotificationItem

class InboxFragment : CollectionFragment() {
    private lateinit var recyclerView: RecyclerView
    private var anchorView: View? = null
    private val viewModel: NotificationCenterViewModel by viewModels()
    /**
     * Rows the adapter renders; empty until the first state arrives, then replaced as a whole by
     * updateItems.
     */
    private var items: List<notificationitems.NotificationItem?> = emptyList()

    /**
     * Returns the field itself on each call, not a copy taken at creation, so the adapter always
     * sees the latest assignment.
     */
    private val itemSource = object : NotificationCenterAdapter.NotificationItemsProvider {
        override fun getItems() = items
    }

    private fun updateItems(list: List<NotificationItem>) {
        // Each variant maps to its own item interface with no else branch, so every variant the
        // when accepts must get a branch here.
        val newItems = list.map { item ->
            when (item) {
                is NotificationItem.TopCharts -> object : SimpleNotificationItem {
                    override val title = item.title
                    override val message = item.message
                    override val timestamp = item.timestamp
                    override val isRead = item.read

                    // Each notification click marks the item read before navigating.
                    override fun onClick() {
                        viewModel.markNotificationRead(item)
                        viewModel.navigateToTopCharts()
                    }
                }

                is NotificationItem.WatchedDocuments -> object : DocumentNotificationItem {
                    override val title = item.title
                    override val message = item.message
                    override val rightDocument = item.rightThumbnail
                    override val previewDocs = item.thumbnailRow
                    override val placeholderImageCount = item.placeholderImageCount
                    override val timestamp = item.timestamp
                    override val isRead = item.read

                    override fun onClick() {
                        viewModel.markNotificationRead(item)
                        // With a thumbnail row open the full list, else the single document
                        if (previewDocs != null) {
                            viewModel.navigateToSaved()
                        } else {
                            // With no thumbnail row, rightDocument must be present; a null one throws
                            // here.
                            viewModel.navigateToBookPage(rightDocument!!.docId, false)
                        }
                    }
                }

                is NotificationItem.ReturnToContent -> object : FollowNotificationItem {
                    override val title = item.title
                    override val message = item.message
                    override val document = item.thumbnail
                    override val timestamp = item.timestamp
                    override val isRead = item.read

                    override fun onClick() {
                        viewModel.markNotificationRead(item)
                        // The only book-page navigation in this file that passes true; the other
                        // two pass false.
                        viewModel.navigateToBookPage(item.thumbnail.docId, true)
                    }
                }

                is NotificationItem.MagazineIssues -> object : ActionNotificationItem {
                    override val title = item.title
                    override val message = item.message
                    override val rightDocument = item.rightThumbnail
                    override val previewDocs = item.thumbnailRow
                    override val placeholderImageCount = item.placeholderImageCount
                    override val timestamp = item.timestamp
                    override val isRead = item.read

                    override fun onClick() {
                        viewModel.markNotificationRead(item)
                        // With a thumbnail row open the full list, else the single document
                        if (previewDocs != null) {
                            viewModel.navigateToHome()
                        } else {
                            // The same non-null requirement on rightDocument holds here as in the
                            // watched-documents branch.
                            viewModel.navigateToBookPage(rightDocument!!.docId, false)
                        }
                    }
                }

                is NotificationItem.PlaceholderItem -> object : SettingsBannerItem {
                    // Banner and empty-state items carry no read flag and are never marked read;
                    // closing the banner goes through the view model.
                    override fun onClick() {
                        viewModel.navigateToNotificationSettings()
                    }

                    override fun onClose() {
                        viewModel.hideBanner()
                    }
                }

                is NotificationItem.EmptyItem -> object : EmptyStateItem {
                    override fun onClick() {
                        viewModel.navigateToNotificationSettings()
                    }
                }
            }
        }
        // Every row is a fresh anonymous object with identity equality, so old and new rows never
        // match: 3 old rows and 4 new ones dispatch as 3 removals and 4 insertions.
        val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) = items[oldItemPosition] == newItems[newItemPosition]
            override fun getOldListSize() = items.size
            override fun getNewListSize() = newItems.size
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) = items[oldItemPosition] == newItems[newItemPosition]
        })
        // Assign before dispatching, since the adapter reads the new rows through itemSource while
        // handling the updates.
        items = newItems
        // With no adapter set, the diff is dropped but the items field still changes.
        recyclerView.adapter?.let { diffResult.dispatchUpdatesTo(it) }
    }

    private fun onToolbarClick(view: View) {
        viewModel.navigateToNotificationSettings()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(ResTypeD.inboxLayout, container, false)

    /**
     * Runs when the fragment itself is destroyed, so any notification left unclicked is marked
     * read on the app scheduler.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewModel.markAllNotificationsRead(SolvirelApp.getScheduler())
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so returning from a navigation target refreshes the list and
        // read states.
        viewModel.loadNotifications()
        (activity as? GlobalNavActivity)?.supportActionBar?.setTitle(AppResourceIds.inboxTitle)
    }

    override fun onStart() {
        super.onStart()
        // anchorView is set in onViewCreated, which runs before onStart; stays null when the host
        // has no matching toolbar.
        anchorView?.show()
    }

    override fun onStop() {
        super.onStop()
        // Paired with onStart so the toolbar button appears only while the inbox is visible.
        anchorView?.hide()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be set before the observer below, because updateItems dispatches to this view.
        recyclerView = view.findViewById(ResourceIds.inboxRecyclerView)
        recyclerView.adapter = NotificationCenterAdapter(itemSource)
        recyclerView.addItemDecoration(DividerItemDecoration(recyclerView.context, DividerItemDecoration.VERTICAL))
        // Tied to the view lifecycle, so updates stop once the view is destroyed; a null state
        // closes the whole host activity.
        viewModel.state.observe(viewLifecycleOwner) { notifications ->
            if (notifications == null) {
                activity?.finish()
            } else {
                updateItems(notifications.items)
            }
        }
        // Null unless the host is a GlobalNavActivity with this button, in which case the listener
        // and show and hide calls do nothing.
        anchorView = (activity as? GlobalNavActivity)?.toolbar?.findViewById(ResourceIds.inboxToolbarButton)
        anchorView?.setOnClickListener(::onToolbarClick)
    }
}
