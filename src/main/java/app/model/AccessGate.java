package app.model;

public interface AccessGate extends DocumentInfo2 {
    /**
     * Adds a single playback check to the members of DocumentInfo2.
     */
    public abstract boolean isPlaybackAllowed();

}
