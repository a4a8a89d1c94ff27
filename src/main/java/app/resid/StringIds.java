package app.resid;

/**
 * Resource ids, each field named after the id it holds.
 */
public abstract class StringIds {
   /**
    * Type 0x14, with base 0x7f140000 = 2132017152. 0x157 = 343 gives 2132017495. Each name must
    * keep matching its value, because the hex in the name is the only key a reader has.
    */
   public static int res_7f140157 = 2132017495;

   public static int res_7f140158 = 2132017496;

   public static int res_7f140159 = 2132017497;

   public static int res_7f140161 = 2132017505;

   public static int res_7f140167 = 2132017511;

   public static int res_7f140179 = 2132017529;

   public static int res_7f14017a = 2132017530;

   public static int res_7f14017b = 2132017531;

   public static int res_7f14017c = 2132017532;

   public static int res_7f14017d = 2132017533;

   public static int res_7f14017e = 2132017534;

   public static int res_7f14017f = 2132017535;

   public static int res_7f140180 = 2132017536;

   public static int res_7f140182 = 2132017538;

   public static int res_7f140183 = 2132017539;

   public static int res_7f140185 = 2132017541;

   public static int res_7f140186 = 2132017542;

   public static int res_7f140188 = 2132017544;

   public static int res_7f14018a = 2132017546;

   public static int res_7f14018c = 2132017548;

   public static int res_7f14018e = 2132017550;

   public static int res_7f140190 = 2132017552;

   public static int res_7f140192 = 2132017554;

   public static int res_7f140194 = 2132017556;

   public static int res_7f140197 = 2132017559;

   public static int res_7f140199 = 2132017561;

   public static int res_7f14019a = 2132017562;

   public static int res_7f14019c = 2132017564;

   public static int res_7f14019e = 2132017566;

   public static int res_7f1401a0 = 2132017568;

   public static int res_7f1401a2 = 2132017570;

   public static int res_7f1401a4 = 2132017572;

   /**
    * Gap from 0x1a4 to 0x28e. 0x28e = 654, and 2132017152 + 654 = 2132017806.
    */
   public static int res_7f14028e = 2132017806;

   public static int res_7f14028f = 2132017807;

   public static int res_7f140290 = 2132017808;

   public static int res_7f1402c8 = 2132017864;

   public static int res_7f1402c9 = 2132017865;

   /**
    * Highest entry: 0x347 = 839, and 2132017152 + 839 = 2132017991.
    */
   public static int res_7f140347 = 2132017991;

   public static int res_7f140348 = 2132017992;
}
