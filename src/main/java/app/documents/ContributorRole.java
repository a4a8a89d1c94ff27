package app.documents;

/**
 * Declaration order sets ordinal values; appending constants keeps existing ordinals stable.
 */
public enum ContributorRole {
  AUTHOR_OR_PUBLISHER,
  UPLOADER;
  private static final On.a_2 ENTRIES = On.b_2.a(values());
}
