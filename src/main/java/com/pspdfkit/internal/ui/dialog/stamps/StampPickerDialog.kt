/*
 * Hosts a stamp picker view in a frameless, cancelable dialog fragment and passes stamp selections
 * on to a listener. Companion functions find the single instance by its fragment tag, rebind a
 * listener, or create and show the dialog. The view model is scoped to the activity, so its stamp
 * data, custom-creator flag and custom stamp outlive a recreated dialog. onCreateDialog must
 * obtain it before setupDialog reads it. While the fragment is started, two collectors push items
 * and custom stamps into the view, and onStart sizes the window against styled maximums.
 */
package com.pspdfkit.internal.ui.dialog.stamps

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.res.TypedArray
import android.graphics.PointF
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.pspdfkit.R
import com.pspdfkit.annotations.stamps.StampPickerItem
import com.pspdfkit.internal.utilities.ViewUtils
import kotlinx.coroutines.launch

internal class StampPickerDialog : AppCompatDialogFragment() {

    companion object {

        /** The tag used to identify the fragment for the stamp picker dialog.  */
        private const val FRAGMENT_TAG = "com.pspdfkit.ui.dialog.stamps.StampPickerDialog.FRAGMENT_TAG"

        @JvmStatic
        fun find(fragmentManager: FragmentManager): StampPickerDialog? {
            return fragmentManager.findFragmentByTag(FRAGMENT_TAG) as StampPickerDialog?
        }

        @JvmStatic
        fun attachListener(fragmentManager: FragmentManager, listener: StampPickerListener): StampPickerDialog? {
            // Only rebinds an existing dialog and returns null without creating one. The listener
            // is a plain field, so after recreation it is null until this or show sets it again.
            val dialog = find(fragmentManager)?.apply {
                this.listener = listener
            }

            return dialog
        }

        @JvmStatic
        fun show(fragmentManager: FragmentManager, listener: StampPickerListener): StampPickerDialog {
            val dialog = findOrCreate(fragmentManager).apply {
                this.listener = listener
                // Skipping show when already added avoids adding the same fragment twice, while
                // the listener is still replaced.
                if (!isAdded) show(fragmentManager, FRAGMENT_TAG)
            }
            return dialog
        }

        private fun findOrCreate(fragmentManager: FragmentManager): StampPickerDialog {
            var dialog = find(fragmentManager)
            if (dialog == null) {
                dialog = StampPickerDialog().apply {
                    arguments = Bundle()
                }
            }
            return dialog
        }
    }

    /**
     * Callbacks of the [StampPickerDialog].
     */
    interface StampPickerListener {
        /**
         * Called when the user selects a stamp.
         *
         * @param stampType The selected stamp type.
         */
        fun onStampPicked(stampType: StampPickerItem, openCustomStampCreator: Boolean)
    }

    /** The listener used while showing this dialog, to handle the moment a stamp is selected. */
    private var listener: StampPickerListener? = null

    private lateinit var viewmodel: StampPickerViewModel

    private var stampPickerView: StampPickerView? = null

    private var stampItems: List<StampPickerItem> = emptyList()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val viewModelStoreOwner = requireActivity()
        val viewModelFactory = StampPickerViewModel.factory()
        // Keyed on the activity rather than this fragment, so state survives the dialog. It must
        // be assigned here because setupDialog, the collectors and the accessors all read this
        // lateinit field.
        viewmodel = ViewModelProvider(viewModelStoreOwner, viewModelFactory)[StampPickerViewModel::class.java]
        // Collection is set up now but only runs while started, and by then setupDialog has
        // created the view.
        observeViewModel()

        setStyle(STYLE_NO_FRAME, R.style.PSPDFKit_Dialog_Light_Panel_Dim)
        val dialog = super.onCreateDialog(savedInstanceState)
        // Set always cancelable.
        dialog.setCancelable(true)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // Sets the layout params of the dialog window each time the dialog is started.
        val dialog = dialog
        if (dialog != null && dialog.window != null) {
            val dialogWidth: Int
            val dialogHeight: Int

            val styles: TypedArray = StampPickerView.obtainStyles(requireContext())
            // Limit the width and height for the dialog.
            val maxHeight = styles.getDimensionPixelSize(
                R.styleable.pspdf__StampPicker_pspdf__maxHeight,
                ViewUtils.dpToPx(requireContext(), 560),
            )
            val maxWidth = styles.getDimensionPixelSize(
                R.styleable.pspdf__StampPicker_pspdf__maxWidth,
                ViewUtils.dpToPx(requireContext(), 480),
            )

            // The styled attributes are read into plain ints first, because the TypedArray must
            // not be used after recycling.
            styles.recycle()

            val screenWidth = resources.displayMetrics.widthPixels
            val screenHeight = resources.displayMetrics.heightPixels

            // For example, with maxWidth 1440 px on a 1080 px wide screen, width becomes
            // MATCH_PARENT and the view is told to go fullscreen.
            val fullscreenWidth = screenWidth < maxWidth
            dialogWidth = if (fullscreenWidth) ViewGroup.LayoutParams.MATCH_PARENT else maxWidth

            val fullscreenHeight = screenHeight < maxHeight
            // A narrow screen forces full height as well, so the dialog covers the screen. A wide
            // but short screen only fills the height and keeps maxWidth.
            dialogHeight = if (fullscreenWidth || fullscreenHeight) ViewGroup.LayoutParams.MATCH_PARENT else maxHeight

            dialog.window?.setLayout(dialogWidth, dialogHeight)
            dialog.window?.setGravity(Gravity.CENTER)
            dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

            // Only the width decision switches the view's fullscreen mode, and the call does
            // nothing if the view does not exist yet.
            stampPickerView?.setFullscreen(fullscreenWidth)
        }
    }

    /**
     * Clients are required to call this method to inject a custom Stamp after a Custom, New Stamp
     * was created to this content holder so it displays.
     *
     * @param customStampAnnotation a custom Stamp Annotation.
     */
    fun selectCustomStamp(customStampAnnotation: StampPickerItem) {
        // The view model's customStamp flow then delivers the stamp to the view while the dialog
        // is started.
        viewmodel.selectCustomStamp(customStampAnnotation)
    }

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)

        val requireContext = requireContext()

        // Check if a custom creator was previously open.
        val isCustomCreatorOpen = viewmodel.stampData.value.isCustomCreatorOpen

        stampPickerView = StampPickerView(
            requireContext,
            isCustomCreatorOpen,
            object : StampPickerView.DialogBuilder {
                override fun onStampSelected(stampType: StampPickerItem, openCustomStampCreator: Boolean) {
                    // Recording the flag before notifying the listener lets a recreated dialog
                    // restore the creator state.
                    viewmodel.setCustomCreatorOpen(openCustomStampCreator)
                    listener?.onStampPicked(stampType, openCustomStampCreator)
                }

                override fun onBack() {
                    stampPickerView?.let {
                        // Back first steps within the view and dismisses the dialog only when
                        // there is nothing left to go back to.
                        if (it.canGoBack()) {
                            it.goBack()
                        } else {
                            dismiss()
                        }
                    }
                }
            },
        )
        dialog.setContentView(stampPickerView!!)

    }

    private fun observeViewModel() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // Each emission replaces the cached list and the view's items. If the view is
                    // still null, only the cache is updated.
                    viewmodel.stampData.collect {
                        stampItems = it.items
                        stampPickerView?.setItems(it.items)
                    }
                }

                launch {
                    viewmodel.customStamp.collect {
                        // Null emissions are ignored, so this collector never clears a custom
                        // stamp that the view already shows.
                        if (it != null) {
                            stampPickerView?.setCustomStampAnnotation(it)
                        }
                    }
                }
            }
        }
    }

    fun destroyView(): Unit? {
        // Returns null when no view was created.
        return stampPickerView?.destroy()
    }

    // Convenience accessors for our view model:


    fun getSelectedIndex(): Int {
        // These accessors read the current flow value and throw if called before onCreateDialog
        // has initialized the view model.
        return viewmodel.stampData.value.pageIndex
    }

    fun getStampOffset(): PointF {
        return viewmodel.stampData.value.touchedPoint
    }
}
