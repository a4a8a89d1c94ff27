/*
 * Shows a slide-up screen for writing or editing one note, with a text field, a toolbar and two
 * buttons styled from the reader theme of the document the note belongs to. onCreateView inflates
 * the bindings and injects the theme manager. onViewCreated then wires the toolbar, buttons, text
 * watcher and scroll listener and asks the view model to load the note. The view model answers
 * through LiveData: note text switches the screen into edit mode, title text fills the header, and
 * preview data picks the theme. The text watcher and scroll listener share the last typing time
 * and a delayed job to decide when the field may take touch focus again.
 */
package com.solvirel.presentation.document

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import com.solvirel.app.ui.ExposedScrollView

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.joda.time.DateTimeUtils

import app.fragments.addBackPressedCallback
import app.fragments.popBackStack

import databinding.FragmentNoteEditorBinding
import databinding.NoteEditorContentBinding

import app.notes.AnnotationType as DocumentType

import injection.Injector

import app.ui.model.NoteCreationViewModel

import app.reader.theme.ReaderColors
import app.reader.theme.ThemeManager
import app.reader.theme.ReaderTheme.ReaderOption
import app.reader.theme.ReaderTheme.ReaderOption.ReaderOptionType
import app.reader.theme.applyToButton
import app.reader.theme.applyToTextView
import app.reader.theme.applyToView
import app.reader.theme.toSelectedStateList
import app.reader.theme.toTintStateList
import app.reader.theme.asResourceColor
import app.reader.theme.toColorStateList

import timing.delayedAsync

import app.util3.UiUtils

import app.view.util.setVisible
import app.view.util.show

/**
 * Milliseconds used both as the delay before the field may take touch focus again and as how
 * recent typing must be for a scroll to keep focus.
 */
private const val DEBOUNCE_TIME = 500L

class NoteEditorFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; every use goes through ?. so callbacks
     * arriving after the view is gone do nothing.
     */
    private var mainBinding: FragmentNoteEditorBinding? = null
    private var contentBinding: NoteEditorContentBinding? = null

    /**
     * Time of the last edit, read by the scroll listener to tell scrolls caused by typing from
     * scrolls made by the user.
     */
    private var lastTypingTime = 0L
    /**
     * Set once pageData delivers a note; it picks the toolbar title and is passed to the delete
     * call.
     */
    private var hasNote = false

    @Inject
    lateinit var themeManager: ThemeManager

    /**
     * Assigned only when previewData arrives, and applyTheme reads it, so applyTheme must not run
     * before that.
     */
    lateinit var theme: ReaderColors

    private val viewModel: NoteCreationViewModel by viewModels()

    /**
     * Created enabled, so back presses go to closeEditor while it is registered.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() = closeEditor()
    }

    // Makes the note field focusable by touch again once scrolling has been idle for the debounce time.
    private val debounceScope = delayedAsync(CoroutineScope(Dispatchers.Main), DEBOUNCE_TIME) {
        contentBinding?.editText?.isFocusableInTouchMode = true
    }

    private fun startAnimation() {
        val slideUp = AnimationUtils.loadAnimation(context, R.anim.slide_up)
        mainBinding?.root?.startAnimation(slideUp)
    }

    private fun closeEditor() {
        // Removed first so it stops intercepting back presses while the editor leaves; then the
        // pending focus job is cancelled and the keyboard hidden.
        backPressedCallback.remove()
        popBackStack()
        debounceScope.cancel()
        activity?.let { UiUtils.hideSoftKeyboard(it) }
    }

    private fun setupButtons() {
        // Passes the current hasNote flag to the view model, so the call depends on whether a note
        // was loaded.
        mainBinding?.primaryButton?.setOnClickListener { viewModel.deleteNoteIfEditing(hasNote) }
        // Stays disabled until the text watcher sees non-empty text.
        mainBinding?.secondaryButton?.isEnabled = false
        mainBinding?.secondaryButton?.setOnClickListener {
            contentBinding?.editText?.text?.apply {
                viewModel.saveNote(toString())
            }
        }
        // A true value from a finished save or delete closes the editor; false leaves it open.
        viewModel.completedData.observe(viewLifecycleOwner) { if (it!!) closeEditor() }
    }

    private fun setupScrollListener() {
        contentBinding?.scrollView?.setOnScrollListener(object : ExposedScrollView.OnScrollListener {

            // Kept between callbacks so onScrollableChanged can decide header visibility without
            // new scroll values.
            private var isAtBottom = true

            override fun onScrolled(scrollY: Int, viewportHeight: Int, contentHeight: Int) {
                val scrolled = scrollY > 0
                // Example: scrollY 300, viewport 500, content 800 gives 800 >= 800, so the view is
                // at the bottom and the header hides.
                val atBottom = scrollY + viewportHeight >= contentHeight
                // Drop focus only when the scroll is not caused by typing.
                if (DateTimeUtils.currentTimeMillis() - lastTypingTime > DEBOUNCE_TIME) contentBinding?.editText?.clearFocus()
                // Each scroll blocks touch focus, cancels any pending restore and starts a fresh
                // await, so focus comes back only once scroll events stop for the debounce time.
                contentBinding?.editText?.isFocusableInTouchMode = false
                debounceScope.cancel()
                viewLifecycleOwner.lifecycleScope.launch { debounceScope.await() }
                // The divider shows whenever the content is scrolled away from the top.
                contentBinding?.dividerView?.setVisible(scrolled)
                isAtBottom = atBottom
                contentBinding?.headerView?.setVisible(!isAtBottom)
            }

            override fun onScrollableChanged(scrollable: Boolean) {
                // The header shows only if the content can scroll and is not at the bottom.
                contentBinding?.headerView?.setVisible(scrollable && !isAtBottom)
            }
        })
    }

    private fun setupTextWatcher() {
        contentBinding?.editText?.isLongClickable = false
        contentBinding?.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // Recorded before each change. Example: typing at 1000 ms and a scroll at 1300 ms
                // gives 300, not over 500, so the scroll listener keeps focus.
                lastTypingTime = DateTimeUtils.currentTimeMillis()
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable) {
                // Example: typing "a" enables the save button, and deleting back to empty disables
                // it; whitespace alone counts as non-empty.
                mainBinding?.secondaryButton?.isEnabled = s.toString().isNotEmpty()
            }
        })
    }

    private fun setupToolbar() {
        mainBinding?.toolbar?.apply {
            // Run again from the pageData observer, so the title switches from add to edit once a
            // note loads.
            title = getString(if (hasNote) R.string.note_edit_title else R.string.note_add_title)
            setOnNavigationIconClickListener { closeEditor() }
        }
    }

    fun applyTheme() {
        val windowBackgroundColor = theme.background
        val primaryTextColor = theme.primaryText
        mainBinding?.container?.applyToView(windowBackgroundColor)
        mainBinding?.linearLayout?.applyToView(windowBackgroundColor)
        mainBinding?.toolbar?.theme = theme
        contentBinding?.titleView?.applyToTextView(primaryTextColor.asResourceColor(), null)
        contentBinding?.editText?.applyToTextView(primaryTextColor.asResourceColor(), null)

        val secondaryTextColor = theme.secondaryText
        // The same primary colour serves as a plain int for the text and as a state list for the
        // hint, while the accent colour outlines the input box.
        val primaryTextColorValue = primaryTextColor.asResourceColor().color
        val accentTextColor = theme.accentColor.asResourceColor().toColorStateList().colorStateList
        val noteEditTextColor = primaryTextColor.asResourceColor().toColorStateList().colorStateList

        contentBinding?.inputLayout?.setDefaultHintTextColor(noteEditTextColor)
        contentBinding?.inputLayout?.setBoxStrokeColorStateList(accentTextColor)
        contentBinding?.editText?.setTextColor(primaryTextColorValue)
        contentBinding?.editText?.backgroundTintList = secondaryTextColor.asResourceColor().toColorStateList().colorStateList

        mainBinding?.secondaryButton?.applyToButton(theme.toSelectedStateList(), theme.toTintStateList())
        mainBinding?.primaryButton?.applyToButton(theme.buttonColor)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mainBinding = FragmentNoteEditorBinding.inflate(inflater, container, false)
        // Injection must happen before onViewCreated, whose previewData observer uses
        // themeManager.
        Injector.component().inject(this)
        // Bound to the main root, so both bindings point into the same inflated view tree.
        contentBinding = NoteEditorContentBinding.bind(mainBinding!!.root)
        return mainBinding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the bindings lets the destroyed views be released; later callbacks then see
        // null.
        mainBinding = null
        contentBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requested before the observers are attached; LiveData hands the latest value to each
        // observer once it becomes active, so the order still delivers results.
        viewModel.loadNote()
        setupToolbar()
        setupButtons()
        setupTextWatcher()
        setupScrollListener()
        startAnimation()
        addBackPressedCallback(backPressedCallback)
        // Default label for a new note; the pageData observer replaces it with the clear label.
        mainBinding?.primaryButton?.text = getString(R.string.save)

        viewModel.pageData.observe(viewLifecycleOwner) { note ->
            hasNote = true
            setupToolbar()
            contentBinding?.editText?.setText(note)
            mainBinding?.primaryButton?.text = getString(R.string.note_button_clear)
        }
        viewModel.titleData.observe(viewLifecycleOwner) { subtitle ->
            contentBinding?.titleView?.text = subtitle
            contentBinding?.titleView?.show()
        }
        viewModel.previewData.observe(viewLifecycleOwner) { documentTheme ->
            val option = when (documentTheme.type) {
                // The when has no else branch, so every document type needs a branch here; a new
                // type must get one for this to compile.
                DocumentType.ARTICLE -> ReaderOptionType.ARTICLE
                DocumentType.PDF -> ReaderOptionType.PDF
                DocumentType.EPUB -> ReaderOptionType.EPUB
                DocumentType.AUDIO -> ReaderOptionType.AUDIO
                DocumentType.OTHER -> ReaderOptionType.OTHER
            }
            // The theme comes from the mapped type plus the audio-only and song flags, and is
            // applied at once.
            theme = themeManager.themeFor(ReaderOption(option, documentTheme.filterAudioOnly, documentTheme.isSong)).theme
            applyTheme()
        }
    }

    companion object
}
