package db;

/**
 * Base of the API's model classes, which the API client and local caches read and write as JSON
 * with Gson.
 */
public abstract class BaseDocumentModel {
}
