/*
 * Holds two resource ids as static int fields, a primary and a secondary.
 */
package resourceids;

public abstract class ResourceIdPair {
    public static int primaryId = 2131364430;
    public static int secondaryId = 2131364530;
}
