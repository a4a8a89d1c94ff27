package app.preview2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import binding.DrawerBottomSheetBinding

/**
 * The drawer as a centred dialog, for screens whose resources ask for a dialog drawer rather than
 * the bottom sheet: the same drawer frame, holding the content fragment its arguments name.
 */
class RestrictionDialogCase : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = DrawerBottomSheetBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The same flag as the bottom sheet's; absent means cancelable.
        isCancelable = requireArguments().getBoolean("is_cancelable", true)
        DrawerContentLoader.loadContentFragment(this)
    }
}
