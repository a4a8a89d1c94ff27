/*
 * Fragment listing a user's documents page by page. Each buildCaseArgs call reads user_id and
 * content_key from the arguments and takes its page number from nextRequestId, so the first load
 * asks for page 1 and each startLoading asks for the next page. startLoading first shows a spinner
 * item, and updateItemList strips client spinners from the list held so far before merging each
 * new list into it.
 */
package app.browse

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.content.ContentPositions
import app.di3.ServiceLocator
import app.model.ClientSpinnerListType
import app.model.ItemList
import app.model.PageName
import app.model.ReferrerSource
import app.subscription.mergeList
import app.subscription.removeClientSpinners
import com.solvirel.domain.entities.ObdeVioModuleEntity.HeaderType.UserDocumentsType
import kotlinx.coroutines.launch

class UserDocumentListFragment(arguments: Bundle) : ArgumentsFragment(arguments) {
    companion object {}
    lateinit var ixveTraUserDocumentList : ContentPositions
    /**
     * Incremented on every build, so no page number is reused within one fragment.
     */
    private var nextRequestId = 1
    override val moduleContext = object: BaseArgs(arguments) {
        private var referrer = ReferrerSource.REFERRER_CONTRIBUTOR_DOCUMENT_LIST
        override val settings = PageName.user_document_list
        override val state: ReferrerSource get() {
            return referrer
        }
    }
    val loader by lazy {
        ContentLoader(ixveTraUserDocumentList, this@UserDocumentListFragment.arguments.buildCaseArgs())
    }
    override val contentLoader get() = loader
    init {
        ServiceLocator.get().inject(this)
    }
    override var itemList: ItemList? = null
    override fun updateItemList(item: ItemList) {
        val merged = itemList.removeClientSpinners().mergeList(item)!!
        itemList = merged
        super.updateItemList(merged)
    }

    private fun Bundle.readUserId(): Int {
        // -1 is treated as absent, so a stored user id of -1 also throws.
        return getInt("user_id", -1).takeIf {
            it != -1
        } ?: throw IllegalStateException("no user id")
    }

    private fun Bundle.readContentKey(): String {
        return getString("content_key") ?:
        throw IllegalStateException("no content key")
    }

    private fun Bundle.buildCaseArgs(): ContentPositions.ContentPosition {
        return ContentPositions.ContentPosition(
            userId = readUserId(),
            contentKey = UserDocumentsType.ContentKey
                    .fromValue(readContentKey()),
            pageNumber = nextRequestId++
        )
    }

    fun startLoading() {
        // Show the loading spinner, then fetch the list again
        updateItemList(ClientSpinnerListType.INSTANCE)
        // Runs in the fragment's lifecycle scope, so the reload is cancelled when the fragment is
        // destroyed.
        lifecycleScope.launch {
            loader.reload(arguments.buildCaseArgs())
        }
    }
}
