/*
 * Holds seven fixed int values and seven ids copied from R.font when the class initializes, all as
 * non-final statics.
 */
package app.resid;

/**
 * Resource ids, each field named after the id it holds.
 */
public abstract class ItemIds {
   public static int res_7f090000 = 2131296256;

   public static int res_7f090001 = 2131296257;

   public static int res_7f090002 = 2131296258;

   public static int res_7f090003 = 2131296259;

   public static int res_7f090004 = 2131296260;

   public static int res_7f090005 = 2131296261;

   public static int res_7f090006 = 2131296262;

   /**
    * Each itemIdN reads R.font.item_idN, following R, unlike the literal block above.
    */
   public static int itemId1 = R.font.item_id1;
   public static int itemId2 = R.font.item_id2;
   public static int itemId3 = R.font.item_id3;
   public static int itemId4 = R.font.item_id4;
   public static int itemId5 = R.font.item_id5;
   public static int itemId6 = R.font.item_id6;
   public static int itemId7 = R.font.item_id7;
}
