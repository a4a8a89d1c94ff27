/*
 * A Launcher that takes kotlin.Unit and yields a Flow of plain Object values.
 */
package app.preview;

import app.base.Launcher;

public interface ReadingListView extends Launcher<kotlin.Unit, kotlinx.coroutines.flow.Flow<Object>> {
}
