/*
 * Stateless singleton action reached through instance; getName returns the constant
 * LicenseExpiredAction on every call.
 */
package app.actions;

public final class LicenseExpiredAction implements NamedAction {

    public static final LicenseExpiredAction instance = new LicenseExpiredAction();
    private static final String actionName = "LicenseExpiredAction";

    private LicenseExpiredAction() {
    }

    @Override
    public String getName() {
        return actionName;
    }
}
