/*
 * Stateless singleton action; the private constructor keeps instance the sole object, and getName
 * returns LicenseReleasedAction.
 */
package app.actions;

public final class LicenseReleasedAction implements NamedAction {

    public static final LicenseReleasedAction instance = new LicenseReleasedAction();
    private static final String actionName = "LicenseReleasedAction";

    private LicenseReleasedAction() {
    }

    @Override
    public String getName() {
        return actionName;
    }
}
