/*
 * Value action carrying one loading flag; two instances with the same flag are equal and share a
 * hash code.
 */
package app.actions;

public final class LoadingAction implements NamedAction {

    private final boolean isLoading;
    private final String actionName;

    public LoadingAction(boolean isLoading) {
        this.isLoading = isLoading;
        // The name is built once from the flag, so passing true yields "Loading: true".
        this.actionName = "Loading: " + isLoading;
    }

    public final boolean getLoading() {
        return this.isLoading;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LoadingAction)) {
            return false;
        }
        LoadingAction other = (LoadingAction) o;
        return this.isLoading == other.isLoading;
    }

    @Override
    public String getName() {
        return this.actionName;
    }

    @Override
    public int hashCode() {
        // Hash is 1 for true and 0 for false, which stays consistent with equals comparing only
        // the flag.
        return this.isLoading ? 1 : 0;
    }

    @Override
    public String toString() {
        return "LoadingAction(isLoading=" + this.isLoading + ")";
    }
}
