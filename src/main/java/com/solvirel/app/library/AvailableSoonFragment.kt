/*
 * Shows an "available soon" page: a modules page whose endpoint is the home request for the
 * audiobook content type, with a carousel of locally stored documents inserted at the top.
 * onCreate writes the endpoint and title into the arguments and reads the ids before
 * super.onCreate runs. fetchContent loads those documents on a database worker, and on the main
 * thread either starts the base fetch or shows the offline state. The base fetch is started only
 * after throttledDocs is set, and onModulesLoaded prepends the carousel built from it. Choosing a
 * filter returns it as the activity result and closes the screen.
 */
package com.solvirel.app.library

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.solvirel.api.ApiRequest
import com.solvirel.api.models.ContentType
import com.solvirel.api.models.Document
import com.solvirel.api.models.DiscoverModule as Module
import component.ContentStateView
import app.database.DatabaseWorker
import app.database.DocumentsDbAdapter
import app.library.filter.LibraryFilter
import app.discover.modules2.DiscoverModule
import app.discover.modules2.FragmentModules
import app.discover.modules2.ModulesFragment
import app.home.PageType
import app.resources.AppResourceIds
import app.util3.DocUtils
import app.util3.NetworkUtils
import document.model.Document2

class AvailableSoonFragment : ModulesFragment() {
    /**
     * Filled from the "documents" argument in onCreate.
     */
    private lateinit var throttledDocIds: IntArray
    /**
     * Assigned in deliver, before the base fetch that leads to onModulesLoaded.
     */
    private lateinit var throttledDocs: Array<Document>

    override fun fetchContent() {
        DatabaseWorker.postComputeAndNotifyMain(object : DatabaseWorker.ComputeAndPost<List<Document2>> {
            override fun compute(): List<Document2> {
                // The spread passes the ids as varargs, so an empty list queries no ids.
                return DocumentsDbAdapter.getInstance().getDocumentsById(*throttledDocIds)
            }

            override fun deliver(result: List<Document2>) {
                // Converted before the online check, so it is set in both the online and the
                // offline branch.
                throttledDocs = DocUtils.toDocuments(result).toTypedArray()
                if (NetworkUtils.isAppOnline()) {
                    super@AvailableSoonFragment.fetchContent()
                } else {
                    contentStateView.setState(ContentStateView.ViewState.OFFLINE)
                }
            }
        })
    }

    override fun onItemsChanged(filters: ArrayList<*>) {
        // When the fragment is detached, activity is null and nothing is returned or finished.
        activity?.apply {
            // Example: [DOWNLOADED] is returned under "ARG_APPLY_FILTERS" with RESULT_OK; an empty
            // list gives RESULT_OK with no data.
            if (filters.size > 0) {
                val result = Intent()
                val resultBundle = Bundle()
                @Suppress("UNCHECKED_CAST")
                resultBundle.putParcelableArrayList("ARG_APPLY_FILTERS", filters as ArrayList<LibraryFilter>)
                result.putExtras(resultBundle)
                setResult(Activity.RESULT_OK, result)
            } else {
                setResult(Activity.RESULT_OK)
            }
            finish()
        }
    }

    override fun onModulesLoaded(sections: MutableList<DiscoverModule>) {
        val module = Module().apply {
            type = "client_library_available_soon_carousel"
            documents = throttledDocs
            auxData = mapOf(
                "show_throttled" to "false",
                "save_icon_confirm_unsave" to "true"
            )
        }
        // Throws unless create returns a module for this carousel type.
        val viewModel = DiscoverModule.create(FragmentModules.createModules(this, null), module)!!
        // Index 0 places the local carousel above every module loaded from the endpoint.
        sections.add(/*index=*/0, viewModel)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        requireArguments().apply {
            putSerializable("endpoint", ApiRequest.HomeV2Request.createWithParam(PageType.CONTENT_TYPE.value, "audiobook"))
            putString("page_title", getString(AppResourceIds.availableSoonTitle))
            // Converted to an IntArray for the varargs database query.
            throttledDocIds = getIntegerArrayList("documents")!!.toIntArray()
        }
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        contentStateView.setOnButtonClickListener { onDownloadedFilterClick(it) }
    }

    /**
     * The offline state's button goes through the same result path with the DOWNLOADED filter, so
     * the caller gets that filter and this screen closes.
     */
    private fun onDownloadedFilterClick(v: View) {
        onItemsChanged(arrayListOf(LibraryFilter.DOWNLOADED))
    }

    companion object {

        /**
         * Passes arguments for fragment creation.
         *
         * @param throttledDocuments array list of available documents.
         * @return fragment with all the fields set.
         */
        fun newInstance(throttledDocuments: ArrayList<Int>): AvailableSoonFragment {
            val fragment = AvailableSoonFragment()

            val args = Bundle()
            args.putIntegerArrayList("documents", throttledDocuments)
            // The content type's subtitle "audiobook" matches the parameter of the endpoint set in
            // onCreate.
            val contentType = ContentType()
            contentType.name = PageType.CONTENT_TYPE.value
            contentType.subtitle = "audiobook"
            args.putParcelable("content_type", contentType)

            fragment.arguments = args
            return fragment
        }
    }
}
