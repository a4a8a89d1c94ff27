/*
 * Maps concrete controllers and repositories to the interfaces that reader, push, billing, auth
 * and web-view code depend on. Every method returns its argument unchanged, so nothing is created
 * here and sharing depends on how arguments are supplied. One EpubViewerController type backs
 * three interfaces, and one IterablePushController type backs three more. If the same instance is
 * supplied to each, those interfaces act on one shared object.
 */
package app.di3

import app.billing.BillingRepository as BillingRepositoryImpl
import app.cache.content.EpubViewerRepository
import app.push.IterableAnalyticsRepo
import app.push.IterableControllerRepo
import app.push.IterablePushController
import app.push.IterableSync
import app.reader.epub.EpubViewerApi
import app.reader.epub.ReaderSelectionCallback
import app.reader.epub.ViewerCallbacks
import app.reader.epub.ViewerNavigator
import app.reader2.ReaderRepository
import app.reader4.UgcAccessRestrictionChecker
import app.library.sync.UgcAccessPolicy
import taldezo.IterableInAppMessageRepoImpl
import app.webauth.WebAuthLoginHandler
import auth.thirdparty.ThirdPartyAuthRepository
import billing.BillingRepository
import com.solvirel.dataia.iterable.InAppMessageRepo
import com.solvirel.external.epubviewer.impl.EpubViewerController
import com.solvirel.external.epubviewer.impl.EpubViewerListener
import com.solvirel.external.search.impl.SearchWebViewControllerImpl
import com.solvirel.external.search.impl.WebViewAuthenticationControllerImpl
import webview.SearchWebViewController
import webview.WebViewAuthenticator

class RepositoryBindingsModule {

    /**
     * provideEpubViewerSink and provideEpubViewerControl also return an EpubViewerController.
     * Passing one instance to all three keeps the viewer API, navigation and selection callbacks
     * on one viewer.
     */
    fun provideEpubViewerSource(controller: EpubViewerController): EpubViewerApi = controller

    fun provideEpubViewerSink(controller: EpubViewerController): ViewerNavigator = controller

    fun provideEpubViewerControl(controller: EpubViewerController): ReaderSelectionCallback = controller

    fun provideEpubViewerListener(listener: EpubViewerListener): ViewerCallbacks = listener

    /**
     * provideIterableSync and provideIterableRepo also take an IterablePushController, so
     * analytics, sync and control can all be served by one push controller.
     */
    fun provideIterableSource(repo: IterablePushController): IterableAnalyticsRepo = repo

    fun provideIterableSync(repo: IterablePushController): IterableSync = repo

    fun provideIterableRepo(repo: IterablePushController): IterableControllerRepo = repo

    fun provideInAppMessageRepo(repo: IterableInAppMessageRepoImpl): InAppMessageRepo = repo

    fun provideAnalyticsRepo(repo: WebAuthLoginHandler): ThirdPartyAuthRepository = repo

    fun provideSearchRepo(repo: EpubViewerRepository): ReaderRepository = repo

    fun provideDownloadRepo(repo: BillingRepositoryImpl): BillingRepository = repo

    fun provideSearchController(controller: SearchWebViewControllerImpl): SearchWebViewController = controller

    fun provideWebViewAuthController(controller: WebViewAuthenticationControllerImpl): WebViewAuthenticator = controller

    fun provideBookRepo(repo: UgcAccessRestrictionChecker): UgcAccessPolicy = repo
}
