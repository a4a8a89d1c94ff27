/*
 * Initializes, pauses and looks up ExoPlayer Download records by an id and a key.
 */
package app.armadillo;

public interface DownloadSource {
   void init();

   com.google.android.exoplayer2.offline.Download getDownload(String id, String key);

   void pause();
}
