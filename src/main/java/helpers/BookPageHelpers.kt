package helpers

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.extensions.creditMap
import app.extensions.register
import app.model.PaywallTrigger
import app.model.ScreenName
import com.solvirel.app.account.AccountFlowActivity
import com.solvirel.api.models.Document

/** Opens the account flow's paywall for a document the user may not read yet. */
fun FragmentActivity.launchPaywall() {
    AccountFlowActivity.AccountFlowBuilder(this, ScreenName.BOOKPAGE).setFlowAction(PaywallTrigger.READ_BOOK).start()
}

/** While this fragment is shown in the manager, the fragments below it are hidden from accessibility. */
@Suppress("UnusedReceiverParameter")
fun Fragment.setupForAccessibility(fm: FragmentManager) = fm.register()

/** The document's credit map, for AvailableSoonAnalytics.logView. */
fun Document.toAnalyticsInfo(): Array<Map<String, Any>> = arrayOf(creditMap(this))
