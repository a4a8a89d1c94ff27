/*
 * Declares the download operations: init, add, start by id and source, pause and remove.
 */
package app.armadillo;

import app.playback.Audiobook;

public interface DownloadController {
   void add(Audiobook audiobook);

   void init();

   void pause();

   void remove(Audiobook audiobook);

   void start(String id, Audiobook.DownloadSource request);
}
