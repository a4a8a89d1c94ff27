/*
 * Holds 39 fixed int values followed by ids copied at class initialization, almost all from
 * R.style. searchNoResults is the one field that reads R.string. All fields are non-final statics,
 * so a write changes what every later reader sees.
 */
package app.resid;

/**
 * Resource ids, each field named after the id it holds.
 */
public abstract class StringIds {
   /**
    * Literal block: values increase down the list, from 2132017495 here to 2132017992 at the end,
    * with gaps between some neighbours.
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

   public static int res_7f14028e = 2132017806;

   public static int res_7f14028f = 2132017807;

   public static int res_7f140290 = 2132017808;

   public static int res_7f1402c8 = 2132017864;

   public static int res_7f1402c9 = 2132017865;

   public static int res_7f140347 = 2132017991;

   public static int res_7f140348 = 2132017992;

   public static int A = R.style.A;
   public static int caption = R.style.caption;
   public static int captionBold = R.style.captionBold;
   /**
    * checkBoxChecked/checkBoxUnchecked, checkedRadioButton/uncheckedRadioButton and
    * switchChecked/switchUnchecked form on and off pairs, each half reading its own style.
    */
   public static int checkBoxChecked = R.style.checkBoxChecked;
   public static int checkBoxUnchecked = R.style.checkBoxUnchecked;
   public static int checkedRadioButton = R.style.checkedRadioButton;
   public static int fontRegular = R.style.fontRegular;
   /**
    * INITIALS_STYLE and SUBTITLE_STYLE keep upper-case names matching their R.style entries;
    * subtitleTextStyle below is a separate style.
    */
   public static int INITIALS_STYLE = R.style.INITIALS_STYLE;
   public static int linkFont = R.style.linkFont;
   public static int p = R.style.p;
   /**
    * The only field here read from R.string rather than R.style, so it holds a string id and
    * belongs where text is expected, not a style.
    */
   public static int searchNoResults = R.string.searchNoResults;
   public static int searchText = R.style.searchText;
   /**
    * styleA through styleF read six separate styles, one per upper-case letter.
    */
   public static int styleA = R.style.styleA;
   public static int styleB = R.style.styleB;
   public static int styleC = R.style.styleC;
   public static int styleD = R.style.styleD;
   public static int styleE = R.style.styleE;
   public static int styleF = R.style.styleF;
   /**
    * The styleLower* fields read lettered styles from F to Z, one field per letter in this list.
    */
   public static int styleLowerF = R.style.styleLowerF;
   public static int styleLowerG = R.style.styleLowerG;
   public static int styleLowerH = R.style.styleLowerH;
   public static int styleLowerI = R.style.styleLowerI;
   public static int styleLowerJ = R.style.styleLowerJ;
   public static int styleLowerK = R.style.styleLowerK;
   public static int styleLowerL = R.style.styleLowerL;
   public static int styleLowerM = R.style.styleLowerM;
   public static int styleLowerN = R.style.styleLowerN;
   public static int styleLowerP = R.style.styleLowerP;
   public static int styleLowerR = R.style.styleLowerR;
   public static int styleLowerS = R.style.styleLowerS;
   public static int styleLowerT = R.style.styleLowerT;
   public static int styleLowerU = R.style.styleLowerU;
   public static int styleLowerV = R.style.styleLowerV;
   public static int styleLowerW = R.style.styleLowerW;
   public static int styleLowerX = R.style.styleLowerX;
   public static int styleLowerY = R.style.styleLowerY;
   public static int styleLowerZ = R.style.styleLowerZ;
   public static int SUBTITLE_STYLE = R.style.SUBTITLE_STYLE;
   public static int subtitleTextStyle = R.style.subtitleTextStyle;
   public static int switchChecked = R.style.switchChecked;
   public static int switchUnchecked = R.style.switchUnchecked;
   /**
    * toolbarTitle reads R.style.toolbarTitle. No field here reads another, so their order only
    * sets the order of assignment.
    */
   public static int toolbarTitle = R.style.toolbarTitle;
   public static int uncheckedRadioButton = R.style.uncheckedRadioButton;
}
