package app.collection2;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the app's dialog fragments; they use only what DialogFragment offers.
 */
public abstract class BaseDialogFragment extends DialogFragment {
}
