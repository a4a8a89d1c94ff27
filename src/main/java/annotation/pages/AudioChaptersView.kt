/*
 * Hosts the audiobook chapter list and wires a RecyclerView adapter to an injected ChapterListView
 * presenter. onCreate injects, attaches itself and the document to the presenter and logs the
 * table-of-contents view. onResume and onPause then start and stop the presenter's event handling.
 * Each row's view holder implements ChapterListener, so the presenter pushes text and status into
 * it, and a row tap is handed back to the presenter. The host callbacks show an offline toast or
 * an unlock dialog whose two actions either skip forward and close the list or start the unlock
 * flow.
 */
package annotation.pages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.di3.ServiceLocator
import app.injection2.Log
import app.reader.theme.asResourceColor
import app.reader.theme.applyToView
import app.resources.AppResourceIds
import app.resources.LayoutResourceIds
import app.resources.ResourceIds
import app.resources.StyleResourceIds
import app.util3.DocUtils
import com.solvirel.app.ui.Toaster
import javax.inject.Inject

/**
 * Fragment listing the chapters of an audiobook.
 */
class AudioChaptersView : AnnotationsListFragment(), ChapterHost {
    /**
     * Exposes the adapter so the presenter can call notifyItemChanged on individual rows.
     */
    override val layoutManager: RecyclerView.Adapter<*>
        get() = adapter

    /**
     * The presenter calls this when it refuses a tap while offline; it shows a long toast with the
     * offline message if the fragment still has an activity.
     */
    override fun stopRefreshing() {
        activity?.getString(AppResourceIds.chaptersOfflineMessage)?.let { string ->
            Toaster.toastAndLog(string, Toast.LENGTH_LONG)
        }
    }

    override fun getHostActivity(): FragmentActivity? = activity

    /**
     * The dialog's first callback skips forward and closes the list, and the second starts the
     * unlock flow; nothing is shown once the activity is gone.
     */
    override fun onBackPressedHandled() {
        activity?.let { activity ->
            DocUtils.showUnlockDialog(activity, document,
                    StyleResourceIds.unlockDialog, { startPlaybackAndPopBack(this, activity) }, { unlockFromDialog(this) }, null)
        }
    }

    /**
     * Returns the chapters-empty text id that the presenter holds in selectedIndex.
     */
    override fun getEmptyStateTextRes(): Int = presenter.selectedIndex

    override fun getFormatType(): String = throw AbstractMethodError()

    override fun createRefreshListener(): SwipeRefreshLayout.OnRefreshListener? = null

    override fun initializeState() {}

    override fun createAdapter(): AnnotationsAdapter {
        return ChapterAdapter()
    }

    @Inject
    lateinit var presenter: ChapterListView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ServiceLocator.get().inject(this@AudioChaptersView)

        // attachView must come before setHeaderTitle, which reads the document that attachView
        // stores.
        presenter.attachView(this@AudioChaptersView, document)
        presenter.setHeaderTitle(source)
    }

    override fun onPause() {
        super.onPause()
        // Paired with showEmptyState in onResume, so the presenter stays registered on the event
        // bus only while the fragment is resumed.
        presenter.clearChapters()
    }

    override fun onResume() {
        super.onResume()
        presenter.showEmptyState()
    }

    inner class ChapterAdapter : AnnotationsAdapter(annotations) {

        /**
         * The row count comes directly from the presenter's chapter list, and every row uses view
         * type 0.
         */
        override fun getItemCount(): Int = presenter.chapterCount

        override fun getItemViewType(position: Int): Int = 0

        override fun bindItem(viewHolder: BaseViewHolder, position: Int) {
            (viewHolder as ChapterViewHolder).bindPosition(position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnnotationItemViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(LayoutResourceIds.audioChapterItem, parent, false)
            return ChapterViewHolder(view)
        }
    }

    inner class ChapterViewHolder(itemView: View) : AnnotationItemViewHolder(itemView), ChapterListener {
        private val titleView: TextView = itemView.findViewById(ResourceIds.chapterTitle)
        private val durationView: TextView = itemView.findViewById(ResourceIds.chapterDuration)

        private var title = ""
        private var durationText = ""
        private var contentDescription = ""
        private var style = ChapterListener.ChapterStatus.SELECTABLE

        override fun showChapterTitle(titleAndDescription: String) {
            contentDescription = titleAndDescription
            itemView.contentDescription = titleAndDescription
        }

        override fun setChapterStatus(style: ChapterListener.ChapterStatus) {
            this.style = style
            // CURRENT tints the title and duration with the highlight colour, SELECTABLE uses the
            // normal text colour, and any other status hides the duration and greys the title.
            when(style) {
                ChapterListener.ChapterStatus.CURRENT -> {
                    durationView.visibility = View.VISIBLE
                    durationView.setTextColor(theme.highlightColor.asResourceColor().color)
                    titleView.setTextColor(theme.highlightColor.asResourceColor().color)
                }
                ChapterListener.ChapterStatus.SELECTABLE -> {
                    durationView.visibility = View.VISIBLE
                    durationView.applyToView(theme.textColor.asResourceColor())
                    titleView.applyToView(theme.textColor.asResourceColor())
                }
                else -> {
                    durationView.visibility = View.GONE
                    titleView.applyToView(theme.disabledTextColor.asResourceColor())
                }
            }
        }

        override fun showError(duration: String) {
            durationText = duration
            durationView.text = duration
        }

        override fun setChapterSubtitle(subtitle: String) {
            title = subtitle
            titleView.text = subtitle
        }

        /**
         * The presenter fills this holder through its ChapterListener methods.
         */
        public override fun bindPosition(position: Int) {
            presenter.bindChapter(
                    chapterIndex = position,
                    itemView = this
            )

            // The click reads bindingAdapterPosition when the tap happens, so a row that has moved
            // since binding reports its current position.
            itemView.setOnClickListener { clickedView: View ->
                presenter.setChapterSelectable(
                        chapterIndex = bindingAdapterPosition,
                        isAdded = this@AudioChaptersView.isAdded
                )
            }
        }
    }

    companion object {
        private const val TAG = "AudioChaptersView"

        fun create(builder: AnnotationsListFragment.ArgumentsBuilder): AudioChaptersView {
            // A missing annotations or theme value is logged before the fragment is built.
            if (builder.annotations == null || builder.theme == null) {
                Log.fatalWithTag(TAG, "You must set document and theme")
            }

            val fragment = AudioChaptersView()
            val arguments = AnnotationsListFragment.createArguments(builder)
            // The builder's scroll position is stored under SELECTED_CHAPTER alongside the base
            // arguments.
            arguments.putInt("SELECTED_CHAPTER", builder.scrollPosition)
            fragment.arguments = arguments

            return fragment
        }

        private fun startPlaybackAndPopBack(audioChaptersView: AudioChaptersView, activity: FragmentActivity) {
            // Does nothing once the fragment is detached; otherwise it skips forward through the
            // presenter and pops the back stack.
            if (audioChaptersView.isAdded) {
                audioChaptersView.presenter.hideProgress()
                activity.supportFragmentManager.popBackStack()
            }
        }

        private fun unlockFromDialog(audioChaptersView: AudioChaptersView) {
            // Starts the presenter's unlock flow, which asks for confirmation and reloads.
            audioChaptersView.presenter.showRetry()
        }
    }
}
