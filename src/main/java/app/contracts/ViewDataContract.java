/*
 * Marker interface that adds no members of its own to SnapshotSource.
 */
package app.contracts;

import app.data.SnapshotSource;

public interface ViewDataContract extends SnapshotSource {
}
