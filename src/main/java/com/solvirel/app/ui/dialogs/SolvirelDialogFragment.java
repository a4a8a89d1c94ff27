package com.solvirel.app.ui.dialogs;

import androidx.fragment.app.DialogFragment;

/**
 * A dialog fragment that the app component injects.
 */
public class SolvirelDialogFragment extends DialogFragment {
}
