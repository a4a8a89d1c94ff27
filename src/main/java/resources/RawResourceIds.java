package resources;

/**
 * Raw resource ids, each field named for the resource it holds.
 */
public abstract class RawResourceIds {
    public static int dictionaryXslt = R.raw.dictionary_xslt;
}
