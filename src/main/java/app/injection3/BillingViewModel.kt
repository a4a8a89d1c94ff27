/*
 * Exposes three UI actions, each starting a coroutine in viewModelScope and returning its Job,
 * that pass a fixed argument to one of three lateinit fields filled by the ServiceLocator
 * component at construction. navigateToBookPage wraps the book id in a ReadTarget.ForDocument with
 * true and the Notification referrer.
 */
package app.injection3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.docaction.DocumentNavigator
import app.discovery.events.MethodEvents
import app.di3.ServiceLocator
import kotlinx.coroutines.launch
import app.unfollow.ScreenEvents

class BillingViewModel : ViewModel() {

    lateinit var caseToNavigateToBookPage: DocumentNavigator
    lateinit var caseToNavigateUpdatePaymentInfo: MethodEvents
    lateinit var ixveTraPendingFollowToolTip: ScreenEvents

    /**
     * Injection runs inside the constructor, so the fields are set before any action runs; a field
     * that inject leaves unset throws UninitializedPropertyAccessException when it is first read.
     */
    init {
        ServiceLocator.getComponent().inject(this)
    }

    fun navigateToBookPage(bookId: Int) = viewModelScope.launch {
        caseToNavigateToBookPage.navigate(
            DocumentNavigator.ReadTarget.ForDocument(
                bookId,
                true,
                DocumentNavigator.ReferrerContext.Notification
            )
        )
    }

    fun updatePaymentInfo() = viewModelScope.launch {
        caseToNavigateUpdatePaymentInfo.launch(true)
    }

    fun showPendingFollowTooltip() = viewModelScope.launch {
        ixveTraPendingFollowToolTip.launch(Unit)
    }
}
