package app.home;

public enum PageType {
   CONTENT_TYPE("content_type"),
   PAGE("page");

   private static final On.a_2 LOOKUP = On.b_2.a(values());
   private String value;

   private PageType(String value) {
      this.value = value;
   }

   /**
    * Returns the string given to the constant, e.g. PAGE gives "page".
    */
   public final String getValue() {
      return this.value;
   }
}
