package app.di6

import android.content.res.Resources
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di3.ServiceLocator
import app.flow.Outcome
import app.resources.AppResourceIds
import javax.inject.Inject
import kotlinx.coroutines.launch

class HideDocFeedbackPromoViewModel() : ViewModel() {

    // Resources and the case object that hides the doc feedback menu promo, injected in init
    @Inject
    lateinit var resources : Resources

    @Inject
    lateinit var caseToHideDocFeedbackMenuPromo : Outcome

    private val mutableTitle = MutableLiveData<CharSequence>()
    val title : LiveData<CharSequence> = mutableTitle

    private val mutableDescription = MutableLiveData<CharSequence>()
    val description : LiveData<CharSequence> = mutableDescription

    init {
        // Injection must run first, because the lateinit properties throw if they are read before
        // it.
        ServiceLocator.component().inject(this)

        mutableTitle.setValue(resources.getString(AppResourceIds.docFeedbackPromoTitle))

        // The highlighted part of the description is shown in bold
        val sb = SpannableString(resources.getString(AppResourceIds.docFeedbackPromoDescription))
        val a = resources.getString(AppResourceIds.docFeedbackPromoHighlight)
        // Only the first occurrence of the highlight is made bold.
        val start = sb.indexOf(a)
        val end = a.length + start
        // indexOf gives -1 when the highlight is absent, and then no span is set. For example,
        // with "Tap Help now" and highlight "Help", start is 4 and end is 8.
        if (start >= 0) sb.setSpan(
            StyleSpan(Typeface.BOLD),
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        mutableDescription.setValue(sb)
    }

    /**
     * Runs the case that hides the doc feedback menu promo.
     */
    fun markPromoHidden() {
        // The case runs in viewModelScope, so it is cancelled if the ViewModel is cleared.
        viewModelScope.launch {
            caseToHideDocFeedbackMenuPromo.launch(Unit)
        }
    }
}
