/*
 * Publishes a large set of shared int constants in the 0x7f110000 block, each named by its own
 * value in hex. Any class reads them by name through PresenterComponent. The fields are static and
 * not final, so assigning one changes it for every reader. For the same reason none of them can
 * serve as a switch case label, since Java requires constant expressions there.
 */
package app.resources;

/**
 * Abstract with no methods, this type only holds the fields below and is never instantiated
 * directly.
 */
public abstract class PresenterComponent {
    /**
     * This first run covers 0x1a to 0x36, and the run from 0x00 is declared further down. Worked:
     * 0x1a is 26, and 2131820544 plus 26 gives 2131820570.
     */
    public static int res_7f11001a = 2131820570;
    public static int res_7f11001b = 2131820571;
    public static int res_7f11001c = 2131820572;
    public static int res_7f11001d = 2131820573;
    public static int res_7f11001e = 2131820574;
    public static int res_7f11001f = 2131820575;
    public static int res_7f110020 = 2131820576;
    public static int res_7f110021 = 2131820577;
    /**
     * No field holds 0x7f110022 or 0x7f110023, so the value jumps here from 2131820577 to
     * 2131820580.
     */
    public static int res_7f110024 = 2131820580;
    public static int res_7f110025 = 2131820581;
    public static int res_7f110026 = 2131820582;
    public static int res_7f110027 = 2131820583;
    /**
     * 0x7f110028 has no field, so a neighbour's value cannot be derived by adding one.
     */
    public static int res_7f110029 = 2131820585;
    public static int res_7f11002a = 2131820586;
    public static int res_7f11002b = 2131820587;
    public static int res_7f11002c = 2131820588;
    public static int res_7f11002d = 2131820589;
    public static int res_7f11002e = 2131820590;
    public static int res_7f11002f = 2131820591;
    public static int res_7f110030 = 2131820592;
    public static int res_7f110031 = 2131820593;
    public static int res_7f110032 = 2131820594;
    public static int res_7f110033 = 2131820595;
    public static int res_7f110034 = 2131820596;
    public static int res_7f110035 = 2131820597;
    public static int res_7f110036 = 2131820598;
    /**
     * Base of the block: 0x7f000000 is 2130706432 and 0x110000 is 1114112, so 0x7f110000 is
     * 2131820544. The fields in this class equal that base plus the last hex digits of their
     * names.
     */
    public static int res_7f110000 = 2131820544;
    public static int res_7f110001 = 2131820545;
    public static int res_7f110002 = 2131820546;
    public static int res_7f110003 = 2131820547;
    public static int res_7f110004 = 2131820548;
    public static int res_7f110005 = 2131820549;
    public static int res_7f110006 = 2131820550;
    public static int res_7f110007 = 2131820551;
    public static int res_7f110008 = 2131820552;
    public static int res_7f110009 = 2131820553;
    public static int res_7f11000a = 2131820554;
    public static int res_7f11000b = 2131820555;
    public static int res_7f11000c = 2131820556;
    public static int res_7f11000d = 2131820557;
    public static int res_7f11000e = 2131820558;
    public static int res_7f11000f = 2131820559;
    public static int res_7f110010 = 2131820560;
    public static int res_7f110011 = 2131820561;
    public static int res_7f110012 = 2131820562;
    public static int res_7f110013 = 2131820563;
    public static int res_7f110014 = 2131820564;
    public static int res_7f110015 = 2131820565;
    public static int res_7f110016 = 2131820566;
    public static int res_7f110017 = 2131820567;
    public static int res_7f110018 = 2131820568;
    public static int res_7f110019 = 2131820569;
    /**
     * This run, 0x57 to 0x70, is declared before the lower 0x37 to 0x4d run that follows it.
     */
    public static int res_7f110057 = 2131820631;
    public static int res_7f110058 = 2131820632;
    public static int res_7f110059 = 2131820633;
    public static int res_7f11005a = 2131820634;
    public static int res_7f11005b = 2131820635;
    public static int res_7f11005c = 2131820636;
    public static int res_7f11005d = 2131820637;
    public static int res_7f11005e = 2131820638;
    public static int res_7f11005f = 2131820639;
    public static int res_7f110060 = 2131820640;
    public static int res_7f110061 = 2131820641;
    public static int res_7f110062 = 2131820642;
    public static int res_7f110063 = 2131820643;
    public static int res_7f110064 = 2131820644;
    public static int res_7f110065 = 2131820645;
    public static int res_7f110066 = 2131820646;
    public static int res_7f110067 = 2131820647;
    public static int res_7f110068 = 2131820648;
    public static int res_7f110069 = 2131820649;
    public static int res_7f11006a = 2131820650;
    public static int res_7f11006b = 2131820651;
    public static int res_7f11006c = 2131820652;
    public static int res_7f11006d = 2131820653;
    public static int res_7f11006e = 2131820654;
    public static int res_7f11006f = 2131820655;
    public static int res_7f110070 = 2131820656;
    /**
     * 0x37 is 55, so this is 2131820599, one past the 0x36 field near the top.
     */
    public static int res_7f110037 = 2131820599;
    public static int res_7f110038 = 2131820600;
    public static int res_7f110039 = 2131820601;
    public static int res_7f11003a = 2131820602;
    public static int res_7f11003b = 2131820603;
    public static int res_7f11003c = 2131820604;
    /**
     * 0x7f11003d has no field, so values skip from 2131820604 to 2131820606.
     */
    public static int res_7f11003e = 2131820606;
    public static int res_7f11003f = 2131820607;
    public static int res_7f110040 = 2131820608;
    public static int res_7f110041 = 2131820609;
    public static int res_7f110042 = 2131820610;
    public static int res_7f110043 = 2131820611;
    public static int res_7f110044 = 2131820612;
    public static int res_7f110045 = 2131820613;
    public static int res_7f110046 = 2131820614;
    public static int res_7f110047 = 2131820615;
    public static int res_7f110048 = 2131820616;
    public static int res_7f110049 = 2131820617;
    public static int res_7f11004a = 2131820618;
    public static int res_7f11004b = 2131820619;
    public static int res_7f11004c = 2131820620;
    public static int res_7f11004d = 2131820621;
    /**
     * After 0x4d the next value is 0x53, which leaves five unnamed steps, 2131820622 through
     * 2131820626.
     */
    public static int res_7f110053 = 2131820627;
    public static int res_7f110054 = 2131820628;
    public static int res_7f110055 = 2131820629;
    public static int res_7f110056 = 2131820630;
    /**
     * This final run continues from 0x70 in the earlier block, so 0x71 through 0x78 come after
     * 2131820656.
     */
    public static int res_7f110071 = 2131820657;
    public static int res_7f110072 = 2131820658;
    public static int res_7f110073 = 2131820659;
    public static int res_7f110074 = 2131820660;
    public static int res_7f110075 = 2131820661;
    public static int res_7f110076 = 2131820662;
    public static int res_7f110077 = 2131820663;
    /**
     * This is the largest value in the class: 0x78 is 120, giving 2131820664.
     */
    public static int res_7f110078 = 2131820664;
}
