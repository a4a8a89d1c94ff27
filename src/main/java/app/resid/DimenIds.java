/*
 * Holds ten fixed int values and one id copied from R.string when the class initializes; every
 * field is a non-final static, so any code may reassign it.
 */
package app.resid;

/**
 * Resource ids, each field named after the id it holds.
 */
public abstract class DimenIds {
   public static int res_7f130326 = 2131952422;

   public static int res_7f130327 = 2131952423;

   public static int res_7f130328 = 2131952424;

   public static int res_7f130329 = 2131952425;

   public static int res_7f13032a = 2131952426;

   public static int res_7f13032b = 2131952427;

   public static int res_7f1303df = 2131952607;

   public static int res_7f130510 = 2131952912;

   public static int res_7f130589 = 2131953033;

   public static int res_7f13058a = 2131953034;

   public static int navigationIconDescription = R.string.navigationIconDescription;
}
