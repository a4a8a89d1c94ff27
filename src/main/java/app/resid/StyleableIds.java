/*
 * Holds int arrays of attribute ids and the positions within them, as static fields for reading
 * styled attributes. The literal arrays come first, each followed by its index fields, and the
 * second part copies arrays and indices from R.styleable at class initialization. An index field
 * only has meaning with its own array: attrs_7f040110_2 = 2 picks the third entry, 2130970295.
 * Arrays are public and non-final, so code holding one can change its elements for every reader.
 */
package app.resid;

/**
 * Attribute arrays, each named after its first attribute id, followed by the
 * indices into that array (suffixed with the index they hold).
 */
public abstract class StyleableIds {
   /**
    * Six entries, but only indices 0, 3, 4 and 5 have fields, so entries 1 and 2 are reachable
    * only by raw position. Values run in ascending order, as in every literal array in this class.
    */
   public static int[] attrs_7f04003d = new int[]{2130968637, 2130968756, 2130968757, 2130968993, 2130969254, 2130969625};

   public static int attrs_7f04003d_0 = 0;

   public static int attrs_7f04003d_3 = 3;

   public static int attrs_7f04003d_4 = 4;

   public static int attrs_7f04003d_5 = 5;

   /**
    * Index 1 selects 16842964, the second and last entry.
    */
   public static int[] attrs_01010098 = new int[]{16842904, 16842964};

   public static int attrs_01010098_0 = 0;

   public static int attrs_01010098_1 = 1;

   /**
    * Same two values as attrs_7f0400dc_second below but a separate array object, so writing to one
    * leaves the other unchanged.
    */
   public static int[] attrs_7f0400dc = new int[]{2130968796, 2130970529};

   public static int attrs_7f0400dc_0 = 0;

   public static int attrs_7f0400dc_1 = 1;

   /**
    * Single entry, so index 0 is the only valid position.
    */
   public static int[] attrs_7f0400de = new int[]{2130968798};

   public static int attrs_7f0400de_0 = 0;

   /**
    * Four entries with an index field for each; attrs_7f0400e7_3 picks 2130968812.
    */
   public static int[] attrs_7f0400e7 = new int[]{2130968807, 2130968808, 2130968811, 2130968812};

   public static int attrs_7f0400e7_0 = 0;

   public static int attrs_7f0400e7_1 = 1;

   public static int attrs_7f0400e7_2 = 2;

   public static int attrs_7f0400e7_3 = 3;

   public static int[] attrs_7f040110 = new int[]{2130968848, 2130970294, 2130970295, 2130970476, 2130970477};

   public static int attrs_7f040110_0 = 0;

   public static int attrs_7f040110_1 = 1;

   public static int attrs_7f040110_2 = 2;

   public static int attrs_7f040110_3 = 3;

   public static int attrs_7f040110_4 = 4;

   /**
    * 22 entries, with indices 0 through 21 all named; attrs_7f04015f_21 selects 2130970270, the
    * last.
    */
   public static int[] attrs_7f04015f = new int[]{
           2130968927,
           2130968928,
           2130968929,
           2130968982,
           2130969066,
           2130969067,
           2130969068,
           2130969069,
           2130969091,
           2130969097,
           2130969208,
           2130969209,
           2130969469,
           2130969470,
           2130969617,
           2130969618,
           2130969619,
           2130969620,
           2130969622,
           2130969623,
           2130969624,
           2130970270
   };

   /**
    * Each index field equals its own suffix, so attrs_7f04015f_8 = 8 picks 2130969091, the ninth
    * entry.
    */
   public static int attrs_7f04015f_0 = 0;

   public static int attrs_7f04015f_1 = 1;

   public static int attrs_7f04015f_2 = 2;

   public static int attrs_7f04015f_3 = 3;

   public static int attrs_7f04015f_4 = 4;

   public static int attrs_7f04015f_5 = 5;

   public static int attrs_7f04015f_6 = 6;

   public static int attrs_7f04015f_7 = 7;

   public static int attrs_7f04015f_8 = 8;

   public static int attrs_7f04015f_9 = 9;

   public static int attrs_7f04015f_10 = 10;

   public static int attrs_7f04015f_11 = 11;

   public static int attrs_7f04015f_12 = 12;

   public static int attrs_7f04015f_13 = 13;

   public static int attrs_7f04015f_14 = 14;

   public static int attrs_7f04015f_15 = 15;

   public static int attrs_7f04015f_16 = 16;

   public static int attrs_7f04015f_17 = 17;

   public static int attrs_7f04015f_18 = 18;

   public static int attrs_7f04015f_19 = 19;

   public static int attrs_7f04015f_20 = 20;

   public static int attrs_7f04015f_21 = 21;

   /**
    * Index 1 selects 2130969633.
    */
   public static int[] attrs_7f0403bb = new int[]{2130969531, 2130969633};

   public static int attrs_7f0403bb_0 = 0;

   public static int attrs_7f0403bb_1 = 1;

   /**
    * Nine entries with fields only at 3 and 7. Index 3 gives 2130969234 and index 7 gives
    * 2130970549, and index 8, the last, has no field.
    */
   public static int[] attrs_010100af = new int[]{16842927, 16842948, 2130969000, 2130969234, 2130969304, 2130969328, 2130969426, 2130970549, 2130970573};

   public static int attrs_010100af_3 = 3;

   public static int attrs_010100af_7 = 7;

   /**
    * 2130970204 appears here at index 4 and in attrs_7f04034b at index 2, so the same attribute
    * needs a different index field in each array.
    */
   public static int[] attrs_7f040447 = new int[]{2130969671, 2130969672, 2130970199, 2130970200, 2130970204};

   public static int attrs_7f040447_0 = 0;

   public static int attrs_7f040447_1 = 1;

   public static int attrs_7f040447_2 = 2;

   public static int attrs_7f040447_3 = 3;

   public static int attrs_7f040447_4 = 4;

   public static int[] attrs_7f04034b = new int[]{2130969419, 2130970128, 2130970204};

   public static int attrs_7f04034b_0 = 0;

   public static int attrs_7f04034b_1 = 1;

   /**
    * Index 2 picks 2130970204, the attribute also held at index 4 of attrs_7f040447.
    */
   public static int attrs_7f04034b_2 = 2;

   /**
    * Holds the same values as attrs_7f0400dc with its own index fields; indices 0 and 1 select the
    * same values in either array.
    */
   public static int[] attrs_7f0400dc_second = new int[]{2130968796, 2130970529};

   public static int attrs_7f0400dc_second_0 = 0;

   public static int attrs_7f0400dc_second_1 = 1;

   /**
    * Index 1 selects 2130970225.
    */
   public static int[] attrs_7f040183 = new int[]{2130968963, 2130970225};

   public static int attrs_7f040183_0 = 0;

   public static int attrs_7f040183_1 = 1;

   /**
    * 2130969253 sits at index 1 here and at index 6 of attrs_7f040078.
    */
   public static int[] attrs_7f04015e = new int[]{2130968926, 2130969253, 2130970136, 2130970533};

   public static int attrs_7f04015e_0 = 0;

   public static int attrs_7f04015e_1 = 1;

   public static int attrs_7f04015e_2 = 2;

   public static int attrs_7f04015e_3 = 3;

   /**
    * Eight entries; indices 1 to 6 hold six consecutive values, 2130969248 to 2130969253.
    */
   public static int[] attrs_7f040078 = new int[]{
           2130968696,
           2130969248,
           2130969249,
           2130969250,
           2130969251,
           2130969252,
           2130969253,
           2130970463
   };

   public static int attrs_7f040078_0 = 0;

   public static int attrs_7f040078_1 = 1;

   public static int attrs_7f040078_2 = 2;

   public static int attrs_7f040078_3 = 3;

   public static int attrs_7f040078_4 = 4;

   public static int attrs_7f040078_5 = 5;

   public static int attrs_7f040078_6 = 6;

   public static int attrs_7f040078_7 = 7;

   /**
    * One entry, so index 0 selecting 2130968925 is the only valid lookup.
    */
   public static int[] attrs_7f04015d = new int[]{2130968925};

   public static int attrs_7f04015d_0 = 0;

   /**
    * From here each array and index is read from R.styleable. There X_attr is the position of attr
    * within array X, so pair CheckBoxList_checkedStyle only with CheckBoxList.
    */
   public static int[] CheckBoxList = R.styleable.CheckBoxList;
   public static int CheckBoxList_checkedStyle = R.styleable.CheckBoxList_checkedStyle;
   public static int CheckBoxList_uncheckedStyle = R.styleable.CheckBoxList_uncheckedStyle;
   public static int[] ChipMenuButton = R.styleable.ChipMenuButton;
   public static int ChipMenuButton_tintColor = R.styleable.ChipMenuButton_tintColor;
   public static int[] ChipScrollView = R.styleable.ChipScrollView;
   public static int ChipScrollView_itemSpacing = R.styleable.ChipScrollView_itemSpacing;
   public static int ChipScrollView_lineSpacing = R.styleable.ChipScrollView_lineSpacing;
   public static int ChipScrollView_maxChips = R.styleable.ChipScrollView_maxChips;
   public static int ChipScrollView_spanCount = R.styleable.ChipScrollView_spanCount;
   /**
    * ContentStateView has 22 index fields here, the most of any array read from R.
    */
   public static int[] ContentStateView = R.styleable.ContentStateView;
   public static int ContentStateView_background = R.styleable.ContentStateView_background;
   public static int ContentStateView_connectionErrorDescription = R.styleable.ContentStateView_connectionErrorDescription;
   public static int ContentStateView_connectionErrorImage = R.styleable.ContentStateView_connectionErrorImage;
   public static int ContentStateView_connectionErrorTitle = R.styleable.ContentStateView_connectionErrorTitle;
   public static int ContentStateView_emptyButtonText = R.styleable.ContentStateView_emptyButtonText;
   public static int ContentStateView_emptyDescription = R.styleable.ContentStateView_emptyDescription;
   public static int ContentStateView_emptyImage = R.styleable.ContentStateView_emptyImage;
   public static int ContentStateView_emptyTitle = R.styleable.ContentStateView_emptyTitle;
   public static int ContentStateView_errorButtonText = R.styleable.ContentStateView_errorButtonText;
   public static int ContentStateView_errorImage = R.styleable.ContentStateView_errorImage;
   public static int ContentStateView_genericErrorDescription = R.styleable.ContentStateView_genericErrorDescription;
   public static int ContentStateView_genericErrorTitle = R.styleable.ContentStateView_genericErrorTitle;
   public static int ContentStateView_maintenanceErrorDescription = R.styleable.ContentStateView_maintenanceErrorDescription;
   public static int ContentStateView_maintenanceErrorTitle = R.styleable.ContentStateView_maintenanceErrorTitle;
   public static int ContentStateView_offlineButtonText = R.styleable.ContentStateView_offlineButtonText;
   public static int ContentStateView_offlineDescription = R.styleable.ContentStateView_offlineDescription;
   public static int ContentStateView_offlineImage = R.styleable.ContentStateView_offlineImage;
   public static int ContentStateView_offlineTitle = R.styleable.ContentStateView_offlineTitle;
   public static int ContentStateView_okVisibleDescription = R.styleable.ContentStateView_okVisibleDescription;
   public static int ContentStateView_okVisibleImage = R.styleable.ContentStateView_okVisibleImage;
   public static int ContentStateView_okVisibleTitle = R.styleable.ContentStateView_okVisibleTitle;
   public static int ContentStateView_state = R.styleable.ContentStateView_state;
   public static int[] ComponentHelper = R.styleable.ComponentHelper;
   public static int ComponentHelper_analyticsEvent = R.styleable.ComponentHelper_analyticsEvent;
   public static int ComponentHelper_backgroundColor = R.styleable.ComponentHelper_backgroundColor;
   public static int[] IconView = R.styleable.IconView;
   public static int IconView_badgeColor = R.styleable.IconView_badgeColor;
   public static int IconView_iconMargin = R.styleable.IconView_iconMargin;
   public static int IconView_iconMarginBottom = R.styleable.IconView_iconMarginBottom;
   public static int IconView_iconMarginEnd = R.styleable.IconView_iconMarginEnd;
   public static int IconView_iconMarginStart = R.styleable.IconView_iconMarginStart;
   public static int IconView_iconMarginTop = R.styleable.IconView_iconMarginTop;
   public static int IconView_iconSize = R.styleable.IconView_iconSize;
   /**
    * Lower-camel names such as optionsToolbar read upper-camel R.styleable entries
    * (OptionsToolbar). Their index fields drop the underscore: optionsToolbarCollapsible reads
    * OptionsToolbar_collapsible.
    */
   public static int[] optionsToolbar = R.styleable.OptionsToolbar;
   public static int optionsToolbarCollapsible = R.styleable.OptionsToolbar_collapsible;
   public static int optionsToolbarContentLabel = R.styleable.OptionsToolbar_contentLabel;
   public static int optionsToolbarPillPaddingBottom = R.styleable.OptionsToolbar_pillPaddingBottom;
   public static int optionsToolbarPillPaddingTop = R.styleable.OptionsToolbar_pillPaddingTop;
   public static int optionsToolbarShowAll = R.styleable.OptionsToolbar_showAll;
   public static int[] pillScrollView = R.styleable.PillScrollView;
   public static int pillScrollViewShowClear = R.styleable.PillScrollView_showClear;
   public static int pillScrollViewSpacing = R.styleable.PillScrollView_spacing;
   public static int pillScrollViewSpanCount = R.styleable.PillScrollView_spanCount;
   /**
    * radioButtonList and CheckBoxList both have checkedStyle and uncheckedStyle indices, but each
    * index is valid only against its own array.
    */
   public static int[] radioButtonList = R.styleable.RadioButtonList;
   public static int radioButtonListCheckedStyle = R.styleable.RadioButtonList_checkedStyle;
   public static int radioButtonListUncheckedStyle = R.styleable.RadioButtonList_uncheckedStyle;
   public static int[] roundedFrameLayout = R.styleable.RoundedFrameLayout;
   public static int roundedFrameLayoutCornerRadius = R.styleable.RoundedFrameLayout_cornerRadius;
   public static int roundedFrameLayoutSide = R.styleable.RoundedFrameLayout_side;
   /**
    * SaveButton_iconSize and IconView_iconSize share an attribute name but are separate fields,
    * each tied to its own array.
    */
   public static int[] SaveButton = R.styleable.SaveButton;
   public static int SaveButton_fillColor = R.styleable.SaveButton_fillColor;
   public static int SaveButton_iconSize = R.styleable.SaveButton_iconSize;
   public static int SaveButton_outlineColor = R.styleable.SaveButton_outlineColor;
   public static int SaveButton_showLabel = R.styleable.SaveButton_showLabel;
   /**
    * style_attrs reads R.styleable.Style_attrs, and its two indices select the icon_res and
    * label_res attributes.
    */
   public static int[] style_attrs = R.styleable.Style_attrs;
   public static int style_attrs_icon_res = R.styleable.Style_attrs_icon_res;
   public static int style_attrs_label_res = R.styleable.Style_attrs_label_res;
}
