/*
 * Immutable result of an assignment: the chosen value and whether it differs from control.
 */
package abtest;

public class AbAssignment {
    private final boolean treated;
    private final String value;

    AbAssignment(boolean treated, String value) {
        this.treated = treated;
        this.value = value;
    }

    public boolean getTreated() {
        return treated;
    }
}
