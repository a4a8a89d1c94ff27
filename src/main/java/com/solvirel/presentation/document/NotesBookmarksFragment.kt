/*
 * Shows a document's annotations as a themed list with a sort header row, swipe-to-delete
 * annotation rows and an empty state. On view creation the fragment builds AnnotationAdapter and
 * observes four NotesViewModel streams. title sets the toolbar, notes replaces the adapter list
 * through a DiffUtil pass, selectedSort picks a ReaderColors theme and restyles dividers and the
 * empty state, and sortOptions feeds the header's popup menu. Rows read the shared theme field
 * when they are bound, so they use the colours from the latest selectedSort. Taps, swipes and menu
 * choices go back to the view model, and both back press and toolbar navigation end in closeNotes.
 */
package com.solvirel.presentation.document

import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.PopupMenu
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.model.AnnotationType2 as AnnotationType
import app.ui.model.LegacyListAnnotation
import com.google.android.material.behavior.SwipeDismissBehavior
import databinding.AnnotationItemBinding
import databinding.NotesBookmarksBinding
import databinding.SortHeaderBinding
import app.carousel.widgets.DividerDecoration
import app.resid.ColorUtils
import app.resid.DrawableIds
import app.di3.ServiceLocator
import app.fragments.addBackPressedCallback
import app.fragments.popBackStack
import app.notes.AnnotationType as DocumentType
import app.notes.NotesViewModel
import res.R
import app.reader.theme.asResourceColor
import app.reader.theme.toColorStateList
import app.reader.theme.ReaderColors
import app.reader.theme.ReaderTheme
import app.reader.theme.ReaderTheme.ReaderOption.ReaderOptionType
import app.reader.theme.ThemeManager
import app.reader.theme.applyToView
import app.reader.theme.applyToButton
import app.reader.theme.applyToImageView
import app.reader.theme.applyToTextView
import app.util3.DateFormatUtils
import app.view.util.hide
import app.view.util.show
import javax.inject.Inject

/**
 * Acts as the Delegate of every DividerDecoration it creates, answering through the three
 * overrides at the end of the class.
 */
class NotesBookmarksFragment : Fragment(R.layout.notes_bookmarks), DividerDecoration.Delegate {

    private val viewModel: NotesViewModel by viewModels()

    /**
     * Set in onCreateView and cleared in closeNotes. Later accesses use safe calls, so observer
     * callbacks that arrive after closing skip their view updates.
     */
    private var binding: NotesBookmarksBinding? = null

    /**
     * Kept so that each selectedSort emission can remove the previous decoration before it adds a
     * new one.
     */
    private var dividerDecoration: DividerDecoration? = null

    lateinit var recyclerView: RecyclerView

    lateinit var adapter: AnnotationAdapter

    /**
     * Setting true swaps the empty-state bookmark text and title for the highlight strings, and
     * setting false leaves them as they are. The notes observer also passes this flag to
     * applyVisibility.
     */
    var showBookmarksOnly = false
        set(value) {
            field = value

            if (value) {
                binding?.emptyState?.emptyBookmarkText?.text = resources.getString(R.string.no_highlights)
                binding?.emptyState?.emptyTitle?.text = resources.getString(R.string.no_highlights_subheader)
            }
        }

    private fun hideEmptyState() = binding?.emptyState?.root?.hide()

    /**
     * Always shows the empty-state root. In bookmarks-only mode the highlight and note sections
     * are hidden, which leaves the bookmark section.
     */
    private fun applyVisibility(showBookmarksOnly: Boolean) {
        binding?.emptyState?.root?.show()

        if (showBookmarksOnly) {
            binding?.emptyState?.emptyHighlightSection?.hide()
            binding?.emptyState?.emptyNoteSection?.hide()
        } else {
            binding?.emptyState?.emptyHighlightSection?.show()
            binding?.emptyState?.emptyNoteSection?.show()
        }
    }

    /**
     * Enabled from construction and registered in onViewCreated, so back presses reach closeNotes
     * until it is removed.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            closeNotes()
        }
    }

    /**
     * Removing the callback first stops it from catching later back presses. The binding is
     * cleared after the pop, and any observer that still fires then finds null and does nothing.
     */
    fun closeNotes() {
        backCallback.remove()
        popBackStack()
        binding = null
    }

    @Inject
    lateinit var themeManager: ThemeManager

    @Inject
    lateinit var theme: ReaderColors

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Injection must run before the observers read themeManager or theme, because reading a
        // lateinit property before assignment throws.
        ServiceLocator.get().inject(this)

        binding = NotesBookmarksBinding.inflate(inflater, container, false)

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts with empty lists. The notes and sortOptions observers fill them later.
        adapter = AnnotationAdapter(emptyList(), emptyList())
        this.recyclerView = binding!!.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter

        binding?.toolbar?.setOnNavigationIconClickListener { closeNotes() }

        addBackPressedCallback(backCallback)

        viewModel.title.observe(viewLifecycleOwner) { title ->
            binding?.toolbar?.title = title
        }

        viewModel.notes.observe(viewLifecycleOwner) { newAnnotations ->
            if (newAnnotations.size <= 1) {
                applyVisibility(showBookmarksOnly)
                adapter.annotations = emptyList()
                adapter.notifyDataSetChanged()
            } else {
                hideEmptyState()
                // The old list is captured before replacement so DiffUtil can compare it with the
                // new one. The new list has to be in place before dispatch, because the
                // notifications rebind rows from adapter.annotations.
                val oldList = adapter.annotations
                adapter.annotations = newAnnotations

                val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                    override fun getOldListSize() = oldList.size
                    override fun getNewListSize() = newAnnotations.size
                    // Rows are matched by id and compared with equals. An annotation with the same
                    // id but changed fields therefore produces a change notification rather than a
                    // remove and an insert.
                    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                        oldList[oldItemPosition].id == newAnnotations[newItemPosition].id
                    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                        oldList[oldItemPosition] == newAnnotations[newItemPosition]
                })
                diffResult.dispatchUpdatesTo(adapter)
                recyclerView.adapter = adapter
            }
        }

        viewModel.selectedSort.observe(viewLifecycleOwner) { filter ->
            val themeOption = when (filter.type) {
                DocumentType.ARTICLE -> ReaderOptionType.ARTICLE
                DocumentType.PDF -> ReaderOptionType.PDF
                DocumentType.EPUB -> ReaderOptionType.EPUB
                DocumentType.AUDIO -> ReaderOptionType.AUDIO
                DocumentType.OTHER -> ReaderOptionType.OTHER
            }

            // Only the AUDIO option changes the flag, and only to true.
            if (themeOption == ReaderOptionType.AUDIO) showBookmarksOnly = true

            // The theme comes from the option type plus the filter's filterAudioOnly and isSong
            // flags. It replaces the injected value, and every later row bind reads it.
            theme = themeManager
                .themeFor(ReaderTheme.ReaderOption(themeOption, filter.filterAudioOnly, filter.isSong))
                .theme

            // The divider drawable is tinted with the toolbar colour. Removing the old decoration
            // first keeps repeated emissions from stacking dividers.
            val drawable = AppCompatResources.getDrawable(requireActivity(), DrawableIds.divider)
            dividerDecoration?.let { binding?.recyclerView?.removeItemDecoration(it) }
            val decoration = DividerDecoration(
                ColorUtils.tint(drawable, theme.toolbarColor.asResourceColor().color),
                this
            )
            binding?.recyclerView?.addItemDecoration(decoration)
            dividerDecoration = decoration

            binding?.toolbar?.theme = theme

            binding?.contentLayout?.applyToView(theme.background)

            // All empty-state texts use the hint colour, and the icons below use the focus colour.
            val textColor = theme.hintColor.asResourceColor()
            binding?.emptyState?.let { emptyState ->
                emptyState.emptyTitle.applyToTextView(textColor)
                emptyState.emptyHighlightText.applyToTextView(textColor)
                emptyState.emptyBookmarkText.applyToTextView(textColor)
                emptyState.emptyNoteText.applyToTextView(textColor)
            }

            val iconColor = theme.focusColor.asResourceColor()
            binding?.emptyState?.let { emptyState ->
                emptyState.emptyHighlightIcon.applyToImageView(iconColor)
                emptyState.emptyBookmarkIcon.applyToImageView(iconColor)
                emptyState.emptyNoteIcon.applyToImageView(iconColor)
            }
        }

        // The menu list is replaced and position 0 is rebound. The popup reads filterMenu when it
        // is clicked, so the next popup lists the new options.
        viewModel.sortOptions.observe(viewLifecycleOwner) { filterMenu ->
            adapter.filterMenu = filterMenu
            adapter.notifyItemChanged(0)
        }
    }

    inner class AnnotationAdapter(
        var annotations: List<LegacyListAnnotation>,
        var filterMenu: List<String>
    ) : RecyclerView.Adapter<AnnotationAdapter.AnnotationViewHolder>() {
        /**
         * View type codes returned by getItemViewType and checked in onCreateViewHolder.
         */
        private val filterViewType = 1
        private val itemViewType = 2
        /**
         * Highlight and bookmark previews show up to three lines, and note previews show one.
         */
        private val highlightMaxLines = 3
        private val noteMaxLines = 1

        override fun getItemCount() = annotations.size

        override fun getItemViewType(position: Int): Int {
            // A position outside the list falls back to the item type. Only FILTER_INDICATOR
            // entries get the sort header layout.
            val item = annotations.getOrNull(position)
            return if (item?.type == AnnotationType.FILTER_INDICATOR) filterViewType else itemViewType
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnnotationViewHolder {
            // Type 1 inflates the sort header, and any other value inflates an annotation row.
            return if (viewType == filterViewType) {
                val binding = SortHeaderBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )

                SortHeaderViewHolder(binding)
            } else {
                val binding = AnnotationItemBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )

                AnnotationItemViewHolder(binding)
            }
        }

        override fun onBindViewHolder(holder: AnnotationViewHolder, position: Int) {
            // Each holder looks up annotations[position] itself, so the list must already hold the
            // new data when a bind runs.
            holder.bind(position)
        }

        abstract inner class AnnotationViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            abstract fun bind(position: Int)
        }

        inner class AnnotationItemViewHolder(private val binding: AnnotationItemBinding) :
            AnnotationViewHolder(binding.root) {

            override fun bind(position: Int) {
                // Holders are reused, so every optional view is hidden first and shown again only
                // when its field is non-null. Without this step, a row could keep the note or time
                // of an earlier item.
                val item = annotations[position]
                binding.annotationPreviewText.hide()
                binding.annotationNoteText.hide()
                binding.annotationLocationText.hide()
                binding.pipeText.hide()
                binding.annotationCreationTimeText.hide()

                binding.root.backgroundTintList = theme.cardColor.asResourceColor().toColorStateList().colorStateList

                // Shows the enum constant's name exactly as declared, for example HIGHLIGHT.
                binding.annotationTypeHeader.text = item.type.name

                item.pageNum?.let {
                    binding.annotationLocationText.text = it
                    binding.annotationLocationText.show()
                }

                // The timestamp is turned into a Long and formatted relative to the current time.
                // The pipe separator appears only when a time is shown.
                item.createdAtMillis?.let {
                    binding.annotationCreationTimeText.text =
                        DateFormatUtils.formatTimeAgo(resources, it.toLong(), System.currentTimeMillis())

                    binding.annotationCreationTimeText.show()
                    binding.pipeText.show()

                    binding.pipeText.applyToTextView(
                        theme.hintColor.asResourceColor()
                    )
                }

                binding.annotationTypeHeader.applyToTextView(theme.hintColor.asResourceColor(), null)
                binding.annotationLocationText.applyToTextView(theme.hintColor.asResourceColor(), null)
                binding.annotationCreationTimeText.applyToTextView(theme.hintColor.asResourceColor(), null)

                item.previewText?.let {
                    binding.annotationPreviewText.show()
                    binding.annotationPreviewText.text = it

                    // Bookmark and note previews set a transparent background explicitly, while
                    // the highlight branch passes pressedColor as the second argument. Other types
                    // keep the text with no extra styling.
                    when (item.type) {
                        AnnotationType.HIGHLIGHT -> {
                            binding.annotationPreviewText.applyToTextView(
                                theme.outlineColor.asResourceColor(),
                                theme.pressedColor
                            )
                            binding.annotationPreviewText.maxLines = highlightMaxLines
                        }
                        AnnotationType.BOOKMARK -> {
                            binding.annotationPreviewText.applyToTextView(
                                theme.hintColor.asResourceColor(),
                                null
                            )
                            binding.annotationPreviewText.setBackgroundColor(ContextCompat.getColor(requireContext(), android.R.color.transparent))
                            binding.annotationPreviewText.maxLines = highlightMaxLines
                        }
                        AnnotationType.NOTE -> {
                            binding.annotationPreviewText.applyToTextView(
                                theme.iconColor.asResourceColor(),
                                null
                            )
                            binding.annotationPreviewText.setBackgroundColor(ContextCompat.getColor(requireContext(), android.R.color.transparent))
                            binding.annotationPreviewText.maxLines = noteMaxLines
                        }
                        else -> {}
                    }
                }

                item.note?.let {
                    binding.annotationNoteText.show()
                    binding.annotationNoteText.text = it
                    binding.annotationNoteText.applyToTextView(
                        theme.hintColor.asResourceColor()
                    )
                }

                // A tap navigates only when the item has an id, and it passes the type along.
                binding.swipeableContent.setOnClickListener {
                    item.id?.let { viewModel.navigateToAnnotation(it, item.type) }
                }

                // Swiping the row away deletes the annotation
                val swipe = SwipeDismissBehavior<View>()
                // Lets the row be dismissed in either horizontal direction.
                swipe.setSwipeDirection(SwipeDismissBehavior.SWIPE_DIRECTION_ANY)

                // The listener captures the item from this bind. When its id is null, dismissing
                // makes no delete call.
                swipe.setListener(object : SwipeDismissBehavior.OnDismissListener {
                    override fun onDismiss(view: View) {
                        item.id?.let { viewModel.deleteAnnotation(it, item.type) }
                    }

                    override fun onDragStateChanged(state: Int) {}
                })

                // The cast needs swipeableContent to sit in a CoordinatorLayout. Each bind
                // installs a new behavior, which replaces the one left by the previous item.
                val coordinatorLayout =
                    binding.swipeableContent.layoutParams as CoordinatorLayout.LayoutParams

                coordinatorLayout.behavior = swipe
            }
        }

        inner class SortHeaderViewHolder(private val binding: SortHeaderBinding) :
            AnnotationViewHolder(binding.root) {

            override fun bind(position: Int) {
                val item = annotations[position]
                // The header's label is the entry's previewText.
                binding.sortViewButton.text = item.previewText

                // The popup is built on each click from the current filterMenu, and each entry
                // uses its index as both id and order. For example, picking the second entry calls
                // sortBy(1).
                val listener = View.OnClickListener { clickedView ->
                    val popup = PopupMenu(ContextThemeWrapper(context, theme.colorCount), binding.root)
                    filterMenu.forEachIndexed { index, s ->
                        popup.menu.add(0, index, index, s)
                    }

                    popup.setOnMenuItemClickListener { menuItem ->
                        viewModel.sortBy(menuItem.itemId)
                        false
                    }

                    popup.show()
                }

                // The button and the icon open the same popup.
                binding.sortViewButton.setOnClickListener(listener)
                binding.sortViewIcon.setOnClickListener(listener)

                binding.sortViewIcon.applyToImageView(theme.sortColor.asResourceColor(), null)
                binding.sortViewButton.applyToTextView(theme.progressColor.asResourceColor(), null)
            }
        }
    }

    // Every row gets a divider, without header offsets or titles
    override fun isSectionHeader(rv: RecyclerView?, pos: Int) = true

    override fun getSectionHeaderOffset(rv: RecyclerView?, pos: Int) = 0

    override fun getSectionTitleCount(rv: RecyclerView?, pos: Int) = 0

}
