package app.resources;

/**
 * Plural string resource ids, each field named for the resource it holds.
 */
public abstract class PluralIds {
    public static int audiobooksAuthoredCount = R.plurals.audiobooksAuthoredCount;
    public static int booksAuthoredCount = R.plurals.booksAuthoredCount;
    public static int collection_document_count = R.plurals.collection_document_count;
    public static int documentCount = R.plurals.documentCount;
    public static int documents_count = R.plurals.documents_count;
    public static int podcast_episode_count = R.plurals.podcast_episode_count;
}
