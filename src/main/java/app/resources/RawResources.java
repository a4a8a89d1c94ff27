package app.resources;

/**
 * Raw resource ids, each field named for the resource it holds.
 */
public abstract class RawResources {
    public static int dictionaryStylesheet = R.raw.dictionary_stylesheet;
}
