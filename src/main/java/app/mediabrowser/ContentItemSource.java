package app.mediabrowser;

import java.util.List;

public interface ContentItemSource {
   int getPageCount();

   List getItemsAt(int pageCount);

   List getItemsByKey(String key);

   List getItemsByName(String name);

   public abstract static class ContentItemSourceDefaults {
      // Uses getPageCount() as the argument when bit 0 of the mask is set.
      public static List getItemsWithDefault(final ContentItemSource source, int pageCount, int mask, Object marker) {
         // A non-null marker is always rejected; otherwise bit 0 replaces pageCount with
         // getPageCount(), e.g. mask 3 ignores the passed value.
         if (marker == null) {
            if ((mask & 1) != 0) {
               pageCount = source.getPageCount();
            }

            return source.getItemsAt(pageCount);
         } else {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: determineContentItems");
         }
      }
   }
}
