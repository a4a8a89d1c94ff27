package app.model

interface AccessGate : DocumentInfo2 {
    /**
     * Adds a single following check to the members of DocumentInfo2.
     */
    val isFollowing: Boolean
}
