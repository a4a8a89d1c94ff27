/*
 * Callback contract delivering either a Session or an account result's FailureInformation.
 */
package app.featureflag;

import com.solvirel.api.FailureInformation;
import com.solvirel.api.models.Session;

public interface SessionCallback {
    void onSession(final Session session);
    void onAccountResult(final FailureInformation failureInformation);
}
