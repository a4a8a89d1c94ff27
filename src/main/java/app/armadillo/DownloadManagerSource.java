package app.armadillo;

import android.content.Context;

public interface DownloadManagerSource {
   /**
    * Background and foreground variants take the same context and options.
    */
   D7.c_2.c_3 createBackgroundTask(Context context, C7.m_2.a_2 options);

   D7.c_2.c_3 createTask(Context context, C7.m_2.a_2 options);

   long getDuration();

   void release();
}
