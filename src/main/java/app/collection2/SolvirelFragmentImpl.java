package app.collection2;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * A fragment that knows the container view it was added into, so another fragment can be stacked
 * in the same container.
 */
public class SolvirelFragmentImpl extends Fragment {

    /**
     * Id of the view holding this fragment's view; View.NO_ID while the view is not attached.
     */
    public int getContainerId() {
        View view = getView();
        if (view != null && view.getParent() instanceof View) {
            return ((View) view.getParent()).getId();
        }
        return View.NO_ID;
    }
}
