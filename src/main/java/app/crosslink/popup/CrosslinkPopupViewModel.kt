/*
 * Drives a crosslink popup for one document whose id and direct-reading flag come from the
 * constructor Bundle. On creation it injects its dependencies and loads the document. A successful
 * load with a crosslinkFrom brand fills the title, subtitle and footnote LiveData from string
 * resources chosen by brand, store and subscription; any other outcome sets all three to empty.
 * Closing and reading both navigate through injected use cases, and a toggled banner flag decides
 * whether closing also dismisses the crosslink banner.
 */
package app.crosslink.popup

import android.content.res.Resources
import android.os.Bundle
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di3.ServiceLocator
import app.discovery.events.NavigationHandler
import app.discovery.events.RemoteNavigation
import app.model.Brand
import app.model.Referrer
import app.model.ReferrerSource
import app.model.StoreType
import app.resources.AppResourceIds
import com.solvirel.domain.entities.NavigationDestinations
import inputs.DocumentReferrerUseCase
import javax.inject.Inject
import kotlinx.coroutines.launch
import reader2.ContentLoad

class CrosslinkPopupViewModel(val arguments: Bundle) : ViewModel() {

	@Inject
	lateinit var caseToNavigateRemoteDestination: RemoteNavigation

	@Inject
	lateinit var caseToNavigateSimpleDestination: NavigationHandler

	@Inject
	lateinit var ixveTraCrosslinkPopupRelatedDocument: ContentLoad

	@Inject
	lateinit var caseToDismissCrosslinkBanner: DocumentReferrerUseCase

	@Inject
	lateinit var resources: Resources

	private val _title = MutableLiveData<String>()
	val title: LiveData<String> = _title

	private val _subtitle = MutableLiveData<String>()
	val subtitle: LiveData<String> = _subtitle

	private val _footnote = MutableLiveData<String>()
	val footnote: LiveData<String> = _footnote

	/**
	 * Starts true and each toggleBanner call flips it. closeDrawer sends the dismiss request only
	 * while it is false, so one toggle before closing dismisses the banner and two toggles do not.
	 */
	private var bannerVisibity = true

	init {
		// Injection must run before loadDocumentDetails, which reads the lateinit use case and
		// resources fields.
		ServiceLocator.get().inject(this)

		loadDocumentDetails()
	}

	fun loadDocumentDetails() {
		viewModelScope.launch {
			// Bundle.getInt yields 0 when the key is absent, so a missing id is passed on as 0.
			val loadResult = ixveTraCrosslinkPopupRelatedDocument.launch(arguments.getInt("document_id"))
			// Any non-Success result becomes null here and falls into the reset branch, as does a
			// Success whose content has no crosslinkFrom.
			val result = loadResult as? ContentLoad.LoadResult.Success

			val rights = result?.content?.crosslinkFrom
			if (result != null && rights != null) {
				populateTexts(rights, result.store, result.isSubscriber)
			} else {
				// Without a loaded document, all texts are reset.
				_title.value = ""
				_subtitle.value = ""
				_footnote.value = ""
			}
		}
	}

	fun toggleBanner() {
		bannerVisibity = !bannerVisibity
	}

	fun closeDrawer(view: View) {
		viewModelScope.launch {
			if (!bannerVisibity) {
				caseToDismissCrosslinkBanner.launch(
					DocumentReferrerUseCase.ReferrerInput(Referrer.SAVED_CAROUSEL_POPUP_DRAWER)
				)
			}

			// Runs whether or not the banner was dismissed.
			caseToNavigateSimpleDestination.launch(NavigationDestinations.CloseGenericDrawer)
		}
	}

	fun onReadClicked(view: View) {
		// First close drawer, then navigates to read book screen.
		viewModelScope.launch {
			closeDrawer(view)

			// The third BookPage argument is always false here, and the referrer matches the one
			// used when dismissing the banner.
			caseToNavigateRemoteDestination.launch(
				RemoteNavigation.RemoteNavigationInput(
					remoteDestination = NavigationDestinations.BookPage(
						arguments.getInt("document_id"),
						arguments.getBoolean("is_direct_reading"),
						false,
						ReferrerSource.REFERRER_CROSSLINK_BOOK_PAGE.value
					),
					referrer = Referrer.SAVED_CAROUSEL_POPUP_DRAWER
				)
			)
		}
	}

	/**
	 * Each text is picked by brand first, and brands other than PREMIUM and DOCUMENTS get an empty
	 * title and footnote. Example: DOCUMENTS from GOOGLE_PLAY for a subscriber gives the Google
	 * Play subscriber title, the Google Play subtitle plus the subscriber suffix, and the Google
	 * Play footnote.
	 */
	private fun populateTexts(brand: Brand, store: StoreType, isSubscriber: Boolean) {
		val isFromGooglePlay = store == StoreType.GOOGLE_PLAY

		fun getPremiumTexts(): String {
			// Premium titles depend only on subscription, not on store.
			return resources.getString(if (isSubscriber) AppResourceIds.crosslinkPremiumTitleSubscriber else AppResourceIds.crosslinkPremiumTitle)
		}

		fun getTitle(): String {
			return when (brand) {
				Brand.PREMIUM -> getPremiumTexts()
				Brand.DOCUMENTS -> {
					val id = if (isFromGooglePlay) {
						if (isSubscriber) {
							AppResourceIds.crosslinkDocumentsTitleGooglePlaySubscriber
						} else {
							AppResourceIds.crosslinkDocumentsTitleGooglePlay
						}
					} else {
						AppResourceIds.crosslinkDocumentsTitle
					}
					resources.getString(id)
				}
				else -> ""
			}
		}

		fun getSubtitle(): String {
			val restrictions = when (brand) {
				Brand.PREMIUM -> resources.getString(AppResourceIds.crosslinkPremiumSubtitle)
				Brand.DOCUMENTS -> {
					val id = if (isFromGooglePlay) {
						AppResourceIds.crosslinkDocumentsSubtitleGooglePlay
					} else {
						AppResourceIds.crosslinkDocumentsSubtitle
					}
					resources.getString(id)
				}
				else -> ""
			}

			// The suffix is appended for every brand, so an unmatched brand with a subscriber
			// yields just the suffix.
			return if (isSubscriber) {
				restrictions + resources.getString(AppResourceIds.crosslinkSubscriberSuffix)
			} else {
				restrictions
			}
		}

		fun getFooter(): String {
			return when(brand) {
				Brand.PREMIUM -> {
					resources.getString(AppResourceIds.crosslinkPremiumFootnote)
				}
				Brand.DOCUMENTS -> {
					val id = if(isFromGooglePlay) {
						AppResourceIds.crosslinkDocumentsFootnoteGooglePlay
					} else {
						AppResourceIds.crosslinkDocumentsFootnote
					}
					resources.getString(id)
				}
				else -> ""
			}
		}

		_title.value = getTitle()
		_subtitle.value = getSubtitle()
		_footnote.value = getFooter()
	}

}
