/*
 * Contract for any object that can report an integer identifier.
 */
package api.ids;

public interface IdSource {
    int getId();
}
