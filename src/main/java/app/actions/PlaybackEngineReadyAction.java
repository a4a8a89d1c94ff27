/*
 * Value action holding one readiness flag, with equals and hashCode based on that flag alone.
 */
package app.actions;

public final class PlaybackEngineReadyAction implements NamedAction {

    private final boolean isReady;
    private final String actionName;

    public PlaybackEngineReadyAction(boolean isReady) {
        this.isReady = isReady;
        // Name is fixed at construction, for example "PlaybackEngineReady: false" when isReady is
        // false.
        this.actionName = "PlaybackEngineReady: " + isReady;
    }

    public final boolean isReady() {
        return this.isReady;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PlaybackEngineReadyAction)) {
            return false;
        }
        PlaybackEngineReadyAction other = (PlaybackEngineReadyAction) o;
        return this.isReady == other.isReady;
    }

    @Override
    public String getName() {
        return this.actionName;
    }

    @Override
    public int hashCode() {
        return this.isReady ? 1 : 0;
    }

    @Override
    public String toString() {
        // toString uses its own format: an action built with true prints
        // PlaybackEngineReady(isReady=true), which differs from getName.
        return "PlaybackEngineReady(isReady=" + this.isReady + ")";
    }

}
