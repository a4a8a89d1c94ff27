/*
 * Shows one saved collection as discover modules, first asking the server for the collection's
 * info and then loading its documents ten at a time as the list scrolls. If the info request
 * fails, it falls back to the collection items stored in the local database. A single documents
 * list is shared with the module factory and the paging fetcher, and every change to it ends in
 * bindDiscoverModule, which rebuilds the modules and diffs them into the adapter. The
 * fetchingDocuments and allDocumentsLoaded flags decide whether fetchContent and the scroll
 * listener may start another request. Event-bus changes for this collection trigger a refetch or a
 * snackbar, and owner-only deletion is confirmed through a dialog whose result comes back in
 * onActivityResult.
 */
package com.solvirel.app.library

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.fragment.app.viewModels
import app.analytics.SolvirelAnalytics
import app.browse.ShareCaseViewModel
import app.carousel.widgets.PagingScrollListener
import app.collections.CollectionRepository
import app.collections.CollectionService
import app.database.DatabaseWorker
import app.database.DocumentsDbAdapter
import app.di3.ServiceLocator
import app.discover.modules2.DiscoverModule.DiscoverModuleFactory2
import app.discover.modules2.DiscoverModule.DiscoverModuleMetadata.MetadataBuilder
import app.discover.modules2.ModulesFragment
import app.extensions.buildCreditMaps
import app.extensions.containsAvailableSoon
import app.extensions.isGone
import app.extensions.replaceContents
import app.injection2.Log
import app.injection2.UserManager
import app.library2.CollectionService as CollectionManager
import app.library2.ListOrigin
import app.sync.ChangeEvent
import app.util3.DocUtils
import app.util3.NetworkUtils
import com.google.android.material.snackbar.Snackbar
import com.solvirel.api.models.Document
import com.solvirel.api.models.legacy.CollectionLegacy
import com.solvirel.app.ui.SolvirelActionBarActivity
import com.solvirel.app.ui.ScrollingTitleManager
import com.solvirel.app.ui.Toaster
import com.solvirel.app.ui.dialogs.DefaultFormDialog
import com.solvirel.app.util.SingleFragmentActivity
import component.ContentStateView
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CollectionViewFragment : ModulesFragment() {

    companion object {

        /**
         * Argument keys written by launch and read back in onCreate with !!, so both values must
         * be present.
         */
        private const val COLLECTION = "collection"
        private const val REFERRER = "referrer"
        /**
         * Request code given to the delete confirmation dialog; onActivityResult acts only when it
         * matches.
         */
        private const val CODE_DELETE_COLLECTION = 30
        /**
         * Response code that onActivityResult treats as the user confirming deletion.
         */
        private const val RESPONSE_DELETE_COLLECTION = 801

        @JvmStatic
        fun launch(collection: CollectionLegacy, activity: Activity, referrer: String) {
            val args = Bundle().apply {
                putParcelable(COLLECTION, collection)
                putString(REFERRER, referrer)
            }

            // Started with no extra flags so the host activity stays in the back stack.
            SingleFragmentActivity.Builder.forClass(CollectionViewFragment::class.java)
                .addArguments(args)
                .start(activity)
        }
    }

    /**
     * Page one replaces the list and later pages append to it; only loadNextPage increments this.
     */
    private var pageNumber = 1

    private lateinit var collection: CollectionLegacy
    /**
     * Set while a page request is in flight so that overlapping calls to fetchDocuments return at
     * once.
     */
    private var fetchingDocuments = false
    /**
     * Stops paging once the list holds documentCount items, or after the cached copy has been
     * shown.
     */
    private var allDocumentsLoaded = false
    /**
     * Compared once in onCreate; it chooses which menu onCreateOptionsMenu inflates.
     */
    private var isOwner = false

    private lateinit var discoverModuleWithMetadataBuilder: DiscoverModuleFactory2
    private lateinit var scrollingTitleManager: ScrollingTitleManager
    private val collectionSource: ListOrigin = ListOrigin.USER_COLLECTION

    @Inject
    lateinit var collectionDataBridge: CollectionRepository

    /**
     * This one list instance is handed to the module factory and the fetcher, and the fragment
     * changes it in place with replaceContents, clear and addAll instead of reassigning it.
     */
    private val documents: MutableList<Document> = ArrayList()
    private val adapter = LibraryModuleFactory(collectionSource, documents)

    private val viewModelLazy: ShareCaseViewModel by viewModels()

    /**
     * Rebuilds the modules when the paging fetcher finishes filling in missing document info.
     */
    private val loadMoreCallback = object : LibraryDocumentFetcher.FetchCallback {
        override fun onFetchComplete() = bindDiscoverModule()
    }
    private val pagingHelper = LibraryDocumentFetcher(documents, loadMoreCallback)

    private val connectivityListener = NetworkUtils.ConnectivityListener { onConnectivityChanged(it) }

    /**
     * The connected flag is not used, and any connectivity change simply rebuilds the modules.
     */
    private fun onConnectivityChanged(connected: Boolean) {
        bindDiscoverModule()
    }

    /**
     * Shows a short toast and then leaves the screen through the activity's back handling.
     */
    private fun showErrorAndExit() {
        Toaster.toastResource(R.string.this_list_is_not_available_anymore, Toast.LENGTH_SHORT)
        activity?.onBackPressed()
    }

    /**
     * Requests page pageNumber of the collection with ten items per page. On success it merges the
     * page into documents, rebuilds the modules, asks the fetcher for missing info, and logs an
     * analytics view if any document is available soon. The flag is cleared on error only while
     * the activity exists, so if the activity is gone, no later fetch starts.
     */
    private fun fetchDocuments() {
        if (fetchingDocuments) {
            return
        }

        fetchingDocuments = true

        CollectionService.fetchCollectionDocuments(
            collection, 10, pageNumber,
            {
                contentStateView.setState(ContentStateView.ViewState.OK_HIDDEN)

                if (pageNumber == 1) {
                    replaceContents(documents, it.asList())
                } else {
                    documents.addAll(it.asList())
                }

                adapter.documentList = documents

                if (isAdded) {
                    bindDiscoverModule()
                    pagingHelper.fetchMissingInfo()

                    if (documents.containsAvailableSoon()) {
                        SolvirelAnalytics.AvailableSoonAnalytics.logView(
                            SolvirelAnalytics.AvailableSoonAnalytics.AvailableSoonEvent.USER_LIST_AVAILABLE_SOON_VIEW,
                            UserManager.getCurrentUserIdOrNull(),
                            buildCreditMaps(documents)
                        )
                    }
                }

                // For example, with documentCount 25, pages one and two give 20 items and paging
                // continues, and page three brings the size to 25 and stops it.
                allDocumentsLoaded = documents.size >= collection.documentCount
                fetchingDocuments = false
            },
            {
                if (activity != null) {
                    Log.errorWithTag("CollectionViewFragment", "Nothing returned from API")
                    fetchingDocuments = false
                }
            }
        )
    }

    /**
     * Runs off the main thread. It maps the stored collection items to document ids, loads those
     * documents in that order, and converts each one. The result is delivered on the main thread.
     */
    private fun loadCachedDocuments() {
        DatabaseWorker.postComputeAndNotifyMain(object : DatabaseWorker.ComputeAndPost<List<Document>> {
            override fun compute(): List<Document> {
                // Inside compute, documents below is this local database list, not the fragment's
                // field.
                val collectionItems = collectionDataBridge.getCollectionItems(collection.serverId)
                val documents = DocumentsDbAdapter.getInstance()
                    .getDocumentsInOrder(*collectionItems.map { it.docId }.toIntArray())

                val docs = mutableListOf<Document>()
                for (dbDocument in documents) {
                    docs.add(DocUtils.toDocument(dbDocument))
                }
                return docs
            }

            // Shows the cached list as complete, so scroll paging stops, and still calls
            // fetchDocuments for the current page. That call resets allDocumentsLoaded from the
            // real count if it succeeds.
            override fun deliver(newDocuments: List<Document>) {
                if (isAdded) {
                    contentStateView.setState(ContentStateView.ViewState.OK_HIDDEN)
                    allDocumentsLoaded = true
                    documents.clear()
                    documents.addAll(newDocuments)
                    bindDiscoverModule()
                    fetchDocuments()
                }
            }
        })
    }

    /**
     * The page number is bumped before the fetch. The scroll listener calls this only when no
     * fetch is running, so the increment cannot be lost to fetchDocuments' early return.
     */
    private fun loadNextPage() {
        pageNumber++
        fetchDocuments()
    }

    /**
     * A null collection is ignored. Otherwise it replaces the held collection and, when that
     * collection carries documents, the list contents, then rebuilds the modules if the fragment
     * is attached.
     */
    private fun onCollectionLoaded(collection: CollectionLegacy?) {
        collection?.let {
            this.collection = it
            it.documents?.toMutableList()?.let { replaceContents(documents, it) }
            if (isAdded) {
                bindDiscoverModule()
            }
        }
    }

    /**
     * Builds a compilation page from the current collection and documents, turns it into modules
     * with the handlers, and lets the adapter diff them against what is on screen.
     */
    private fun bindDiscoverModule() {
        val compilation = adapter.getCollectionPage(collection)
        moduleAdapter.updateModulesWithDiff(
            discoverModuleWithMetadataBuilder.createModulesForCompilation(compilation, moduleHandlers)
        )
    }

    /**
     * Does nothing once every document is loaded. The server must return exactly one result, and a
     * not-found flag or any other count shows an error and closes the screen. A null collection in
     * that one result leaves the view unchanged.
     */
    override fun fetchContent() {
        if (!allDocumentsLoaded) {
            contentStateView.setState(ContentStateView.ViewState.LOADING)

            CollectionService.fetchCollectionInfo(collection, {
                if (it.size == 1) {
                    val response = it[0]
                    if (response.collectionNotFound()) {
                        contentStateView.setState(ContentStateView.ViewState.GENERIC_ERROR)
                        showErrorAndExit()
                        return@fetchCollectionInfo
                    }
                    val serverCollection = response.collection
                    serverCollection?.let { newCollection ->
                        collection = newCollection
                        fetchDocuments()
                        if (isAdded) {
                            // The scrolling title is built from the server copy of the collection
                            // and is only created while the fragment is attached.
                            scrollingTitleManager = ScrollingTitleManager(newCollection, requireActivity() as SolvirelActionBarActivity)
                            scrollingTitleManager.attachToRecyclerView(recyclerView)
                        }
                    }
                } else {
                    contentStateView.setState(ContentStateView.ViewState.GENERIC_ERROR)
                    showErrorAndExit()
                }
            }, {
                // After the connection error state is shown, the cached documents replace it if
                // the database load succeeds.
                contentStateView.setState(ContentStateView.ViewState.CONNECTION_ERROR)
                loadCachedDocuments()
            })
        }
    }

    override fun setupRecyclerView(view: View) {
        super.setupRecyclerView(view)
        recyclerView.addOnScrollListener(object : PagingScrollListener(recyclerView) {
            // The page argument is ignored, and paging uses this fragment's own pageNumber and
            // flags.
            override fun onLoadMore(page: Int) {
                if (!allDocumentsLoaded && !fetchingDocuments) {
                    loadNextPage()
                }
            }
        })
    }

    /**
     * Deletes the collection only when the confirmation dialog returns the delete response, then
     * finishes the host activity unless isGone reports it as already gone.
     */
    override fun onActivityResult(requestCode: Int, responseCode: Int, data: Intent?) {
        if (requestCode == CODE_DELETE_COLLECTION) {
            if (responseCode == RESPONSE_DELETE_COLLECTION) {
                CollectionManager(context).deleteCollection(collection)
                Toaster.toastResource(R.string.list_destroyed, Toast.LENGTH_SHORT)
                activity?.let {
                    if (!it.isGone()) {
                        activity?.finish()
                    }
                }
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection happens first because collectionDataBridge is used later by
        // loadCachedDocuments.
        ServiceLocator.get().inject(this)

        setHasOptionsMenu(true)

        val arguments = requireArguments()
        collection = arguments.getParcelable(COLLECTION)!!
        browseMode = SolvirelAnalytics.BookPageAnalytics.BookPageSource.fromName(arguments.getString(REFERRER)!!)

        isOwner = collection.creatorId == UserManager.getCurrentUserId()

        discoverModuleWithMetadataBuilder = DiscoverModuleFactory2(
            MetadataBuilder(
                getString(R.string.documents),
                this,
                viewPool,
                SolvirelAnalytics.BookPageAnalytics.BookPageSource.saved
            )
        )

        // Logs the view only on first creation and not when the fragment is recreated from saved
        // state.
        if (savedInstanceState == null) {
            SolvirelAnalytics.CollectionAnalytics.logViewed(collection)
        }

        // The collection and module factory are already assigned by the time super.onCreate runs.
        super.onCreate(savedInstanceState)

        EventBus.getDefault().register(this)

        // Both registrations are undone in onDestroy.
        NetworkUtils.getInstance().addListener(connectivityListener)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        if (isOwner) {
            inflater.inflate(R.menu.collection, menu)
        } else {
            inflater.inflate(R.menu.collection_for_others, menu)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        NetworkUtils.getInstance().removeListener(connectivityListener)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("WrongConstant")
    fun onEventMainThread(event: ChangeEvent) {
        // Ignores events whose version field does not match this collection's server id.
        if (event.version != collection.serverId) return

        when (event.kind) {
            ChangeEvent.ChangeKind.UPDATE -> {
                // Refetches the collection and hands the result, cast to CollectionLegacy, to
                // onCollectionLoaded.
                CollectionManager(context).fetchCollection(collection.serverId) {
                    onCollectionLoaded(it as CollectionLegacy?)
                }
            }
            ChangeEvent.ChangeKind.FAILED -> {
                // The snackbar and its analytics log are both skipped when there is no view.
                view?.let {
                    Snackbar.make(it, R.string.seems_like_something_went_wrong_when_we_tried_to_or_later, Snackbar.LENGTH_LONG).show()
                    SolvirelAnalytics.ErrorAlertAnalytics.logErrorAlertDisplayed(
                        getString(R.string.seems_like_something_went_wrong_when_we_tried_to_or_later),
                        SolvirelAnalytics.ErrorAlertAnalytics.ErrorAlertType.snackbar
                    )
                }
            }
            else -> {
                /* ignore */
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.action_edit) {
            val activity = requireActivity()
            EditCollectionFragment.launch(activity, collection)
            return true
        } else if (id == R.id.action_delete) {
            // An empty collection is deleted at once with no confirmation. Any other collection
            // goes through the dialog, whose result reaches onActivityResult through the target
            // fragment and CODE_DELETE_COLLECTION.
            if (collection.documentCount == 0) {
                CollectionManager(context).deleteCollection(collection)
                Toaster.toastResource(R.string.list_destroyed, Toast.LENGTH_SHORT)
                activity?.let {
                    if (!it.isGone()) {
                        activity?.finish()
                    }
                }
            } else {
                if (isAdded) {
                    DefaultFormDialog.Builder()
                        .setTitleRes(R.string.delete_this_list)
                        .setMessageRes(R.string.deleting_this_list_destroys)
                        .setPositiveRes(R.string.delete_list)
                        .setNegativeRes(R.string.cancel)
                        .setTargetFragment(CODE_DELETE_COLLECTION, this)
                        .show(parentFragmentManager, "CollectionViewFragment")
                }
            }
            return true
        } else if (id == R.id.action_share) {
            // A private collection only gets an explanatory dialog, and the view model shares
            // public ones.
            if (collection.isPrivate) {
                DefaultFormDialog.Builder()
                    .setTitleRes(R.string.cant_share_private_list)
                    .setMessageRes(R.string.private_lists_cant_be_shared)
                    .commitAllowingStateLoss(childFragmentManager, null)
            } else {
                viewModelLazy.shareCollection(collection.serverId, collection.creatorId)
            }
            return true
        } else {
            return super.onOptionsItemSelected(item)
        }
    }
}
