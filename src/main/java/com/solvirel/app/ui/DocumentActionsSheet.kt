package com.solvirel.app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.documentactions.SaveToLibraryAction
import app.documentactions.ShareDocumentAction
import app.extensions.getDocumentFromBundle
import app.menu.MenuItemView
import app.menu.contract.MenuContract
import app.menu.contract.MenuItem2
import app.menu.contract.MenuView
import app.menu.contract.ToggleView
import app.reader.menu.ReaderMenuAdapter
import app.resid.DrawableIds
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import document.model.Document2

/**
 * Bottom sheet listing one document's actions (read, save to library, share) as menu rows, the
 * way the player's menu hosts the document actions. The document, the shown actions and the
 * source travel in the fragment's arguments, so the sheet survives recreation.
 */
class DocumentActionsSheet : BottomSheetDialogFragment(), MenuView, MenuContract {

    private lateinit var items: List<MenuItem2>
    private lateinit var menuAdapter: ReaderMenuAdapter

    /**
     * Builds the rows once per sheet instance, from the arguments alone, so a sheet recreated by
     * the fragment manager gets the same rows.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws when no arguments are set, so the sheet is only usable when
        // created through Builder.show.
        val args = requireArguments()
        // May be null; with no document the read row is left out, while the library and share rows
        // are still built.
        val document = args.getDocumentFromBundle()
        // The read row needs both a document and SHOW_READ, which defaults to true when absent;
        // listOfNotNull drops it otherwise, and the filter then keeps only the items whose
        // isVisible is true.
        items = listOfNotNull(
            document?.takeIf { args.getBoolean(SHOW_READ, true) }?.let { ReadAction(it, args.getString(SOURCE)) },
            SaveToLibraryAction(args.getBoolean(SHOW_LIBRARY, true), SavedToggleFactory()),
            ShareDocumentAction(true, args)
        ).filter { it.isVisible() }
        // Runs on the filtered list only, so a row that is not shown is given no state.
        items.forEach { it.setSavedState(args) }
        // The sheet is passed twice: as the view the adapter draws into and as the contract it
        // reads rows from through size and getItem.
        menuAdapter = ReaderMenuAdapter(this, this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The rows cast their parent's context to the activity, so the list is made on it.
        return RecyclerView(requireActivity()).apply {
            layoutManager = LinearLayoutManager(requireActivity())
            adapter = menuAdapter
        }
    }

    /**
     * False while there is no dialog, either before it is created or after it is gone.
     */
    override fun isOpen(): Boolean = dialog?.isShowing == true

    /**
     * Does nothing when there is no dialog yet.
     */
    override fun open() {
        dialog?.show()
    }

    override fun close() {
        // Dismisses even after the activity has saved its state, at the cost of that dismissal not
        // being kept.
        dismissAllowingStateLoss()
    }

    /**
     * items is set in onCreate; reading size or rows before then throws
     * UninitializedPropertyAccessException.
     */
    override val size: Int get() = items.size

    override fun getItem(i: Int): MenuItem2 = items[i]

    override fun itemIterator(): Iterator<MenuItem2> = items.iterator()

    override fun getAdapter(): ListAdapter<*, *> = menuAdapter

    /**
     * Each call makes a fresh row view.
     */
    override fun getItemFactory(): () -> MenuItemView = { MenuItemView() }

    /** Opens the document, with the sheet's source as the referrer. */
    private class ReadAction(private val document: Document2, private val source: String?) : MenuItem2 {
        /**
         * Set only in bind, so performSelected before bind throws.
         */
        override lateinit var view: ToggleView

        override fun bind(view: ToggleView, headerCount: Int, position: Int) {
            this.view = view
            view.setTitle(view.getItemView().context.getString(R.string.read))
            view.setIconRes(DrawableIds.bookIcon)
        }

        override fun performSelected() {
            // With no activity behind the row, the tap opens nothing.
            val activity = view.getActivity() ?: return
            // A null source is passed through as the referrer.
            DocumentLauncher.Builder.create(activity).setDocumentFromItem(document).setReferrer(source).open()
        }
    }

    /**
     * The constructor is private, so from is the only way to get a builder.
     */
    class Builder private constructor(private val activity: FragmentActivity) {
        private var document: Document2? = null
        private var showRead = true
        private var showLibrary = true
        private var source: String? = null

        fun setDocument(document: Document2): Builder = apply { this.document = document }

        fun hideReadAction(): Builder = apply { showRead = false }

        fun hideLibraryAction(): Builder = apply { showLibrary = false }

        fun setSource(source: String): Builder = apply { this.source = source }

        /**
         * Each call creates and shows a new sheet; a builder with no document stores null, and the
         * sheet then shows no read row.
         */
        fun show() {
            val sheet = DocumentActionsSheet()
            sheet.arguments = Bundle().apply {
                putParcelable(DOCUMENT_PARCEL, document)
                putBoolean(SHOW_READ, showRead)
                putBoolean(SHOW_LIBRARY, showLibrary)
                putString(SOURCE, source)
            }
            sheet.show(activity.supportFragmentManager, TAG)
        }

        companion object {
            @JvmStatic
            fun from(activity: FragmentActivity): Builder = Builder(activity)
        }
    }

    companion object {
        /**
         * The keys that Builder.show writes into the arguments and onCreate reads back.
         */
        private const val TAG = "DocumentActionsSheet"
        private const val DOCUMENT_PARCEL = "SOLVIREL_DOCUMENT_PARCEL"
        private const val SHOW_READ = "show_read"
        private const val SHOW_LIBRARY = "show_library"
        private const val SOURCE = "source"
    }
}
