/*
 * Holds drawable ids as static ints for other code to read. A first block of 137 fields carries
 * fixed literal values, and the rest copy ids from R.drawable when the class is first initialized,
 * so they take whatever R holds at that moment. No field is final, so a write anywhere changes the
 * value every later reader sees.
 */
package app.resid;

/**
 * Resource ids, each field named after the id it holds.
 */
public abstract class DrawableIds {
   /**
    * Literal block: each value is written here directly and does not follow R. Values rise with
    * each field, from 2131230844 here to 2131231982 in the last one, and no two fields share a
    * value.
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
    * Last literal field; its value, 2131231982, is the largest in the block.
    */
   public static int res_7f0804ee = 2131231982;

   /**
    * From here each field reads R.drawable. Java names sometimes differ from the R names
    * (aboutIcon reads about_icon), so trace a resource by the R name on the right. Fields are
    * assigned top to bottom at class initialization, but none reads another, so reordering them
    * changes nothing.
    */
   public static int aboutIcon = R.drawable.about_icon;
   public static int account = R.drawable.account;
   public static int actionBarIcon = R.drawable.action_bar_icon;
   public static int actionIcon = R.drawable.action_icon;
   public static int articleIcon = R.drawable.article_icon;
   public static int askAi = R.drawable.ask_ai;
   public static int audiobook = R.drawable.audiobook;
   public static int audiobookIcon = R.drawable.audiobook_icon;
   public static int autoplayOffIcon = R.drawable.autoplay_off_icon;
   public static int autoplayOnIcon = R.drawable.autoplay_on_icon;
   /**
    * B0, F0, h0, J0, L0, M0, N0, S0, T0 and u1 each read the R.drawable entry spelled the same way
    * in lower case, such as B0 reading R.drawable.b0.
    */
   public static int B0 = R.drawable.b0;
   public static int bg_secondary_button = R.drawable.bg_secondary_button;
   public static int book = R.drawable.book;
   public static int bookIcon = R.drawable.book_icon;
   /**
    * bookmark, bookmark_disabled, bookmark_enabled, bookmarkIcon and filled_bookmark each read a
    * separate R entry, so changing one image leaves the others as they are.
    */
   public static int bookmark = R.drawable.bookmark;
   public static int bookmark_disabled = R.drawable.bookmark_disabled;
   public static int bookmark_enabled = R.drawable.bookmark_enabled;
   public static int bookmarkIcon = R.drawable.bookmark_icon;
   public static int brandedBarActionIcon = R.drawable.branded_bar_action_icon;
   public static int clearIcon = R.drawable.clear_icon;
   /**
    * close, closeIcon, icClose and navigationClose read four separate entries, not one shared id.
    */
   public static int close = R.drawable.close;
   public static int closeIcon = R.drawable.close_icon;
   public static int collectionIcon = R.drawable.collection_icon;
   public static int defaultIcon = R.drawable.default_icon;
   public static int defaultNavigationIcon = R.drawable.default_navigation_icon;
   public static int discover = R.drawable.discover;
   public static int divider = R.drawable.divider;
   public static int dividerDrawable = R.drawable.divider_drawable;
   public static int documentIcon = R.drawable.document_icon;
   public static int documentNotificationIcon = R.drawable.document_notification_icon;
   /**
    * downloadComplete, downloadedIcon, downloadIcon and downloadPending, together with
    * icon_download and icon_downloaded further down, are six distinct entries.
    */
   public static int downloadComplete = R.drawable.download_complete;
   public static int downloadedIcon = R.drawable.downloaded_icon;
   public static int downloadIcon = R.drawable.download_icon;
   public static int downloadPending = R.drawable.download_pending;
   public static int drawable_disabled = R.drawable.drawable_disabled;
   public static int drawable_enabled = R.drawable.drawable_enabled;
   public static int dropdownCollapsed = R.drawable.dropdown_collapsed;
   public static int dropdownExpanded = R.drawable.dropdown_expanded;
   public static int dualSegmentIcon = R.drawable.dual_segment_icon;
   public static int errorSeverityDrawable = R.drawable.error_severity_drawable;
   /**
    * f and l read R.drawable.f and R.drawable.l. Unlike T/t, V/v and Z/z, they have no upper-case
    * twin.
    */
   public static int f = R.drawable.f;
   public static int F0 = R.drawable.f0;
   public static int filled_bookmark = R.drawable.filled_bookmark;
   public static int filterIcon = R.drawable.filter_icon;
   public static int followIcon = R.drawable.follow_icon;
   public static int genericIcon = R.drawable.generic_icon;
   public static int h0 = R.drawable.h0;
   public static int home = R.drawable.home;
   public static int homeIcon = R.drawable.home_icon;
   public static int ic_content_type_default = R.drawable.ic_content_type_default;
   public static int ic_dismiss = R.drawable.ic_dismiss;
   public static int ic_download_notification = R.drawable.ic_download_notification;
   public static int ic_overflow_menu = R.drawable.ic_overflow_menu;
   public static int ic_report_issue = R.drawable.ic_report_issue;
   /**
    * The four ic_restriction_* fields each read their own entry, so each holds a distinct id.
    */
   public static int ic_restriction_limited = R.drawable.ic_restriction_limited;
   public static int ic_restriction_moving = R.drawable.ic_restriction_moving;
   public static int ic_restriction_scheduled = R.drawable.ic_restriction_scheduled;
   public static int ic_restriction_unavailable = R.drawable.ic_restriction_unavailable;
   /**
    * ic_save, ic_save_fill, ic_save_outline and ic_saved, together with icSaveToLibrary and
    * icRemoveFromLibrary below, read six separate entries.
    */
   public static int ic_save = R.drawable.ic_save;
   public static int ic_save_fill = R.drawable.ic_save_fill;
   public static int ic_save_outline = R.drawable.ic_save_outline;
   public static int ic_saved = R.drawable.ic_saved;
   public static int ic_search_unavailable = R.drawable.ic_search_unavailable;
   public static int ic_share = R.drawable.ic_share;
   public static int ic_table_of_contents = R.drawable.ic_table_of_contents;
   public static int icClose = R.drawable.ic_close;
   public static int icon_disabled = R.drawable.icon_disabled;
   public static int icon_download = R.drawable.icon_download;
   public static int icon_downloaded = R.drawable.icon_downloaded;
   public static int icon_enabled = R.drawable.icon_enabled;
   public static int iconAdvanced = R.drawable.icon_advanced;
   public static int iconBack = R.drawable.icon_back;
   public static int iconBeginner = R.drawable.icon_beginner;
   public static int iconBrass = R.drawable.icon_brass;
   /**
    * iconDownFilled, iconDownOutline, iconUpFilled and iconUpOutline cover the four direction and
    * fill combinations, each with its own entry.
    */
   public static int iconDownFilled = R.drawable.icon_down_filled;
   public static int iconDownOutline = R.drawable.icon_down_outline;
   public static int iconGuitar = R.drawable.icon_guitar;
   public static int iconIntermediate = R.drawable.icon_intermediate;
   public static int iconMixed = R.drawable.icon_mixed;
   public static int iconPercussion = R.drawable.icon_percussion;
   public static int iconPiano = R.drawable.icon_piano;
   public static int iconStrings = R.drawable.icon_strings;
   public static int iconUpFilled = R.drawable.icon_up_filled;
   public static int iconUpOutline = R.drawable.icon_up_outline;
   public static int iconVocal = R.drawable.icon_vocal;
   public static int iconWoodwinds = R.drawable.icon_woodwinds;
   public static int icRemoveFromLibrary = R.drawable.ic_remove_from_library;
   public static int icSaveToLibrary = R.drawable.ic_save_to_library;
   /**
    * in_library_icon and inLibraryIcon both read R.drawable.in_library_icon, so they start equal.
    * Because they are separate non-final fields, assigning one does not change the other.
    */
   public static int in_library_icon = R.drawable.in_library_icon;
   public static int inLibraryIcon = R.drawable.in_library_icon;
   public static int J0 = R.drawable.j0;
   public static int jumpBackLeft = R.drawable.jump_back_left;
   public static int jumpBackRight = R.drawable.jump_back_right;
   public static int jumpLengthIcon = R.drawable.jump_length_icon;
   public static int l = R.drawable.l;
   public static int L0 = R.drawable.l0;
   public static int largeBarFirstActionIcon = R.drawable.large_bar_first_action_icon;
   public static int largeBarSecondActionIcon = R.drawable.large_bar_second_action_icon;
   public static int largeBarThirdActionIcon = R.drawable.large_bar_third_action_icon;
   public static int leftToggleIcon = R.drawable.left_toggle_icon;
   public static int M0 = R.drawable.m0;
   public static int menuIcon = R.drawable.menu_icon;
   public static int moreOptions = R.drawable.more_options;
   public static int N0 = R.drawable.n0;
   public static int navigationClose = R.drawable.navigation_close;
   public static int navigationIcon = R.drawable.navigation_icon;
   public static int newCollectionIcon = R.drawable.new_collection_icon;
   /**
    * not_in_library_icon and notInLibraryIcon below both read R.drawable.not_in_library_icon; as
    * with the in-library pair, each field can be reassigned on its own.
    */
   public static int not_in_library_icon = R.drawable.not_in_library_icon;
   public static int note_icon = R.drawable.note_icon;
   public static int notificationCoverIcon = R.drawable.notification_cover_icon;
   public static int notificationIcon = R.drawable.notification_icon;
   public static int notificationSmallIcon = R.drawable.notification_small_icon;
   public static int notInLibraryIcon = R.drawable.not_in_library_icon;
   public static int pause = R.drawable.pause;
   public static int play = R.drawable.play;
   public static int playerNotificationIcon = R.drawable.player_notification_icon;
   public static int podcastIcon = R.drawable.podcast_icon;
   public static int private_collection_indicator = R.drawable.private_collection_indicator;
   /**
    * The rating fields cover up and down, each as active or neutral, giving four separate entries.
    */
   public static int ratingDownActive = R.drawable.rating_down_active;
   public static int ratingDownNeutral = R.drawable.rating_down_neutral;
   public static int ratingUpActive = R.drawable.rating_up_active;
   public static int ratingUpNeutral = R.drawable.rating_up_neutral;
   public static int reportIssueIcon = R.drawable.report_issue_icon;
   public static int rightToggleIcon = R.drawable.right_toggle_icon;
   /**
    * navigationArrow sits out of alphabetical order, which has no effect because each field is
    * initialized independently.
    */
   public static int navigationArrow = R.drawable.navigation_arrow;
   public static int S0 = R.drawable.s0;
   public static int sampleIcon = R.drawable.sample_icon;
   public static int secondTileEmptyIcon = R.drawable.second_tile_empty_icon;
   public static int secondTileIcon = R.drawable.second_tile_icon;
   public static int selectedIcon = R.drawable.selected_icon;
   public static int sheetMusicIcon = R.drawable.sheet_music_icon;
   public static int skipBackIcon = R.drawable.skip_back_icon;
   public static int skipForwardIcon = R.drawable.skip_forward_icon;
   /**
    * speed08x through speed30x read seven separate entries, with speedDefault as an eighth.
    */
   public static int speed08x = R.drawable.speed08x;
   public static int speed12x = R.drawable.speed12x;
   public static int speed15x = R.drawable.speed15x;
   public static int speed18x = R.drawable.speed18x;
   public static int speed20x = R.drawable.speed20x;
   public static int speed25x = R.drawable.speed25x;
   public static int speed30x = R.drawable.speed30x;
   public static int speedDefault = R.drawable.speed_default;
   /**
    * T and t both read R.drawable.t. Java names are case-sensitive, so these are two fields
    * holding the same id.
    */
   public static int T = R.drawable.t;
   public static int t = R.drawable.t;
   public static int T0 = R.drawable.t0;
   public static int tablericons_link = R.drawable.tablericons_link;
   public static int textIcon = R.drawable.text_icon;
   public static int thirdTileIcon = R.drawable.third_tile_icon;
   public static int topCharts = R.drawable.top_charts;
   public static int topChartsIcon = R.drawable.top_charts_icon;
   public static int tripleSegmentIcon = R.drawable.triple_segment_icon;
   public static int u1 = R.drawable.u1;
   public static int unfollowIcon = R.drawable.unfollow_icon;
   public static int unselectedIcon = R.drawable.unselected_icon;
   public static int up_indicator = R.drawable.up_indicator;
   /**
    * V and v both read R.drawable.v, so they hold the same id until one is reassigned.
    */
   public static int V = R.drawable.v;
   public static int v = R.drawable.v;
   public static int warningSeverityDrawable = R.drawable.warning_severity_drawable;
   /**
    * X and Y have no lower-case twin, while Z and z below both read R.drawable.z.
    */
   public static int X = R.drawable.x;
   public static int Y = R.drawable.y;
   public static int Z = R.drawable.z;
   public static int z = R.drawable.z;
}
