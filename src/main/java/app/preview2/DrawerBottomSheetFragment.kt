/*
 * Shows a bottom-sheet dialog whose cancel and drag behaviour come from its arguments, then has
 * DrawerContentLoader add the content fragment inside it. The sheet container is found in the
 * dialog window and cached. setCancelable and setDraggable both change it through
 * BottomSheetBehavior and do nothing when it is not found.
 */
package app.preview2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import binding.DrawerBottomSheetBinding
import sheet.SheetIds

class DrawerBottomSheetFragment : BottomSheetDialogFragment() {

    // The sheet container inside the dialog's window; null while no dialog exists.
    private val contentFrameLazy: Lazy<FrameLayout?> = lazy {
        // Evaluated once, on first read; whatever frame or null it finds then is returned on every
        // later call.
        dialog?.window?.decorView?.findViewById(SheetIds.bottomSheet)
    }

    private fun getContentFrame(): FrameLayout? = contentFrameLazy.value

    private fun dismissOnClick(fragment: DrawerBottomSheetFragment, view: View) {
        // The view argument is unused; a tap cancels only while the dialog is on screen.
        if (fragment.dialog?.isShowing != true) return
        fragment.dialog?.cancel()
    }

    fun setDraggable(value: Boolean) {
        getContentFrame()?.let {
            BottomSheetBehavior.from(it).setDraggable(value)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return DrawerBottomSheetBinding.inflate(inflater, container, false)
            .root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Assigning isCancelable runs the overridden setCancelable below; a missing key gives
        // true, which makes the sheet hideable and lets a backdrop tap cancel.
        isCancelable = requireArguments().getBoolean("is_cancelable", true)
        setDraggable(requireArguments().getBoolean("is_draggable", true))
        DrawerContentLoader.loadContentFragment(this)
    }

    override fun setCancelable(cancelable: Boolean) {
        super.setCancelable(cancelable)
        val frame = getContentFrame() ?: return
        val backdrop = dialog?.window?.decorView?.findViewById<View>(SheetIds.backdrop)
        if (cancelable) {
            backdrop?.setOnClickListener { view -> dismissOnClick(this, view) }
            BottomSheetBehavior.from(frame).setHideable(true)
        } else {
            backdrop?.setOnClickListener(null)
            BottomSheetBehavior.from(frame)
                .setHideable(false)
        }
    }
}
