/*
 * Stateless singleton action; the private constructor leaves instance as its only object, and
 * getName returns LicenseDrmErrorAction.
 */
package app.actions;

public final class LicenseDrmErrorAction implements NamedAction {

    public static final LicenseDrmErrorAction instance = new LicenseDrmErrorAction();
    private static final String actionName = "LicenseDrmErrorAction";

    private LicenseDrmErrorAction() {
    }

    @Override
    public String getName() {
        return actionName;
    }
}
