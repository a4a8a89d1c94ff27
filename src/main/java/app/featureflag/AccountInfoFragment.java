package app.featureflag;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.solvirel.api.models.UserAccountInfo;
import com.solvirel.app.account.AccountFlowActivity;

import app.injection2.UserManager;

/**
 * Loads account info once and tells the hosting AccountFlowActivity when it is done; the host must
 * be that activity or the cast fails.
 */
public class AccountInfoFragment extends Fragment {

    private boolean pendingResult = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained so the load started below completes into the same instance across configuration
        // changes.
        setRetainInstance(true);
        UserManager.getInstance().loadAccountInfoWithOptions(new UserManager.AccountInfoCallback() {
            @Override
            public void onAccountInfoLoaded(UserAccountInfo accountInfo) {
                // Check if the fragment is in a state where it's safe to perform UI/navigation actions
                // This check is to ensure that any navigation actions are only performed
                // when the fragment has an associated Activity (getActivity() is not null)
                if (getActivity() == null) {
                    // Fragment is not attached to an Activity, so flag the result as pending and return
                    pendingResult = true;
                    // The result is replayed in onResume, once the fragment is attached again.
                    return;
                }
                // Fragment is in a valid state, so handle the result immediately
                ((AccountFlowActivity)requireActivity()).handleFragmentDismissed(AccountInfoFragment.this);
            }
        }, true, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On Resume fragment will be active and it's safe to process any pending results
        if (pendingResult) {
            // Reset before handling so a later resume does not report the same result twice.
            pendingResult = false;
            ((AccountFlowActivity)requireActivity()).handleFragmentDismissed(AccountInfoFragment.this);
        }
    }
}
