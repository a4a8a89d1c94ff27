/*
 * Base for screens about one Document. onCreate reads the parceled "document" argument into a
 * field that subclasses bind from, and the instance is retained across configuration changes. The
 * global navigation is hidden each time the screen resumes and shown again when it stops.
 */
package app.bookpage2;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

import base.BaseFragment;
import app.globalnav.GlobalNavHelper;

import com.solvirel.api.models.Document;
import com.solvirel.app.ui.GlobalNavActivity;

abstract public class BaseDocumentFragment extends BaseFragment {
    protected Document document;

    protected void setActionBarTitle(String title) {
        // A detached fragment has no activity, so the title is skipped. Otherwise the host must be
        // a GlobalNavActivity with a support action bar.
        if (getActivity() == null) {
            return;
        }

        final ActionBar actionBar = ((GlobalNavActivity) getActivity()).getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(false);
        setRetainInstance(true);

        if (getArguments() != null) {
            document = getArguments().getParcelable("document");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        GlobalNavHelper.hideGlobalNav(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();

        GlobalNavHelper.showGlobalNav(getActivity());
    }
}
