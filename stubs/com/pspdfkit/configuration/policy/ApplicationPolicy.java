// Stand-in for the PDF SDK's application policy (no registry serves the SDK): the default policy, which permits each event.
package com.pspdfkit.configuration.policy;

import androidx.annotation.NonNull;

public class ApplicationPolicy {

    /** The actions that the policy may permit or refuse. */
    public enum PolicyEvent {
        TEXT_COPY_PASTE
    }

    public boolean hasPermissionForEvent(@NonNull PolicyEvent event) {
        return true;
    }
}
