package app.armadillo;

import android.content.Context;

public interface ManagerFactory {
   /**
    * Returns the type PlayerFactory and RendererFactory cast their downloadManager to.
    */
   g7.r_2 create(Context context, J6.b_2 component);
}
