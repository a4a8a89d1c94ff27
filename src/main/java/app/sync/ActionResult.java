/*
 * Holds an integer code and one of three action outcomes, both set only by the constructor.
 */
package app.sync;

public class ActionResult {
    private int code;
    private ActionOutcome outcome;

    public ActionResult(int code, ActionOutcome outcome) {
        this.code=code;
        this.outcome=outcome;
    }

    public enum ActionOutcome {
        ACTION_SUCCESSFUL_DELETE,
        ACTION_COLLECTION_REMOVAL_FAIL,
        ACTION_NETWORK_ERROR;
    }

}
