package app.resid;

/**
 * Resource ids, each field named after the id it holds.
 */
public abstract class DrawableIds {
   /**
    * Each name is the hex form of its value. Android resource ids pack package, type and entry as
    * 0xPPTTEEEE, so 0x7f08007c = 0x7f080000 (2131230720) + 0x7c (124) = 2131230844. The fields are
    * public static but not final. They are therefore not compile-time constants, cannot serve as
    * switch case labels, and an assignment anywhere changes the value for every reader.
    */
   public static int res_7f08007c = 2131230844;

   public static int res_7f08007d = 2131230845;

   public static int res_7f080080 = 2131230848;

   public static int res_7f080081 = 2131230849;

   public static int res_7f080085 = 2131230853;

   public static int res_7f080089 = 2131230857;

   public static int res_7f08008b = 2131230859;

   public static int res_7f08008c = 2131230860;

   public static int res_7f080092 = 2131230866;

   public static int res_7f080093 = 2131230867;

   public static int res_7f08009b = 2131230875;

   public static int res_7f08009f = 2131230879;

   public static int res_7f0800a0 = 2131230880;

   public static int res_7f0800a6 = 2131230886;

   public static int res_7f0800a7 = 2131230887;

   public static int res_7f0800a9 = 2131230889;

   public static int res_7f0800aa = 2131230890;

   public static int res_7f0800ac = 2131230892;

   public static int res_7f0800ad = 2131230893;

   public static int res_7f0800ae = 2131230894;

   public static int res_7f0800af = 2131230895;

   public static int res_7f0800b1 = 2131230897;

   public static int res_7f0800b9 = 2131230905;

   public static int res_7f0800d9 = 2131230937;

   public static int res_7f0800dc = 2131230940;

   public static int res_7f0800dd = 2131230941;

   public static int res_7f0800de = 2131230942;

   public static int res_7f0800e1 = 2131230945;

   public static int res_7f0800f0 = 2131230960;

   public static int res_7f0800f5 = 2131230965;

   public static int res_7f0800fa = 2131230970;

   public static int res_7f080103 = 2131230979;

   public static int res_7f08010f = 2131230991;

   public static int res_7f080110 = 2131230992;

   public static int res_7f080113 = 2131230995;

   public static int res_7f08011c = 2131231004;

   public static int res_7f08011e = 2131231006;

   public static int res_7f080126 = 2131231014;

   public static int res_7f080127 = 2131231015;

   public static int res_7f080128 = 2131231016;

   public static int res_7f080129 = 2131231017;

   public static int res_7f080143 = 2131231043;

   public static int res_7f08014e = 2131231054;

   public static int res_7f080160 = 2131231072;

   public static int res_7f080162 = 2131231074;

   public static int res_7f080169 = 2131231081;

   public static int res_7f08016a = 2131231082;

   public static int res_7f08016f = 2131231087;

   public static int res_7f080174 = 2131231092;

   public static int res_7f08017d = 2131231101;

   public static int res_7f08017e = 2131231102;

   public static int res_7f08017f = 2131231103;

   public static int res_7f080180 = 2131231104;

   public static int res_7f080187 = 2131231111;

   public static int res_7f08018b = 2131231115;

   public static int res_7f0801a3 = 2131231139;

   public static int res_7f0801aa = 2131231146;

   public static int res_7f0801ed = 2131231213;

   public static int res_7f0801ee = 2131231214;

   public static int res_7f0801f2 = 2131231218;

   public static int res_7f0801f5 = 2131231221;

   public static int res_7f0801fd = 2131231229;

   public static int res_7f0801fe = 2131231230;

   public static int res_7f0801ff = 2131231231;

   public static int res_7f080200 = 2131231232;

   public static int res_7f080207 = 2131231239;

   public static int res_7f080209 = 2131231241;

   public static int res_7f08020a = 2131231242;

   public static int res_7f08020e = 2131231246;

   /**
    * The jump from 0x7f08020e to 0x7f0802a5 is allowed: entries need not be contiguous, only each
    * name must equal its own value. Check: 0x2a5 = 677, and 2131230720 + 677 = 2131231397.
    */
   public static int res_7f0802a5 = 2131231397;

   public static int res_7f0802a8 = 2131231400;

   public static int res_7f0802ad = 2131231405;

   public static int res_7f0802b2 = 2131231410;

   public static int res_7f0802cf = 2131231439;

   public static int res_7f0802d0 = 2131231440;

   public static int res_7f0802da = 2131231450;

   public static int res_7f0802dd = 2131231453;

   public static int res_7f0802f0 = 2131231472;

   public static int res_7f0802f2 = 2131231474;

   public static int res_7f0802fa = 2131231482;

   public static int res_7f0802fb = 2131231483;

   public static int res_7f0802fc = 2131231484;

   public static int res_7f080305 = 2131231493;

   /**
    * Another gap, from 0x305 to 0x414. Worked check: 0x414 = 1044, and 2131230720 + 1044 =
    * 2131231764.
    */
   public static int res_7f080414 = 2131231764;

   public static int res_7f080415 = 2131231765;

   public static int res_7f080416 = 2131231766;

   public static int res_7f080420 = 2131231776;

   public static int res_7f080421 = 2131231777;

   public static int res_7f080422 = 2131231778;

   public static int res_7f080423 = 2131231779;

   public static int res_7f080427 = 2131231783;

   public static int res_7f080428 = 2131231784;

   public static int res_7f08042b = 2131231787;

   public static int res_7f08042e = 2131231790;

   public static int res_7f08042f = 2131231791;

   public static int res_7f08043c = 2131231804;

   public static int res_7f08043d = 2131231805;

   public static int res_7f080446 = 2131231814;

   public static int res_7f080447 = 2131231815;

   public static int res_7f08044b = 2131231819;

   public static int res_7f08044c = 2131231820;

   public static int res_7f08044e = 2131231822;

   public static int res_7f08044f = 2131231823;

   public static int res_7f080450 = 2131231824;

   public static int res_7f080459 = 2131231833;

   public static int res_7f08045a = 2131231834;

   public static int res_7f08045b = 2131231835;

   public static int res_7f08045c = 2131231836;

   public static int res_7f08045d = 2131231837;

   public static int res_7f08045e = 2131231838;

   public static int res_7f08045f = 2131231839;

   public static int res_7f080460 = 2131231840;

   public static int res_7f080467 = 2131231847;

   public static int res_7f080468 = 2131231848;

   public static int res_7f080469 = 2131231849;

   public static int res_7f08046b = 2131231851;

   public static int res_7f08046c = 2131231852;

   public static int res_7f08046d = 2131231853;

   public static int res_7f080474 = 2131231860;

   public static int res_7f08049e = 2131231902;

   public static int res_7f0804b0 = 2131231920;

   public static int res_7f0804b2 = 2131231922;

   public static int res_7f0804b5 = 2131231925;

   public static int res_7f0804b8 = 2131231928;

   public static int res_7f0804bc = 2131231932;

   public static int res_7f0804bd = 2131231933;

   public static int res_7f0804be = 2131231934;

   public static int res_7f0804c3 = 2131231939;

   public static int res_7f0804c4 = 2131231940;

   public static int res_7f0804c5 = 2131231941;

   public static int res_7f0804c6 = 2131231942;

   public static int res_7f0804cb = 2131231947;

   public static int res_7f0804cd = 2131231949;

   public static int res_7f0804ce = 2131231950;

   public static int res_7f0804d5 = 2131231957;

   public static int res_7f0804e0 = 2131231968;

   /**
    * Last and highest entry: 0x4ee = 1262, and 2131230720 + 1262 = 2131231982. Fields run in
    * ascending id order, so keep any additions sorted.
    */
   public static int res_7f0804ee = 2131231982;
}
