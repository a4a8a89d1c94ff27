/*
 * Holds view ids as static ints: 47 fixed literal values, then 25 fields copied from R.id at class
 * initialization. All fields are non-final statics.
 */
package app.resid;

/**
 * Resource ids, each field named after the id it holds.
 */
public abstract class ViewIds {
   /**
    * Literal values ascend down the block, from 2131362029 here to 2131364519 in the last field,
    * with no value repeated.
    */
   public static int res_7f0a00ed = 2131362029;

   public static int res_7f0a0171 = 2131362161;

   public static int res_7f0a0173 = 2131362163;

   public static int res_7f0a01b5 = 2131362229;

   public static int res_7f0a01b6 = 2131362230;

   public static int res_7f0a01ba = 2131362234;

   public static int res_7f0a01bb = 2131362235;

   public static int res_7f0a01bd = 2131362237;

   public static int res_7f0a01c0 = 2131362240;

   public static int res_7f0a01c1 = 2131362241;

   public static int res_7f0a01c8 = 2131362248;

   public static int res_7f0a01ce = 2131362254;

   public static int res_7f0a01db = 2131362267;

   public static int res_7f0a01f4 = 2131362292;

   public static int res_7f0a01f5 = 2131362293;

   public static int res_7f0a01f9 = 2131362297;

   public static int res_7f0a0218 = 2131362328;

   public static int res_7f0a0275 = 2131362421;

   public static int res_7f0a02aa = 2131362474;

   public static int res_7f0a02fe = 2131362558;

   public static int res_7f0a0353 = 2131362643;

   public static int res_7f0a0584 = 2131363204;

   public static int res_7f0a0585 = 2131363205;

   public static int res_7f0a0586 = 2131363206;

   public static int res_7f0a0587 = 2131363207;

   public static int res_7f0a0588 = 2131363208;

   public static int res_7f0a0589 = 2131363209;

   public static int res_7f0a058a = 2131363210;

   public static int res_7f0a05cf = 2131363279;

   public static int res_7f0a05d0 = 2131363280;

   public static int res_7f0a05d1 = 2131363281;

   public static int res_7f0a05d3 = 2131363283;

   public static int res_7f0a05d5 = 2131363285;

   public static int res_7f0a05d7 = 2131363287;

   public static int res_7f0a0854 = 2131363924;

   public static int res_7f0a0855 = 2131363925;

   public static int res_7f0a0896 = 2131363990;

   public static int res_7f0a09bb = 2131364283;

   public static int res_7f0a09d4 = 2131364308;

   public static int res_7f0a0a1e = 2131364382;

   public static int res_7f0a0a5a = 2131364442;

   public static int res_7f0a0a5b = 2131364443;

   public static int res_7f0a0a5c = 2131364444;

   public static int res_7f0a0a5d = 2131364445;

   public static int res_7f0a0a6b = 2131364459;

   public static int res_7f0a0a88 = 2131364488;

   public static int res_7f0a0aa7 = 2131364519;

   /**
    * findViewById with one of these returns null when the inflated view tree has no view with that
    * id.
    */
   public static int category_chips = R.id.category_chips;
   public static int checkbox_list = R.id.checkbox_list;
   public static int contentContainer = R.id.contentContainer;
   public static int description = R.id.description;
   public static int dimBg = R.id.dimBg;
   /**
    * ViewIds.drawer reads R.id.drawer while LayoutIds.drawer reads R.layout.drawer. The two are
    * different ids, so use this one for view lookups.
    */
   public static int drawer = R.id.drawer;
   public static int drawerContainer = R.id.drawerContainer;
   public static int genre_chips = R.id.genre_chips;
   public static int image = R.id.image;
   public static int my_category_pills = R.id.my_category_pills;
   /**
    * my_content_state_view reads a view id from R.id; LayoutIds.content_state holds a layout id,
    * which is not interchangeable with it.
    */
   public static int my_content_state_view = R.id.my_content_state_view;
   public static int notification_button = R.id.notification_button;
   public static int open_drawer_button = R.id.open_drawer_button;
   public static int options_toolbar = R.id.options_toolbar;
   public static int progress = R.id.progress;
   public static int radio_list = R.id.radio_list;
   public static int retry = R.id.retry;
   public static int right_drawer = R.id.right_drawer;
   public static int seekbar = R.id.seekbar;
   public static int select_radio = R.id.select_radio;
   public static int select_text = R.id.select_text;
   public static int text_size_info = R.id.text_size_info;
   public static int title = R.id.title;
   public static int trustedDeviceLayout = R.id.trustedDeviceLayout;
   public static int vertical_container = R.id.vertical_container;
}
