/*
 * Shows a book's chapter list in a themed toolbar screen, lets the reader jump to a chapter and
 * then leaves the screen. The view model feeds three streams. Chapters fill the adapter's list.
 * Navigation picks the reader colors, builds the list and styles the toolbar and background. Page
 * starts only trigger a redraw, since each row reads that value while binding. Back press, the
 * toolbar's navigation icon and a row tap all leave through closeToc.
 */
package com.solvirel.presentation.document

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import resources.DrawableResources
import app.databinding.FrameTextBinding
import databinding.ReaderToolbarBinding
import app.resid.DrawableIds
import design.tint
import app.di3.ServiceLocator
import app.fragments.addBackPressedCallback
import app.fragments.popBackStack
import javax.inject.Inject
import app.reader.theme.ReaderColors
import app.reader.theme.ReaderTheme
import app.reader.theme.ReaderTheme.ReaderOption.ReaderOptionType
import app.reader.theme.ThemeManager
import app.reader.theme.applyToTextView
import app.reader.theme.applyToView
import app.reader.theme.asResourceColor
import app.reader.theme.toBackgroundStateList
import app.resources.AppResourceIds
import resources.LayoutIds
import app.notes.AnnotationType
import app.notes.TocFragmentViewModel
import app.carousel.widgets.DividerDecoration

class TableOfContentsFragment : Fragment(LayoutIds.fragmentTableOfContents), DividerDecoration.SectionedAdapterCallbacks {

    private var binding: ReaderToolbarBinding? = null

    @Inject
    lateinit var themeManager: ThemeManager

    /**
     * Assigned only in the navigation observer, but setupRecyclerView and bindChapter read it, so
     * they depend on that observer having delivered a value first.
     */
    lateinit var theme: ReaderColors

    private val viewModel: TocFragmentViewModel by viewModels()
    private val chapterAdapter = ChapterAdapter(mutableListOf())
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            closeToc()
        }
    }

    /**
     * Removes the callback before popping, so later back presses no longer reach this fragment
     * once it is leaving.
     */
    private fun closeToc() {
        backPressCallback.remove()
        popBackStack()
    }

    private fun setupRecyclerView() {
        binding?.recyclerView?.adapter = chapterAdapter
        binding?.recyclerView?.layoutManager = LinearLayoutManager(context)
        val divider = DrawableResources.getDrawable(requireActivity(), DrawableIds.divider)
        binding?.recyclerView?.addItemDecoration(
                DividerDecoration(
                        tint(divider, theme.toolbarColor.asResourceColor().color),
                        this
                )
        )
    }

    /**
     * Every row is reported to DividerDecoration as a section of type 0 with zero spacing.
     */
    override fun isSection(rv: RecyclerView, row: Int): Boolean = true
    override fun getSectionType(rv: RecyclerView, row: Int): Int = 0
    override fun getSectionSpacing(rv: RecyclerView, row: Int): Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ReaderToolbarBinding.inflate(inflater, container, false)
        // Injection runs here, before onViewCreated registers the observer that uses themeManager.
        ServiceLocator.get().inject(this)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Dropping the binding stops the destroyed view from being held; every other access goes
        // through safe calls for this reason.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.loadChapters()
        viewModel.chapters.observe(viewLifecycleOwner) { list ->
            chapterAdapter.chapters.clear()
            chapterAdapter.chapters.addAll(list)
            chapterAdapter.notifyDataSetChanged()
        }
        viewModel.navigation.observe(viewLifecycleOwner) { filter ->
            theme = themeManager.themeFor(
                    ReaderTheme.ReaderOption(
                            when (filter.type) {
                                // Each annotation type maps one-to-one onto the reader option type
                                // of the same name, and the song and audio-only flags are passed
                                // through unchanged.
                                AnnotationType.ARTICLE -> ReaderOptionType.ARTICLE
                                AnnotationType.PDF -> ReaderOptionType.PDF
                                AnnotationType.EPUB -> ReaderOptionType.EPUB
                                AnnotationType.AUDIO -> ReaderOptionType.AUDIO
                                AnnotationType.OTHER -> ReaderOptionType.OTHER
                            },
                            filter.isSong,
                            filter.filterAudioOnly
                    )
            ).theme
            setupRecyclerView()

            binding?.toolbar?.theme = theme
            binding?.container?.applyToView(theme.background)
        }
        // No data changes here; rebinding all rows lets bindChapter recolor the highlighted one.
        viewModel.pageStarts.observe(viewLifecycleOwner) {
            chapterAdapter.notifyDataSetChanged()
        }

        binding?.toolbar?.let {
            it.title = getString(AppResourceIds.tableOfContents)
            it.setOnNavigationIconClickListener { closeToc() }
        }

        addBackPressedCallback(backPressCallback)
    }

    inner class ChapterAdapter(
            val chapters: MutableList<TocFragmentViewModel.ChapterText>
    ) : RecyclerView.Adapter<ChapterAdapter.ChapterViewHolder>() {

        override fun getItemCount(): Int {
            return chapters.size
        }

        /**
         * Returns the chapter's own index, not its position. If the rows hold chapters 3, 4 and 5,
         * the row at position 1 yields 4.
         */
        override fun getItemId(position: Int): Long {
            return chapters[position].index.toLong()
        }

        fun bindChapter(holder: ChapterViewHolder, position: Int) {
            holder.textView.text = chapters[position].title
            // The current chapter gets the text color, all others the hint color
            viewModel.pageStarts.value?.let { index ->
                if (position == index) {
                    holder.textView.applyToTextView(theme.textColor.asResourceColor(), null)
                } else {
                    holder.textView.applyToTextView(theme.hintColor.asResourceColor(), null)
                }
            } ?: holder.textView.applyToTextView(theme.hintColor.asResourceColor(), null)
            // Every row gets the same background state list derived from the theme.
            holder.itemView.applyToView(theme.toBackgroundStateList())
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChapterViewHolder {
            return ChapterViewHolder(
                    FrameTextBinding.inflate(LayoutInflater.from(context), parent, false)
            )
        }

        override fun onBindViewHolder(holder: ChapterViewHolder, position: Int) {
            bindChapter(holder, position)
        }

        inner class ChapterViewHolder(binding: FrameTextBinding) : RecyclerView.ViewHolder(binding.root) {

            val textView: TextView = binding.text

            init {
                binding.root.setOnClickListener {
                    // The position is turned into the chapter's index through getItemId before
                    // navigating, and the screen is then closed.
                    viewModel.goToChapter(this@ChapterAdapter.getItemId(bindingAdapterPosition).toInt())
                    closeToc()
                }
            }
        }
    }
}
