/*
 * Stateless singleton action; the private constructor keeps instance the sole object, and getName
 * returns LicenseKeyUsableAction.
 */
package app.actions;

public final class LicenseKeyUsableAction implements NamedAction {

    public static final LicenseKeyUsableAction instance = new LicenseKeyUsableAction();
    private static final String actionName = "LicenseKeyUsableAction";

    private LicenseKeyUsableAction() {
    }

    @Override
    public String getName() {
        return actionName;
    }
}
