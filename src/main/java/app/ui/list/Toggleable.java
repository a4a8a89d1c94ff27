/*
 * Exposes a single boolean query, isEnabled, for implementers to answer.
 */
package app.ui.list;

public interface Toggleable {


    boolean isEnabled();

}
