/*
 * Action carrying a CacheCallback type, with equality and hashing based only on that type.
 */
package app.actions;

import app.playback.CacheCallback;

public final class OpeningLicenseAction implements NamedAction {

    private final CacheCallback type;

    /**
     * The name is the same fixed string whatever the type, unlike the flag-based names of
     * LoadingAction.
     */
    private final String actionName = "OpeningLicenseAction";

    public OpeningLicenseAction(CacheCallback type) {
        this.type = type;
    }

    public final CacheCallback getType() {
        return this.type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof OpeningLicenseAction)) {
            return false;
        }
        OpeningLicenseAction other = (OpeningLicenseAction) o;
        // Compares type by reference, so two actions with null types count as equal.
        return this.type == other.type;
    }

    @Override
    public String getName() {
        return this.actionName;
    }

    @Override
    public int hashCode() {
        // A null type hashes to 0, so equal null-typed actions also share a hash.
        return this.type == null ? 0 : this.type.hashCode();
    }

    @Override
    public String toString() {
        return "OpeningLicenseAction(type=" + this.type + ")";
    }

}
