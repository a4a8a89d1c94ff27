package app.armadillo;

public interface DownloadSource {
   void init();

   /**
    * Both the id and the key select the download returned.
    */
   g7.c_2 getDownload(String id, String key);

   void pause();
}
