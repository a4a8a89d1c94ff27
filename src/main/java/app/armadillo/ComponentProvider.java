/*
 * Exposes one ExoPlayer DatabaseProvider through a single no-argument getter.
 */
package app.armadillo;

public interface ComponentProvider {
   com.google.android.exoplayer2.database.DatabaseProvider getComponent();
}
