/*
 * Drives the onboarding screen: loading fills the page list and selects the first page, and button
 * actions and page selection then move the selection. Derived LiveData turn the selection into
 * back-button visibility and button text. The three lateinit use cases are injected during
 * construction and are called to load, to report page changes and to leave the flow. Navigation
 * takes the current index from the selected page and uses it as a list position.
 */
package app.onboarding

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di3.ServiceLocator
import app.onboarding.state.OnboardingResult
import app.onboarding.state.OnboardingPageChange
import app.onboarding.state.OnboardingState
import kotlinx.coroutines.launch

class OnboardingViewModel : ViewModel() {
    lateinit var ixveTraSubscriberOnboarding: OnboardingResult
    lateinit var caseToNavigateOutOfSubscriberOnboarding: OnboardingState
    lateinit var caseOnNavigateToSubscriberOnboardingPage: OnboardingPageChange

    private val mutablePage = MutableLiveData<OnboardingItemList>()
    val page: LiveData<OnboardingItemList> = mutablePage
    private val mutableSelectedPage = MutableLiveData<OnboardingPage>()
    val selectedPage: LiveData<OnboardingPage> = mutableSelectedPage
    val showBackButton: LiveData<Boolean>
    val primaryButtonText: LiveData<String>

    init {
        // Both mediators are built before injection and re-emit whenever selectedPage changes, so
        // they stay empty until a page is first selected.
        val showBackButtonData = MediatorLiveData<Boolean>().apply {
            addSource(selectedPage) { selected -> value = selected.shouldShowBackButton }
        }
        showBackButton = showBackButtonData
        val primaryButtonTextData = MediatorLiveData<String>().apply {
            addSource(selectedPage) { selected -> value = selected.primaryButtonText }
        }
        primaryButtonText = primaryButtonTextData

        // Fills the lateinit use cases that the methods below call.
        ServiceLocator.get().inject(this)
    }

    fun loadThumbnail(context: Context) {
        viewModelScope.launch {
            // A Loading result is ignored, so the page list and selection stay unchanged.
            when (val result = ixveTraSubscriberOnboarding.launch(Unit)) {
                is OnboardingResult.ResultState.Success -> {
                    mutablePage.value = result.content.toItemList(context)
                    // Sets position 0 directly instead of going through selectPage, so no
                    // page-change event is reported for the initial page.
                    mutableSelectedPage.value = result.content.pages.first().toItem(context, position = 0)
                }

                is OnboardingResult.ResultState.Loading -> {}
            }
        }
    }

    fun handleAction(page: OnboardingPage) {
        when (page.primaryButtonAction) {
            ButtonAction.GO_TO_NEXT_PAGE -> goToNextPage()
            ButtonAction.DISMISS_ONBOARDING_FLOW -> dismissOnboarding()
            else -> {}
        }
    }

    fun selectPage(target: OnboardingPage) {
        viewModelScope.launch {
            // -1 means nothing is selected yet; in that case the change is not reported, but the
            // target is still selected.
            val current = selectedPage.value?.pageIndexZeroBased ?: -1
            val targetIndex = target.pageIndexZeroBased
            if (current != -1) {
                caseOnNavigateToSubscriberOnboardingPage.launch(OnboardingPageChange.PageChange(currentPage = current, targetPage = targetIndex))
            }
            mutableSelectedPage.value = target
        }
    }

    private fun dismissOnboarding() {
        viewModelScope.launch {
            val currentIndex = selectedPage.value?.pageIndexZeroBased ?: -1
            if (currentIndex != -1) {
                caseToNavigateOutOfSubscriberOnboarding.launch(OnboardingState.OnboardingInput(currentIndex))
            }
        }
    }

    private fun goToNextPage() {
        val pages = page.value?.pages ?: return
        val currentIndex = selectedPage.value?.pageIndexZeroBased ?: -1
        // For example, with four pages and current index 2 this selects pages[3]; at index 3, the
        // last page, nothing happens.
        if (currentIndex != -1 && currentIndex < pages.size - 1) {
            selectPage(pages[currentIndex + 1])
        }
    }

    fun goToPreviousPage() {
        val pages = page.value?.pages ?: return
        val currentIndex = selectedPage.value?.pageIndexZeroBased ?: -1
        if (currentIndex != -1 && currentIndex > 0) {
            selectPage(pages[currentIndex - 1])
        }
    }
}
