/*
 * Declares a launcher contract whose result is either a list of subscription screen states or
 * Empty.
 */
package billing.purchase

import app.base.Launcher
import app.model.SubscriptionScreenState

interface ListContract : Launcher<Unit, ListContract.ListResult> {
    sealed class ListResult {
        data class Success(val list: List<SubscriptionScreenState>) : ListResult()
        object Empty : ListResult()
    }
}
