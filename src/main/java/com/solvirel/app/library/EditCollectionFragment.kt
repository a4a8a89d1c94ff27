/*
 * Lets the user edit a collection's title, description and privacy flag; launch passes the
 * collection as a parcelable argument, and onCreate reads it back. onViewCreated fills the form
 * from that collection and wires up title checks and a live character count. The save button hands
 * the form values to DatabaseWorker, whose task writes them onto the collection, merges them into
 * the stored copy if one exists, and starts a sync. It then posts back to the main thread to close
 * the screen and post an update event.
 */
package com.solvirel.app.library

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.collections.CollectionRepository
import app.collections.CollectionService
import app.database.DatabaseWorker
import app.databinding.SettingsFormBinding
import app.di3.ServiceLocator
import javax.inject.Inject
import app.resources.AppResourceIds
import app.sync.ChangeEvent
import app.util3.DateFormatUtils
import app.util3.MainThreadHandler
import com.solvirel.api.models.legacy.CollectionLegacy
import com.solvirel.app.ui.GlobalNavActivity
import com.solvirel.app.util.SingleFragmentActivity
import org.greenrobot.eventbus.EventBus

class EditCollectionFragment : Fragment() {

    companion object {
        /**
         * The argument key "collection" must match the key that onCreate reads.
         */
        fun launch(activity: Activity, collection: CollectionLegacy) {
            SingleFragmentActivity.Builder.forClass(EditCollectionFragment::class.java)
                .addArguments(Bundle().apply { putParcelable("collection", collection) })
                .start(activity)
        }
    }

    @Inject
    lateinit var collectionDataBridge: CollectionRepository

    private lateinit var binding: SettingsFormBinding
    private lateinit var collection: CollectionLegacy

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to run here, before any method touches collectionDataBridge.
        ServiceLocator.get().inject(this)
        // The !! throws if the fragment is started without a "collection" argument, so launch is
        // the expected way in.
        collection = requireArguments().getParcelable("collection")!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SettingsFormBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? GlobalNavActivity)?.setTitle(getString(AppResourceIds.edit_collection_title))
        binding.textField.let { input ->
            input.setText(collection.title)
            input.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(text: Editable) {
                    // The regex must match the whole text, so an empty or all-whitespace title
                    // such as "  " disables save and shows the error, while "a " enables it.
                    if (Regex("\\s*").matches(text)) {
                        binding.saveButton.isEnabled = false
                        input.error = getString(AppResourceIds.collection_title_empty_error)
                    } else {
                        binding.saveButton.isEnabled = true
                    }
                }
            })
        }
        binding.labelView.let { label ->
            val count: Int = collection.description?.length ?: 0
            val limit = 200
            // The count starts from the stored description (0 when it is null); the limit of 200
            // is shown in the label, and the listener below repeats the same literal.
            val template = label.resources.getString(AppResourceIds.character_count_format, count, limit)
            label.text = template
        }
        binding.editText.let { editText ->
            editText.setText(collection.description)
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(text: Editable) {
                    // Recomputed after every edit, so the 15th typed character shows 15 against
                    // 200.
                    binding.labelView.text = editText.resources.getString(AppResourceIds.character_count_format, text.length, 200)
                }
            })
        }
        binding.toggle.isChecked = collection.isPrivate
        binding.saveButton.let { save ->
            save.isEnabled = collection.title.isNotBlank()
            save.setOnClickListener { onSaveClicked(it) }
        }
    }

    private fun saveCollection(name: String, description: String, isPrivate: Boolean) {
        // The edits run on the worker thread because applyCollectionEdits reads and writes through
        // the repository.
        DatabaseWorker.post {
            applyCollectionEdits(name, description, isPrivate)
        }
    }

    /**
     * Copies the form values onto the in-memory collection, with the boolean mapped to "private"
     * or "public" and updatedAt in seconds. If the repository holds a copy for the same serverId,
     * every edited field is copied onto it, it is re-inserted, and it replaces the reference. If
     * no copy is found, only the in-memory object is synced.
     */
    private fun applyCollectionEdits(name: String, description: String, isPrivate: Boolean) {
        collection.title = name
        collection.description = description
        collection.privacy = if (isPrivate) "private" else "public"
        collection.updatedAt = DateFormatUtils.currentTimeSeconds().toLong()
        collectionDataBridge.getCollection2(collection.serverId)?.let { updatedCollection ->
            updatedCollection.also { updated ->
                updated.serverId = collection.serverId
                updated.title = collection.title
                updated.description = collection.description
                updated.privacy = collection.privacy
                updated.documentCount = collection.documentCount
                updated.docIds = collection.docIds
                updated.createdAt = collection.createdAt
                updated.updatedAt = collection.updatedAt
            }
            collectionDataBridge.insertCollection(updatedCollection)
            // From here on, the sync and the update event use the stored instance.
            collection = updatedCollection
        }
        CollectionService.syncCollection(collection)
        // notifySaveFinished touches the activity, so it is posted back to the main thread.
        MainThreadHandler.post {
            notifySaveFinished()
        }
    }

    private fun notifySaveFinished() {
        // If the fragment has lost its activity by the time the save finishes, the screen is not
        // closed and no event is posted.
        activity?.let { activity ->
            activity.onBackPressed()
            EventBus.getDefault().post(ChangeEvent(collection.serverId, ChangeEvent.ChangeKind.UPDATE))
        }
    }

    private fun onSaveClicked(button: View) {
        // The values are read at click time, so they reflect the latest edits.
        val title = binding.textField.text.toString()
        val description = binding.editText.text.toString()
        saveCollection(title, description, binding.toggle.isChecked)
    }

}
