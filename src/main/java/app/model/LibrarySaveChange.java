/*
 * Immutable pair of a document id and a saved flag, and both fields take part in equals and
 * hashCode.
 */
package app.model;

public final class LibrarySaveChange {
  private final int docId;
  private final boolean isSaved;

  public LibrarySaveChange(int docId, boolean isSaved) {
    this.docId = docId;
    this.isSaved = isSaved;
  }

  public final int getDocId() {
    return this.docId;
  }

  public final boolean getIsSaved() {
    return this.isSaved;
  }

  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof LibrarySaveChange)) return false;
    LibrarySaveChange saveLibraryChanges = (LibrarySaveChange) other;
    if (this.docId != saveLibraryChanges.docId) {
      return false;
    }
    if (this.isSaved != saveLibraryChanges.isSaved) {
      return false;
    }
    return true;
  }

  public int hashCode() {
    // Integer.hashCode returns docId itself, so docId 7 with isSaved true hashes to 7 * 31 + 1231
    // = 1448, and large ids wrap silently in int arithmetic while equal objects still hash alike.
    return Integer.hashCode(docId) * 31 + Boolean.hashCode(isSaved);
  }

  public String toString() {
    return "SaveLibraryChanges(docId=" + docId + ", isSaved=" + isSaved + ")";
  }
}
