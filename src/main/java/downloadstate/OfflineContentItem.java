/*
 * Marker interface that extends StateSource and adds no members of its own.
 */
package downloadstate;

import app.data.StateSource;

public interface OfflineContentItem extends StateSource {
}
