/*
 * Discover-feed module that claims modules typed "client_email_reminder_banner" and renders a
 * dismissible email reminder banner in an EmailReminderViewHolder. Each such module counts as
 * valid, and tracking comes from DiscoverTrackerFactory's default tracker. Binding fills the title
 * and body from string resources, ignoring the module, and wires the close button. Closing
 * notifies the host with the holder's current position, stores two preference flags and logs an
 * analytics event.
 */
package discover.emailreminder

import app.analytics.recycler.AnalyticsAdapter
import android.content.SharedPreferences
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.solvirel.api.models.DiscoverModule
import com.solvirel.app.scranalytics.Scranalytics
import app.discover.modules2.FilterListener
import app.discover.modules2.ModuleHandler
import app.discover.modules2.DiscoverModule as ModuleModel
import app.resources.AppResourceIds
import app.resources.ResTypeD
import app.discover.tracking.CarouselModule
import app.discover.tracking.DiscoverTrackerFactory
import app.util3.PreferencesUtil

class EmailReminderBannerModule(fragment: Fragment, moduleDelegate: FilterListener) :
    ModuleHandler<CarouselModule, EmailReminderViewHolder>(fragment, moduleDelegate) {

    override fun getLayoutResId() = ResTypeD.EMAIL_REMINDER_BANNER

    /**
     * Only an exact type match is claimed.
     */
    override fun handles(discoverModule: DiscoverModule) = discoverModule.type == "client_email_reminder_banner"

    override fun hasValidData(discoverModule: DiscoverModule) = true

    override fun createModule(discoverModule: DiscoverModule, metadata: ModuleModel.DiscoverModuleMetadata?) = DiscoverTrackerFactory(this, discoverModule, metadata).createDefaultTracker()

    override fun createViewHolder(itemView: View) = EmailReminderViewHolder(itemView)

    override fun bindViewHolder(
        discoverModule: CarouselModule?,
        holder: EmailReminderViewHolder,
        position: Int,
        analyticsAdapter: AnalyticsAdapter?
    ) {
        holder.titleText.text = fragment2.getString(AppResourceIds.emailReminderTitle)
        holder.bodyText.text = fragment2.getString(AppResourceIds.emailReminderBody)

        // One editor is created per bind and captured by the click listener; nothing is saved
        // until apply runs in onCloseClicked.
        val prefsEditor = PreferencesUtil.getDefaultPreferences().edit()

        holder.closeButton.setOnClickListener { view ->
            val currentPosition = holder.bindingAdapterPosition
            if (currentPosition != RecyclerView.NO_POSITION) {
                onCloseClicked(currentPosition, prefsEditor, view)
            }
        }
    }

    private fun onCloseClicked(position: Int, prefsEditor: SharedPreferences.Editor, view: View) {
        // The host hears about the holder's current position at click time before the flags are stored.
        host.onOptionSelected(position)

        // Both flags are set in a single apply, which persists them asynchronously.
        prefsEditor
            .putBoolean("email_reminder_user_closed", true)
            .putBoolean("email_reminder_banner_disabled", true)
            .apply()

        // The event is logged only after the flags are queued.
        Scranalytics.logEvent2("EMAIL_REMINDER_BANNER_CLOSED")
    }
}
