/*
 * Two page kinds, each carrying a fixed string. For example, PAGE.getValue() returns "page" and
 * CONTENT_TYPE.getValue() returns "content_type".
 */
package app.home;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PageType {
   CONTENT_TYPE("content_type"),
   PAGE("page");

   /**
    * Kotlin entries list, built once from values() when the enum is initialized.
    */
   private static final EnumEntries LOOKUP = EnumEntriesKt.enumEntries(values());
   private String value;

   private PageType(String value) {
      this.value = value;
   }

   public final String getValue() {
      return this.value;
   }
}
