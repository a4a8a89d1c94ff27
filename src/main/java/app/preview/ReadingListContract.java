/*
 * Declares a Launcher that takes kotlin.Unit and yields a Flow of ExploreThemasModuleEntity.
 */
package app.preview;

import app.base.Launcher;

public interface ReadingListContract extends Launcher<kotlin.Unit, kotlinx.coroutines.flow.Flow<app.model.ExploreThemasModuleEntity>> {
}
