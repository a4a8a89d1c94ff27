/*
 * Each call builds a new DocumentEntitlements for a document id, with no consume access and fixed
 * default flags.
 */
package app.model;

public abstract class ReaderPlaceholders {

    public static final DocumentEntitlements create(int docId) {
        return new DocumentEntitlements(docId, new DocumentEntitlements.ConsumeAccess.NoConsumeAccess(null), null,
                null,
                false,
                true,
                null,
                null,
                false);
    }
}
