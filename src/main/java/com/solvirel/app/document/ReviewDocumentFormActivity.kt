/*
 * Shows a review editor made of a rating bar and a text input, bound through view binding to a
 * view model that is built from the intent extras. onCreate sets the binding before asking the
 * view model to load, then registers observers. Each LiveData update rewrites part of the form,
 * and each user edit of the text or rating sends the current values to validateReview. The
 * toolbar's navigation icon and the system back both submit the form, the menu save item saves it,
 * and the footer button calls removeReview.
 */
package com.solvirel.app.document

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.databinding.ReviewEditorBinding
import app.resid.DrawableIds
import app.viewmodel.BundleViewModelFactory
import app.di3.ServiceLocator
import javax.inject.Inject
import navgraphs.ReviewFormNavigationGraph
import app.util2.NavigationGraph
import app.util2.NavigationGraphHost
import app.resources.AppResourceIds
import resources.MenuIds
import app.resources.ResourceIds
import app.ui.model.ReviewDocumentViewModel
import app.view.util.setVisible

class ReviewDocumentFormActivity : AppCompatActivity(), NavigationGraphHost {

    @Inject
    lateinit var navGraph: ReviewFormNavigationGraph

    private val viewModel: ReviewDocumentViewModel by viewModels {
        BundleViewModelFactory(intent.extras)
    }

    private lateinit var binding: ReviewEditorBinding

    /**
     * These getters read the widgets each time they are used, so they are valid only after binding
     * is assigned in onCreate.
     */
    private val ratingValue
        get() = binding.ratingBar.rating

    private val reviewText
        get() = binding.reviewInput.text.toString()

    init {
        // Inject dependencies at Activity level.
        ServiceLocator.get().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ReviewEditorBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // LiveData hands its latest value to observers registered later, so values set while
        // loading still reach the observers that setupUi adds afterwards.
        viewModel.loadReview()
        setupUi()
    }

    private fun setupUi() {
        setupToolbar()
        observeFormState()
        observeFooter()
    }

    private fun observeFooter() {
        viewModel.ratingTextLiveDataForVote.observe(this) {
            binding.footer.setVisible(it)
        }
        binding.submitButton.setOnClickListener {
            viewModel.removeReview()
        }
    }

    private fun observeFormState() {
        viewModel.voteLabelLiveData.observe(this) {
            binding.apply {
                ratingBar.apply {
                    rating = it.rating
                    // The fromUser check keeps the programmatic rating set just above from
                    // triggering validation; only user drags do.
                    setOnRatingBarChangeListener { _, _, fromUser ->
                        if (fromUser) {
                            viewModel.validateReview(
                                reviewText,
                                ratingValue
                            )
                        }
                    }
                    // Clearing the rating revalidates without any fromUser check.
                    setOnRatingClearedListener {
                        viewModel.validateReview(
                            reviewText,
                            ratingValue
                        )
                    }
                }
                titleText.text = it.ratingDescriptionText
            }
        }
        viewModel.reviewerNameLiveData.observe(this) {
            binding.reviewInput.apply {
                setText(it)
                // setText runs before this watcher is attached, so the watcher does not react to
                // the text it was just given.
                addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        // The text comes from the edited Editable, and the rating is read straight
                        // from the bar at that moment.
                        viewModel.validateReview(
                            s.toString(),
                            binding.ratingBar.rating
                        )
                    }

                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }
                })
                // Helper text is shown only while the input has focus.
                setOnFocusChangeListener { _, hasFocus ->
                    binding.reviewInputLayout.isHelperTextEnabled = hasFocus
                }
            }
        }
        viewModel.voteColorLiveData.observe(this) {
            binding.reviewInputLayout.setPlaceholderText(it)
        }
        viewModel.voteCountTextLiveData.observe(this) {
            binding.reviewInputLayout.helperText = it
        }
    }

    private fun setupToolbar() {
        binding.toolbar.apply {
            title = getString(AppResourceIds.reviewFormTitle)
            navigationIcon = DrawableIds.navigationIcon
            setOnNavigationIconClickListener {
                viewModel.submitReviewForm(reviewText, ratingValue)
            }
            menu = MenuIds.reviewFormMenu
            // Both this observer and the next target the same save item: one sets its title, the
            // other enables or disables it.
            viewModel.ratingTextLiveData.observe(this@ReviewDocumentFormActivity) {
                updateMenuItem(ResourceIds.saveReviewItem) { item ->
                    item.title = it
                }
            }
            viewModel.voteCountLiveData.observe(this@ReviewDocumentFormActivity) {
                updateMenuItem(ResourceIds.saveReviewItem) { item ->
                    item.isEnabled = it
                }
            }
            // The listener returns true only for the save item, so other menu items are left
            // unhandled.
            onMenuItemClickListener = Toolbar.OnMenuItemClickListener {
                var isHandled = false
                if (it.itemId == ResourceIds.saveReviewItem) {
                    viewModel.saveReview(reviewText, ratingValue)
                    isHandled = true
                }
                isHandled
            }
        }
    }

    /**
     * super is not called, so back does not finish the activity here; it only submits the current
     * text and rating, the same as the toolbar navigation icon.
     */
    override fun onBackPressed() {
        viewModel.submitReviewForm(reviewText, ratingValue)
    }

    override fun getNavigationGraph(): NavigationGraph = navGraph
}
