/*
 * Holds twelve fixed int values and four ids read from R.layout at class initialization, all as
 * non-final statics.
 */
package app.resid;

/**
 * Resource ids, each field named after the id it holds.
 */
public abstract class LayoutIds {
   public static int res_7f0d0020 = 2131558432;

   public static int res_7f0d005f = 2131558495;

   public static int res_7f0d0063 = 2131558499;

   public static int res_7f0d006e = 2131558510;

   public static int res_7f0d00a2 = 2131558562;

   public static int res_7f0d00ee = 2131558638;

   public static int res_7f0d0162 = 2131558754;

   public static int res_7f0d0218 = 2131558936;

   public static int res_7f0d0219 = 2131558937;

   public static int res_7f0d021a = 2131558938;

   public static int res_7f0d021b = 2131558939;

   public static int res_7f0d02b6 = 2131559094;

   public static int activity_components = R.layout.activity_components;
   /**
    * content_state reads R.layout.content_state_view, so the Java name is shorter than the
    * resource name.
    */
   public static int content_state = R.layout.content_state_view;
   /**
    * This drawer reads R.layout.drawer, while ViewIds.drawer reads R.id.drawer: a different id
    * under the same field name.
    */
   public static int drawer = R.layout.drawer;
   public static int layout_collapsible_trusted_device = R.layout.layout_collapsible_trusted_device;
}
