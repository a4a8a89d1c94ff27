/*
 * Shows a progress dialog that cannot be cancelled, with a message taken from a string resource id
 * stored in the fragment arguments. Builder collects the id in a Bundle. build merges that Bundle
 * into a new fragment's arguments, and show adds the fragment in a transaction committed with
 * state loss allowed.
 */
package app.collection2;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class ProgressDialogFragment extends DialogFragment
{
    /**
     * Creates and attaches an empty arguments Bundle when none exists, so putAll always has a
     * target.
     */
    private Bundle ensureArguments()
    {
        Bundle arguments = getArguments();
        if (arguments == null)
        {
            arguments = new Bundle();
            setArguments(arguments);
        }
        return arguments;
    }
    
    private ProgressDialogFragment putArgs(Bundle args)
    {
        ensureArguments().putAll(args);
        return this;
    }
    
    static ProgressDialogFragment withArgs(ProgressDialogFragment fragment, Bundle args)
    {
        return fragment.putArgs(args);
    }
    
    public static class Builder
    {
        Bundle args = new Bundle();
        
        public ProgressDialogFragment build()
        {
            return withArgs(new ProgressDialogFragment(), args);
        }
        
        public ProgressDialogFragment.Builder setId(int value)
        {
            args.putInt("id", value);
            return this;
        }
        
        /**
         * commitAllowingStateLoss lets this run after the activity has saved its state, though the
         * added dialog can then be lost when the activity is restored.
         */
        public void show(FragmentManager fragmentManager, String tag)
        {
            ProgressDialogFragment progressDialogFragment = build();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(progressDialogFragment, tag);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Back presses and touches outside the dialog do not dismiss it, so it closes only when
        // dismissed in code.
        setCancelable(false);
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        // requireArguments throws when no arguments are set. If setId was never called, getInt
        // returns 0 and getString fails to find resource 0.
        progressDialog.setMessage(getString(requireArguments().getInt("id")));
        return progressDialog;
    }
}
