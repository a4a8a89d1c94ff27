package app.discover.modules2;

import androidx.lifecycle.H_2;

import java.util.List;

public interface DiscoverFiltersView extends FilterListener {
    H_2 getFilters();
     void showFilters(List filters);
     void showResults(List results);

     /**
      * Holds a default title setter that ignores both its arguments.
      */
     abstract class DefaultImpl {
         public static void setTitleDefault(DiscoverFiltersView self, String title) {}
     }

     void setTitle2(String title);
}
