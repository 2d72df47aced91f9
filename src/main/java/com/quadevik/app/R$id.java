/*
 * Holds named int constants, one per name in the resource ID set, for code to refer to by name.
 * The class is final and cannot be instantiated, so the constants are only reached statically, as
 * R$id.name. The 1343 values start at 0x7f0a0000 and rise by exactly one per declaration, with no
 * gaps. Their order follows the character codes of the names, so a constant's value depends on
 * where its name sorts. Each initializer is a compile-time constant, so referencing classes copy
 * the value into their own bytecode instead of reading this class at run time.
 */
package com.quadevik.app;

/** Resource IDs. */
public final class R$id {
  /**
   * The private constructor is the only constructor, so no instance can be created from outside.
   * Everything here is static, so an instance would hold no state anyway.
   */
  private R$id() {}

  /**
   * ALT is the first entry and sets the base, 0x7f0a0000, which is 2131361792 in decimal. A name's
   * position is its value minus that base. ALT is at position 0, and SHOW_PROGRESS at 0x7f0a000a
   * is at position 10. Names in capitals come first because uppercase letters have lower character
   * codes than '_' and lowercase letters. The high byte is 0x7f, below 0x80, so every value here
   * is a positive int, and signed and unsigned comparisons order them the same way.
   */
  public static final int ALT = 0x7f0a0000;

  /**
   * BOTTOM_END comes before BOTTOM_START because 'E' sorts before 'S'. The values follow that
   * order, 0x7f0a0001 and then 0x7f0a0002. They do not follow any pairing of ends and starts that
   * the names might suggest.
   */
  public static final int BOTTOM_END = 0x7f0a0001;

  public static final int BOTTOM_START = 0x7f0a0002;

  public static final int CTRL = 0x7f0a0003;

  public static final int FUNCTION = 0x7f0a0004;

  public static final int META = 0x7f0a0005;

  public static final int NO_DEBUG = 0x7f0a0006;

  public static final int SHIFT = 0x7f0a0007;

  public static final int SHOW_ALL = 0x7f0a0008;

  public static final int SHOW_PATH = 0x7f0a0009;

  public static final int SHOW_PROGRESS = 0x7f0a000a;

  public static final int SYM = 0x7f0a000b;

  /**
   * TOP_END and TOP_START close the capitalised group, at positions 12 and 13. A new capitalised
   * name inserted here would shift every later value by one, including all of the
   * underscore-prefixed and lowercase names.
   */
  public static final int TOP_END = 0x7f0a000c;

  public static final int TOP_START = 0x7f0a000d;

  /**
   * The underscore-prefixed names begin here. '_' has a character code between the uppercase and
   * lowercase letters, so _byte lands at position 14 (0x7f0a000e). That is after TOP_START and
   * before every lowercase name.
   */
  public static final int _byte = 0x7f0a000e;

  public static final int _double = 0x7f0a000f;

  public static final int _float = 0x7f0a0010;

  public static final int _integer = 0x7f0a0011;

  public static final int _long = 0x7f0a0012;

  /**
   * _short at 0x7f0a0013 (position 19) is the last underscore-prefixed name. The lowercase block
   * starts one higher.
   */
  public static final int _short = 0x7f0a0013;

  /**
   * accelerate is the first lowercase name, at 0x7f0a0014, which is position 20. From here to the
   * end the values keep rising by one per declaration.
   */
  public static final int accelerate = 0x7f0a0014;

  public static final int acceptInboxIv = 0x7f0a0015;

  public static final int acceptInviteBtn = 0x7f0a0016;

  public static final int accessibility_action_clickable_span = 0x7f0a0017;

  /**
   * The accessibility_custom_action_N names are ordered as text, not as numbers. After _0 and _1
   * come _10 through _19, then _2, then _20 through _29, and so on. The numeric suffix therefore
   * cannot be turned into a value by adding it to _0's value.
   */
  public static final int accessibility_custom_action_0 = 0x7f0a0018;

  public static final int accessibility_custom_action_1 = 0x7f0a0019;

  /**
   * accessibility_custom_action_10 is 0x7f0a001a, position 26. That is one above _1 at 0x7f0a0019.
   * Computing _0 plus 10 would give 0x7f0a0022, which is _18's value.
   */
  public static final int accessibility_custom_action_10 = 0x7f0a001a;

  public static final int accessibility_custom_action_11 = 0x7f0a001b;

  public static final int accessibility_custom_action_12 = 0x7f0a001c;

  public static final int accessibility_custom_action_13 = 0x7f0a001d;

  public static final int accessibility_custom_action_14 = 0x7f0a001e;

  public static final int accessibility_custom_action_15 = 0x7f0a001f;

  public static final int accessibility_custom_action_16 = 0x7f0a0020;

  public static final int accessibility_custom_action_17 = 0x7f0a0021;

  public static final int accessibility_custom_action_18 = 0x7f0a0022;

  public static final int accessibility_custom_action_19 = 0x7f0a0023;

  /**
   * accessibility_custom_action_2 is 0x7f0a0024, position 36, directly after _19 at 0x7f0a0023. A
   * loop that adds an index to _0's value to reach _N would land on the wrong constants for every
   * N from 2 upward.
   */
  public static final int accessibility_custom_action_2 = 0x7f0a0024;

  public static final int accessibility_custom_action_20 = 0x7f0a0025;

  public static final int accessibility_custom_action_21 = 0x7f0a0026;

  public static final int accessibility_custom_action_22 = 0x7f0a0027;

  public static final int accessibility_custom_action_23 = 0x7f0a0028;

  public static final int accessibility_custom_action_24 = 0x7f0a0029;

  public static final int accessibility_custom_action_25 = 0x7f0a002a;

  public static final int accessibility_custom_action_26 = 0x7f0a002b;

  public static final int accessibility_custom_action_27 = 0x7f0a002c;

  public static final int accessibility_custom_action_28 = 0x7f0a002d;

  public static final int accessibility_custom_action_29 = 0x7f0a002e;

  /**
   * accessibility_custom_action_3 sits at 0x7f0a002f, after _29. The same text ordering puts _30
   * and _31 right after it, and _4 only at 0x7f0a0032.
   */
  public static final int accessibility_custom_action_3 = 0x7f0a002f;

  public static final int accessibility_custom_action_30 = 0x7f0a0030;

  public static final int accessibility_custom_action_31 = 0x7f0a0031;

  public static final int accessibility_custom_action_4 = 0x7f0a0032;

  public static final int accessibility_custom_action_5 = 0x7f0a0033;

  public static final int accessibility_custom_action_6 = 0x7f0a0034;

  public static final int accessibility_custom_action_7 = 0x7f0a0035;

  public static final int accessibility_custom_action_8 = 0x7f0a0036;

  /**
   * accessibility_custom_action_9 at 0x7f0a0037 is the highest-valued name in this group, though
   * _31 has the larger suffix.
   */
  public static final int accessibility_custom_action_9 = 0x7f0a0037;

  /**
   * action and action0 come before actionBtn, because a name that is a prefix of another sorts
   * first and '0' sorts before 'B'.
   */
  public static final int action = 0x7f0a0038;

  public static final int action0 = 0x7f0a0039;

  /**
   * actionBtn sorts before action_accept because 'B' has a lower character code than '_'. That is
   * why the camel-case action names are all grouped ahead of the underscore ones.
   */
  public static final int actionBtn = 0x7f0a003a;

  public static final int actionDone = 0x7f0a003b;

  public static final int actionIv = 0x7f0a003c;

  public static final int actionNext = 0x7f0a003d;

  public static final int actionNone = 0x7f0a003e;

  public static final int actionTv = 0x7f0a003f;

  /**
   * action_accept at 0x7f0a0040 (position 64) starts the action_ names. They run in character
   * order up to action_text at 0x7f0a0058.
   */
  public static final int action_accept = 0x7f0a0040;

  public static final int action_bar = 0x7f0a0041;

  public static final int action_bar_activity_content = 0x7f0a0042;

  public static final int action_bar_container = 0x7f0a0043;

  public static final int action_bar_root = 0x7f0a0044;

  public static final int action_bar_spinner = 0x7f0a0045;

  public static final int action_bar_subtitle = 0x7f0a0046;

  public static final int action_bar_title = 0x7f0a0047;

  public static final int action_btn = 0x7f0a0048;

  public static final int action_chat = 0x7f0a0049;

  public static final int action_container = 0x7f0a004a;

  public static final int action_context_bar = 0x7f0a004b;

  public static final int action_divider = 0x7f0a004c;

  public static final int action_download = 0x7f0a004d;

  public static final int action_image = 0x7f0a004e;

  public static final int action_menu_divider = 0x7f0a004f;

  public static final int action_menu_presenter = 0x7f0a0050;

  public static final int action_mode_bar = 0x7f0a0051;

  public static final int action_mode_bar_stub = 0x7f0a0052;

  public static final int action_mode_close_button = 0x7f0a0053;

  public static final int action_moreInfo = 0x7f0a0054;

  public static final int action_pending = 0x7f0a0055;

  public static final int action_reject = 0x7f0a0056;

  public static final int action_teams = 0x7f0a0057;

  public static final int action_text = 0x7f0a0058;

  /**
   * actions follows action_text. Comparing "actions" with "action_" at the seventh character, 's'
   * sorts after '_'.
   */
  public static final int actions = 0x7f0a0059;

  public static final int activity_chooser_view_content = 0x7f0a005a;

  public static final int add = 0x7f0a005b;

  public static final int addPhotoBtn = 0x7f0a005c;

  public static final int addPosterIv = 0x7f0a005d;

  public static final int addToScalaBtn = 0x7f0a005e;

  public static final int addressTitleTv = 0x7f0a005f;

  public static final int addressValueTv = 0x7f0a0060;

  public static final int adjust_height = 0x7f0a0061;

  public static final int adjust_width = 0x7f0a0062;

  public static final int adminIv = 0x7f0a0063;

  public static final int agendaCreateGame = 0x7f0a0064;

  public static final int agendaGameInvitesArrowIv = 0x7f0a0065;

  public static final int agendaGameInvitesCountIv = 0x7f0a0066;

  public static final int agendaGameInvitesInfoTv = 0x7f0a0067;

  public static final int agendaGameInvitesLayout = 0x7f0a0068;

  public static final int agendaGameLayout = 0x7f0a0069;

  /**
   * agendaTab1 to agendaTab5 hold consecutive values, 0x7f0a006a to 0x7f0a006e. Here a suffix can
   * be added to agendaTab1's value minus one, but only because no other name sorts between them.
   * Inserting one such as agendaTab10 would break that.
   */
  public static final int agendaTab1 = 0x7f0a006a;

  public static final int agendaTab2 = 0x7f0a006b;

  public static final int agendaTab3 = 0x7f0a006c;

  public static final int agendaTab4 = 0x7f0a006d;

  public static final int agendaTab5 = 0x7f0a006e;

  public static final int agendaTabLayout = 0x7f0a006f;

  public static final int agendaView = 0x7f0a0070;

  public static final int agendaViewPager = 0x7f0a0071;

  public static final int agendaWidget = 0x7f0a0072;

  public static final int alertTitle = 0x7f0a0073;

  public static final int aligned = 0x7f0a0074;

  public static final int all = 0x7f0a0075;

  public static final int always = 0x7f0a0076;

  public static final int amu_text = 0x7f0a0077;

  public static final int animateToEnd = 0x7f0a0078;

  public static final int animateToStart = 0x7f0a0079;

  public static final int anonymousExplainLayout = 0x7f0a007a;

  public static final int any = 0x7f0a007b;

  public static final int applyBtn = 0x7f0a007c;

  public static final int arc = 0x7f0a007d;

  public static final int arrow = 0x7f0a007e;

  public static final int arrowIconIv = 0x7f0a007f;

  public static final int arrowIv = 0x7f0a0080;

  public static final int asConfigured = 0x7f0a0081;

  public static final int associationIw = 0x7f0a0082;

  public static final int associationUsw = 0x7f0a0083;

  public static final int async = 0x7f0a0084;

  public static final int attachmentInfoTv = 0x7f0a0085;

  public static final int attachmentLayout = 0x7f0a0086;

  public static final int auto = 0x7f0a0087;

  public static final int autoComplete = 0x7f0a0088;

  public static final int autoCompleteToEnd = 0x7f0a0089;

  public static final int autoCompleteToStart = 0x7f0a008a;

  public static final int automatic = 0x7f0a008b;

  public static final int avatar = 0x7f0a008c;

  public static final int avatarIv = 0x7f0a008d;

  public static final int avatarLayout = 0x7f0a008e;

  public static final int avatarPiv = 0x7f0a008f;

  public static final int avatarPlayer1Widget = 0x7f0a0090;

  public static final int avatarPlayer2Widget = 0x7f0a0091;

  public static final int avatarWidget = 0x7f0a0092;

  public static final int backArrowIv = 0x7f0a0093;

  public static final int badgeTv = 0x7f0a0094;

  public static final int barrier = 0x7f0a0095;

  public static final int baseline = 0x7f0a0096;

  public static final int beginOnFirstDraw = 0x7f0a0097;

  public static final int beginning = 0x7f0a0098;

  public static final int bioTv = 0x7f0a0099;

  public static final int bioUiw = 0x7f0a009a;

  public static final int birthDateIw = 0x7f0a009b;

  public static final int birthdayUsw = 0x7f0a009c;

  public static final int blocking = 0x7f0a009d;

  public static final int bottom = 0x7f0a009e;

  public static final int bottomAvatarIv = 0x7f0a009f;

  public static final int bottomNameTv = 0x7f0a00a0;

  public static final int bottomNavigationWidget = 0x7f0a00a1;

  public static final int bottomPlayerAvatarIv = 0x7f0a00a2;

  public static final int bottomPlayerNameTv = 0x7f0a00a3;

  public static final int bottomView = 0x7f0a00a4;

  public static final int bottom_navigation = 0x7f0a00a5;

  public static final int bottom_players = 0x7f0a00a6;

  public static final int bounce = 0x7f0a00a7;

  public static final int box = 0x7f0a00a8;

  public static final int boxDrawTv = 0x7f0a00a9;

  /**
   * boxGuideline, the name without a digit, sorts first, and boxGuideline1 to boxGuideline5 follow
   * at consecutive values 0x7f0a00ab to 0x7f0a00af.
   */
  public static final int boxGuideline = 0x7f0a00aa;

  public static final int boxGuideline1 = 0x7f0a00ab;

  public static final int boxGuideline2 = 0x7f0a00ac;

  public static final int boxGuideline3 = 0x7f0a00ad;

  public static final int boxGuideline4 = 0x7f0a00ae;

  public static final int boxGuideline5 = 0x7f0a00af;

  public static final int boxLoseTv = 0x7f0a00b0;

  public static final int boxName = 0x7f0a00b1;

  public static final int boxNameTv = 0x7f0a00b2;

  public static final int boxPlayedTv = 0x7f0a00b3;

  public static final int boxPointsTtv = 0x7f0a00b4;

  public static final int boxWinTv = 0x7f0a00b5;

  public static final int box_count = 0x7f0a00b6;

  public static final int browser_actions_header_text = 0x7f0a00b7;

  public static final int browser_actions_menu_item_icon = 0x7f0a00b8;

  public static final int browser_actions_menu_item_text = 0x7f0a00b9;

  public static final int browser_actions_menu_items = 0x7f0a00ba;

  public static final int browser_actions_menu_view = 0x7f0a00bb;

  /**
   * btn_0, btn_1 and btn_2 are 0x7f0a00bc to 0x7f0a00be. The digits are single characters, so text
   * order and numeric order agree for these three.
   */
  public static final int btn_0 = 0x7f0a00bc;

  public static final int btn_1 = 0x7f0a00bd;

  public static final int btn_2 = 0x7f0a00be;

  public static final int btn_accept = 0x7f0a00bf;

  public static final int btn_reject = 0x7f0a00c0;

  public static final int button = 0x7f0a00c1;

  public static final int buttonActionIconIv = 0x7f0a00c2;

  public static final int buttonActionTextTv = 0x7f0a00c3;

  public static final int buttonIconIv = 0x7f0a00c4;

  public static final int buttonPanel = 0x7f0a00c5;

  public static final int buttonSeparator = 0x7f0a00c6;

  public static final int buttonSeparatorSide1 = 0x7f0a00c7;

  public static final int buttonSeparatorSide2 = 0x7f0a00c8;

  public static final int buttonsLayout = 0x7f0a00c9;

  public static final int calendarIconIv = 0x7f0a00ca;

  public static final int cancelBtn = 0x7f0a00cb;

  /**
   * cancel_action, cancel_btn and cancel_button are distinct entries with distinct values next to
   * cancelBtn. The camel-case cancelBtn sorts first because 'B' is below '_'.
   */
  public static final int cancel_action = 0x7f0a00cc;

  public static final int cancel_btn = 0x7f0a00cd;

  public static final int cancel_button = 0x7f0a00ce;

  public static final int cardView = 0x7f0a00cf;

  public static final int card_white_background = 0x7f0a00d0;

  public static final int center = 0x7f0a00d1;

  public static final int centerGuideline = 0x7f0a00d2;

  public static final int center_horizontal = 0x7f0a00d3;

  public static final int center_vertical = 0x7f0a00d4;

  public static final int chain = 0x7f0a00d5;

  public static final int chains = 0x7f0a00d6;

  public static final int changeAdminLayout = 0x7f0a00d7;

  public static final int changePasswordBtn = 0x7f0a00d8;

  public static final int changePasswordView = 0x7f0a00d9;

  public static final int change_filter_info = 0x7f0a00da;

  public static final int change_general_info = 0x7f0a00db;

  public static final int change_invitees = 0x7f0a00dc;

  public static final int change_scores = 0x7f0a00dd;

  public static final int chatBtn = 0x7f0a00de;

  public static final int chatExtensionLayout = 0x7f0a00df;

  public static final int chatIndicatorIv = 0x7f0a00e0;

  public static final int chatIv = 0x7f0a00e1;

  public static final int chatLayout = 0x7f0a00e2;

  public static final int chatMessageIncomeWidget = 0x7f0a00e3;

  public static final int chatMessageOutcomeWidget = 0x7f0a00e4;

  public static final int chatPlayer1Btn = 0x7f0a00e5;

  public static final int chatPlayer2Btn = 0x7f0a00e6;

  public static final int chatSeparator = 0x7f0a00e7;

  public static final int chatTv = 0x7f0a00e8;

  public static final int checkIv = 0x7f0a00e9;

  public static final int checkbox = 0x7f0a00ea;

  public static final int checked = 0x7f0a00eb;

  public static final int chip = 0x7f0a00ec;

  public static final int chip1 = 0x7f0a00ed;

  public static final int chip2 = 0x7f0a00ee;

  public static final int chip3 = 0x7f0a00ef;

  public static final int chip_group = 0x7f0a00f0;

  public static final int chooseDateWidget = 0x7f0a00f1;

  public static final int choose_btn = 0x7f0a00f2;

  public static final int choseDateWidget = 0x7f0a00f3;

  public static final int chronometer = 0x7f0a00f4;

  public static final int circle_center = 0x7f0a00f5;

  public static final int citiesRv = 0x7f0a00f6;

  public static final int cityBtn = 0x7f0a00f7;

  public static final int cityClubPlayer1Tv = 0x7f0a00f8;

  public static final int cityClubPlayer2Tv = 0x7f0a00f9;

  public static final int cityClubTv = 0x7f0a00fa;

  public static final int cityDdw = 0x7f0a00fb;

  public static final int cityIw = 0x7f0a00fc;

  public static final int citySearchCardView = 0x7f0a00fd;

  public static final int citySearchView = 0x7f0a00fe;

  public static final int cityTv = 0x7f0a00ff;

  public static final int cityUsw = 0x7f0a0100;

  public static final int city_name = 0x7f0a0101;

  public static final int cl_default = 0x7f0a0102;

  public static final int clearAllIv = 0x7f0a0103;

  public static final int clearAllTv = 0x7f0a0104;

  public static final int clearBtn = 0x7f0a0105;

  public static final int clear_text = 0x7f0a0106;

  public static final int clip_horizontal = 0x7f0a0107;

  public static final int clip_vertical = 0x7f0a0108;

  public static final int clockwise = 0x7f0a0109;

  /**
   * closeBtn, closeIv and close_iv are three separate constants with three different values. Code
   * that names one of them will not match something tagged with another.
   */
  public static final int closeBtn = 0x7f0a010a;

  public static final int closeIv = 0x7f0a010b;

  public static final int close_iv = 0x7f0a010c;

  public static final int clubBtn = 0x7f0a010d;

  public static final int clubDdw = 0x7f0a010e;

  public static final int clubIw = 0x7f0a010f;

  public static final int clubSearchCardView = 0x7f0a0110;

  public static final int clubSearchView = 0x7f0a0111;

  public static final int clubText = 0x7f0a0112;

  public static final int clubTv = 0x7f0a0113;

  public static final int clubUsw = 0x7f0a0114;

  public static final int club_name = 0x7f0a0115;

  public static final int clubsRv = 0x7f0a0116;

  public static final int collapseActionView = 0x7f0a0117;

  /**
   * The com_facebook_ names run from 0x7f0a0118 to 0x7f0a0121. They share this one numbering with
   * the app's own names, so every entry in the class has a different value.
   */
  public static final int com_facebook_body_frame = 0x7f0a0118;

  public static final int com_facebook_button_xout = 0x7f0a0119;

  public static final int com_facebook_device_auth_instructions = 0x7f0a011a;

  public static final int com_facebook_fragment_container = 0x7f0a011b;

  public static final int com_facebook_login_fragment_progress_bar = 0x7f0a011c;

  public static final int com_facebook_smart_instructions_0 = 0x7f0a011d;

  public static final int com_facebook_smart_instructions_or = 0x7f0a011e;

  public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 0x7f0a011f;

  public static final int com_facebook_tooltip_bubble_view_text_body = 0x7f0a0120;

  public static final int com_facebook_tooltip_bubble_view_top_pointer = 0x7f0a0121;

  public static final int competitionAddedTxtV = 0x7f0a0122;

  public static final int competition_name = 0x7f0a0123;

  public static final int completeAccountView = 0x7f0a0124;

  public static final int confirmBtn = 0x7f0a0125;

  public static final int confirm_button = 0x7f0a0126;

  public static final int confirmation_code = 0x7f0a0127;

  public static final int connectionsFrameLayout = 0x7f0a0128;

  public static final int connectionsLayout = 0x7f0a0129;

  public static final int connectionsRv = 0x7f0a012a;

  public static final int connectionsTitleTv = 0x7f0a012b;

  public static final int connectionsTv = 0x7f0a012c;

  public static final int container = 0x7f0a012d;

  public static final int containerLayout = 0x7f0a012e;

  public static final int content = 0x7f0a012f;

  public static final int contentInfoWidget = 0x7f0a0130;

  public static final int contentLayout = 0x7f0a0131;

  public static final int contentPanel = 0x7f0a0132;

  public static final int content_info_widget = 0x7f0a0133;

  public static final int contiguous = 0x7f0a0134;

  public static final int coordinator = 0x7f0a0135;

  public static final int copyLinkIv = 0x7f0a0136;

  public static final int cos = 0x7f0a0137;

  public static final int counterclockwise = 0x7f0a0138;

  public static final int countryTitleTv = 0x7f0a0139;

  public static final int countryTv = 0x7f0a013a;

  public static final int countryValueTv = 0x7f0a013b;

  public static final int createAccountBtn = 0x7f0a013c;

  public static final int createAccountView = 0x7f0a013d;

  public static final int createGameBtn = 0x7f0a013e;

  public static final int createGameLayout = 0x7f0a013f;

  public static final int createGameTv = 0x7f0a0140;

  public static final int currentPasswordIw = 0x7f0a0141;

  public static final int custom = 0x7f0a0142;

  public static final int customPanel = 0x7f0a0143;

  public static final int cut = 0x7f0a0144;

  public static final int dark = 0x7f0a0145;

  public static final int dataBinding = 0x7f0a0146;

  public static final int dataTv = 0x7f0a0147;

  public static final int date = 0x7f0a0148;

  public static final int dateLabelTv = 0x7f0a0149;

  public static final int datePicker = 0x7f0a014a;

  public static final int dateRv = 0x7f0a014b;

  public static final int dateTv = 0x7f0a014c;

  public static final int dateUsw = 0x7f0a014d;

  public static final int dateValueTv = 0x7f0a014e;

  public static final int date_picker_actions = 0x7f0a014f;

  public static final int date_time = 0x7f0a0150;

  public static final int day = 0x7f0a0151;

  public static final int decelerate = 0x7f0a0152;

  public static final int decelerateAndComplete = 0x7f0a0153;

  public static final int decor_content_parent = 0x7f0a0154;

  public static final int deepLinkLabelTv = 0x7f0a0155;

  public static final int deepLinkTv = 0x7f0a0156;

  public static final int defaultBtn = 0x7f0a0157;

  public static final int default_activity_button = 0x7f0a0158;

  public static final int delete_icon = 0x7f0a0159;

  public static final int delete_image = 0x7f0a015a;

  public static final int deltaRelative = 0x7f0a015b;

  public static final int design_bottom_sheet = 0x7f0a015c;

  public static final int design_menu_item_action_area = 0x7f0a015d;

  public static final int design_menu_item_action_area_stub = 0x7f0a015e;

  public static final int design_menu_item_text = 0x7f0a015f;

  public static final int design_navigation_view = 0x7f0a0160;

  public static final int dialogLoadingWidget = 0x7f0a0161;

  public static final int dialog_button = 0x7f0a0162;

  public static final int dimensions = 0x7f0a0163;

  public static final int direct = 0x7f0a0164;

  public static final int disable = 0x7f0a0165;

  public static final int disableHome = 0x7f0a0166;

  public static final int disablePostScroll = 0x7f0a0167;

  public static final int disableScroll = 0x7f0a0168;

  public static final int disjoint = 0x7f0a0169;

  public static final int display_always = 0x7f0a016a;

  public static final int divider = 0x7f0a016b;

  public static final int done = 0x7f0a016c;

  public static final int double_players = 0x7f0a016d;

  public static final int doubles_layout = 0x7f0a016e;

  /**
   * doubles_layout_default_left and doubles_layout_default_right come after doubles_layout,
   * because the shorter name is a prefix of them.
   */
  public static final int doubles_layout_default_left = 0x7f0a016f;

  public static final int doubles_layout_default_right = 0x7f0a0170;

  public static final int doubles_match_layout = 0x7f0a0171;

  public static final int doubles_player1AvatarIv = 0x7f0a0172;

  public static final int doubles_player2AvatarIv = 0x7f0a0173;

  public static final int doubles_player3AvatarIv = 0x7f0a0174;

  public static final int doubles_player4AvatarIv = 0x7f0a0175;

  /**
   * doublesplayer1Name sorts after doubles_player4AvatarIv because 'p' has a higher character code
   * than '_'. Names that look alike are therefore not necessarily adjacent.
   */
  public static final int doublesplayer1Name = 0x7f0a0176;

  public static final int doublesplayer2Name = 0x7f0a0177;

  public static final int doublesplayerTeam1Name = 0x7f0a0178;

  public static final int down_next = 0x7f0a0179;

  public static final int down_previous = 0x7f0a017a;

  public static final int dragDown = 0x7f0a017b;

  public static final int dragEnd = 0x7f0a017c;

  public static final int dragLeft = 0x7f0a017d;

  public static final int dragRight = 0x7f0a017e;

  public static final int dragStart = 0x7f0a017f;

  public static final int dragUp = 0x7f0a0180;

  public static final int drawTv = 0x7f0a0181;

  public static final int dropdown_menu = 0x7f0a0182;

  public static final int easeIn = 0x7f0a0183;

  public static final int easeInOut = 0x7f0a0184;

  public static final int easeOut = 0x7f0a0185;

  public static final int editTitleEt = 0x7f0a0186;

  public static final int editTitleIv = 0x7f0a0187;

  public static final int edit_query = 0x7f0a0188;

  public static final int elastic = 0x7f0a0189;

  public static final int email = 0x7f0a018a;

  public static final int emailIw = 0x7f0a018b;

  public static final int emailUiw = 0x7f0a018c;

  public static final int emptyListLayout = 0x7f0a018d;

  public static final int end = 0x7f0a018e;

  public static final int endToStart = 0x7f0a018f;

  public static final int end_padder = 0x7f0a0190;

  public static final int enterAlways = 0x7f0a0191;

  public static final int enterAlwaysCollapsed = 0x7f0a0192;

  public static final int errorIconTv = 0x7f0a0193;

  public static final int errorMessageTv = 0x7f0a0194;

  public static final int error_content_button_container = 0x7f0a0195;

  public static final int exitUntilCollapsed = 0x7f0a0196;

  public static final int expand_activities_button = 0x7f0a0197;

  public static final int expandable_floating_button_icon_iv = 0x7f0a0198;

  public static final int expandable_floating_button_text_tv = 0x7f0a0199;

  public static final int expanded_menu = 0x7f0a019a;

  public static final int extraLargeIconIv = 0x7f0a019b;

  public static final int fade = 0x7f0a019c;

  public static final int fadeView1 = 0x7f0a019d;

  public static final int fadeView2 = 0x7f0a019e;

  public static final int feedTabWidget = 0x7f0a019f;

  public static final int femaleBtn = 0x7f0a01a0;

  public static final int fill = 0x7f0a01a1;

  public static final int fill_horizontal = 0x7f0a01a2;

  public static final int fill_vertical = 0x7f0a01a3;

  public static final int filled = 0x7f0a01a4;

  public static final int filterEditIv = 0x7f0a01a5;

  public static final int filterFab = 0x7f0a01a6;

  public static final int filterLabel = 0x7f0a01a7;

  public static final int filterLayout = 0x7f0a01a8;

  public static final int filterWidget = 0x7f0a01a9;

  public static final int filter_image = 0x7f0a01aa;

  public static final int filter_section = 0x7f0a01ab;

  public static final int filter_text = 0x7f0a01ac;

  public static final int findGamesSection = 0x7f0a01ad;

  public static final int findLayout = 0x7f0a01ae;

  public static final int findLeagueLayout = 0x7f0a01af;

  public static final int findLeaguesSection = 0x7f0a01b0;

  public static final int findPlayersSection = 0x7f0a01b1;

  public static final int findScrollView = 0x7f0a01b2;

  public static final int findTabWidget = 0x7f0a01b3;

  public static final int findTv = 0x7f0a01b4;

  public static final int find_players_btn = 0x7f0a01b5;

  public static final int firstGameScoresGsw = 0x7f0a01b6;

  public static final int firstNameIw = 0x7f0a01b7;

  public static final int firstNameUiw = 0x7f0a01b8;

  public static final int firstPlayerAvatarPiv = 0x7f0a01b9;

  public static final int firstPlayerLayout = 0x7f0a01ba;

  public static final int firstPlayerNameTv = 0x7f0a01bb;

  public static final int firstScoreTiet = 0x7f0a01bc;

  public static final int firstSetScoreTv = 0x7f0a01bd;

  public static final int fitToContents = 0x7f0a01be;

  public static final int fixed = 0x7f0a01bf;

  public static final int fl_avatars = 0x7f0a01c0;

  public static final int fl_facebook = 0x7f0a01c1;

  public static final int fl_knltb_ad = 0x7f0a01c2;

  public static final int fl_left = 0x7f0a01c3;

  public static final int fl_players = 0x7f0a01c4;

  public static final int fl_right = 0x7f0a01c5;

  public static final int flat_app_background = 0x7f0a01c6;

  public static final int flat_white_background = 0x7f0a01c7;

  public static final int flip = 0x7f0a01c8;

  public static final int floating = 0x7f0a01c9;

  public static final int floating_support = 0x7f0a01ca;

  public static final int forever = 0x7f0a01cb;

  public static final int forfeit_won_below = 0x7f0a01cc;

  public static final int forfeit_won_upper = 0x7f0a01cd;

  public static final int forgotPasswordBtn = 0x7f0a01ce;

  public static final int friendlyCb = 0x7f0a01cf;

  public static final int friendlyInfoTv = 0x7f0a01d0;

  public static final int friendlyInfoTv1 = 0x7f0a01d1;

  public static final int friendlyInfoTv2 = 0x7f0a01d2;

  public static final int friendly_hit_text = 0x7f0a01d3;

  public static final int friendly_hit_view = 0x7f0a01d4;

  public static final int friendsRv = 0x7f0a01d5;

  public static final int friendsSv = 0x7f0a01d6;

  public static final int fullInfoCityIw = 0x7f0a01d7;

  public static final int fullInfoClubIw = 0x7f0a01d8;

  public static final int fullInfoCostIw = 0x7f0a01d9;

  public static final int fullInfoFormatIw = 0x7f0a01da;

  public static final int fullInfoGenderIw = 0x7f0a01db;

  public static final int fullInfoGetOnWaitingListBtn = 0x7f0a01dc;

  public static final int fullInfoGetOnWaitingListInfoTv = 0x7f0a01dd;

  public static final int fullInfoHideTv = 0x7f0a01de;

  public static final int fullInfoLabelTv = 0x7f0a01df;

  public static final int fullInfoNoRoundInfoTv = 0x7f0a01e0;

  public static final int fullInfoRound1Rw = 0x7f0a01e1;

  public static final int fullInfoRound2Rw = 0x7f0a01e2;

  public static final int fullInfoRound3Rw = 0x7f0a01e3;

  public static final int fullInfoRoundLabelTv = 0x7f0a01e4;

  public static final int fullInfoSportIw = 0x7f0a01e5;

  public static final int fullInfoTypeIw = 0x7f0a01e6;

  public static final int gameAddScoreTv = 0x7f0a01e7;

  public static final int gameCancelTv = 0x7f0a01e8;

  public static final int gameCard = 0x7f0a01e9;

  public static final int gameCardView = 0x7f0a01ea;

  public static final int gameChangeDateTv = 0x7f0a01eb;

  public static final int gameChatTv = 0x7f0a01ec;

  public static final int gameCreatedShareTv = 0x7f0a01ed;

  public static final int gameCreatedTv = 0x7f0a01ee;

  public static final int gameDateTimeTv = 0x7f0a01ef;

  public static final int gameDateUsw = 0x7f0a01f0;

  public static final int gameDetailsScrollView = 0x7f0a01f1;

  public static final int gameDoubleVsTv = 0x7f0a01f2;

  public static final int gameEditTv = 0x7f0a01f3;

  public static final int gameFilterCard = 0x7f0a01f4;

  public static final int gameFilterTv = 0x7f0a01f5;

  public static final int gameHeaderLayout = 0x7f0a01f6;

  public static final int gameInfoTv = 0x7f0a01f7;

  public static final int gameInvitesCard = 0x7f0a01f8;

  public static final int gameInvitesTv = 0x7f0a01f9;

  public static final int gameLeagueLayout = 0x7f0a01fa;

  public static final int gameLeagueNameTv = 0x7f0a01fb;

  public static final int gameMapView = 0x7f0a01fc;

  public static final int gameResultTv = 0x7f0a01fd;

  public static final int gameSingleVsTv = 0x7f0a01fe;

  public static final int gameSportIv = 0x7f0a01ff;

  public static final int gameTypeUsw = 0x7f0a0200;

  public static final int gamesResultRefresh = 0x7f0a0201;

  public static final int gamesResultRv = 0x7f0a0202;

  public static final int genderDdw = 0x7f0a0203;

  public static final int genderIw = 0x7f0a0204;

  public static final int genderText = 0x7f0a0205;

  public static final int genderUsw = 0x7f0a0206;

  public static final int generalEditIv = 0x7f0a0207;

  public static final int generalLayout = 0x7f0a0208;

  public static final int general_info_section = 0x7f0a0209;

  public static final int ghost_view = 0x7f0a020a;

  public static final int ghost_view_holder = 0x7f0a020b;

  public static final int gifAvatar = 0x7f0a020c;

  /**
   * gl is a separate entry at 0x7f0a020d. Nothing in this class says more about it than its value.
   */
  public static final int gl = 0x7f0a020d;

  public static final int globalBtn = 0x7f0a020e;

  public static final int gone = 0x7f0a020f;

  public static final int graph = 0x7f0a0210;

  public static final int graph_wrap = 0x7f0a0211;

  public static final int group_divider = 0x7f0a0212;

  public static final int groups = 0x7f0a0213;

  public static final int guideline = 0x7f0a0214;

  public static final int guideline1 = 0x7f0a0215;

  public static final int guideline2 = 0x7f0a0216;

  public static final int guideline3 = 0x7f0a0217;

  public static final int guideline4 = 0x7f0a0218;

  public static final int guideline5 = 0x7f0a0219;

  public static final int guidelineBottom = 0x7f0a021a;

  public static final int guidelineTop = 0x7f0a021b;

  public static final int header = 0x7f0a021c;

  public static final int header_title = 0x7f0a021d;

  public static final int hideable = 0x7f0a021e;

  public static final int highlightView = 0x7f0a021f;

  /**
   * home, homeAgendaSection, homeAsUp and the other home names are ordered by their sixth
   * character and later: 'A' and 'L' come before 'R', 'T' and 'V'.
   */
  public static final int home = 0x7f0a0220;

  public static final int homeAgendaSection = 0x7f0a0221;

  public static final int homeAsUp = 0x7f0a0222;

  public static final int homeLeaguesSection = 0x7f0a0223;

  public static final int homeRefreshLayout = 0x7f0a0224;

  public static final int homeTabWidget = 0x7f0a0225;

  public static final int homeView = 0x7f0a0226;

  public static final int honorRequest = 0x7f0a0227;

  public static final int horizontal = 0x7f0a0228;

  public static final int horizontalGuideline = 0x7f0a0229;

  public static final int horizontal_view = 0x7f0a022a;

  public static final int hybrid = 0x7f0a022b;

  public static final int icon = 0x7f0a022c;

  public static final int iconIv = 0x7f0a022d;

  public static final int icon_group = 0x7f0a022e;

  public static final int icon_iv = 0x7f0a022f;

  public static final int icon_only = 0x7f0a0230;

  public static final int ifRoom = 0x7f0a0231;

  public static final int ignore = 0x7f0a0232;

  public static final int ignoreRequest = 0x7f0a0233;

  public static final int image = 0x7f0a0234;

  public static final int img_date = 0x7f0a0235;

  public static final int inboxCardView = 0x7f0a0236;

  public static final int income = 0x7f0a0237;

  public static final int info = 0x7f0a0238;

  public static final int infoCostIw = 0x7f0a0239;

  public static final int infoCurrentRoundRw = 0x7f0a023a;

  public static final int infoFormatIw = 0x7f0a023b;

  public static final int infoGenderIw = 0x7f0a023c;

  public static final int infoGetOnWaitingListBtn = 0x7f0a023d;

  public static final int infoGetOnWaitingListInfoTv = 0x7f0a023e;

  public static final int infoLabel = 0x7f0a023f;

  public static final int infoLabelTv = 0x7f0a0240;

  public static final int infoNoRoundInfoTv = 0x7f0a0241;

  public static final int infoRoundLabelTv = 0x7f0a0242;

  public static final int infoRv = 0x7f0a0243;

  public static final int infoShowMoreTv = 0x7f0a0244;

  public static final int infoSportIw = 0x7f0a0245;

  public static final int infoTv = 0x7f0a0246;

  public static final int infoTypeIw = 0x7f0a0247;

  public static final int inline = 0x7f0a0248;

  public static final int input = 0x7f0a0249;

  public static final int inputEt = 0x7f0a024a;

  public static final int inputIconIv = 0x7f0a024b;

  public static final int inputLayout = 0x7f0a024c;

  public static final int input_auto_complete_error_icon_iv = 0x7f0a024d;

  public static final int input_auto_complete_error_message_tv = 0x7f0a024e;

  public static final int input_auto_complete_et = 0x7f0a024f;

  public static final int input_auto_complete_icon_iv = 0x7f0a0250;

  public static final int input_auto_complete_layout = 0x7f0a0251;

  public static final int introDescriptionTv = 0x7f0a0252;

  public static final int introFolding = 0x7f0a0253;

  public static final int introImageIv = 0x7f0a0254;

  public static final int introLayout = 0x7f0a0255;

  public static final int introTitleTv = 0x7f0a0256;

  public static final int invisible = 0x7f0a0257;

  public static final int inviteBtn = 0x7f0a0258;

  public static final int inviteConnectionsBtn = 0x7f0a0259;

  public static final int inviteConnectionsGuideline = 0x7f0a025a;

  public static final int inviteConnectionsInfoTv = 0x7f0a025b;

  public static final int inviteFriendsBtn = 0x7f0a025c;

  public static final int inviteFriendsGuideline = 0x7f0a025d;

  public static final int inviteFriendsInfoTv = 0x7f0a025e;

  public static final int inviteYourFriendsTxtV = 0x7f0a025f;

  public static final int invited_connections_rv = 0x7f0a0260;

  public static final int invitees_section = 0x7f0a0261;

  public static final int invites = 0x7f0a0262;

  public static final int invitesEditIv = 0x7f0a0263;

  public static final int invitesLayout = 0x7f0a0264;

  public static final int inward = 0x7f0a0265;

  public static final int italic = 0x7f0a0266;

  public static final int itemChatGroup = 0x7f0a0267;

  public static final int itemChatGroupLayout = 0x7f0a0268;

  public static final int item_touch_helper_previous_elevation = 0x7f0a0269;

  public static final int item_tv = 0x7f0a026a;

  public static final int joinLeagueFindPartnerLayout = 0x7f0a026b;

  public static final int jumpToEnd = 0x7f0a026c;

  public static final int jumpToStart = 0x7f0a026d;

  public static final int knltb_ad = 0x7f0a026e;

  public static final int labelTv = 0x7f0a026f;

  public static final int label_chat = 0x7f0a0270;

  public static final int label_tv = 0x7f0a0271;

  public static final int labeled = 0x7f0a0272;

  public static final int ladderBox = 0x7f0a0273;

  public static final int landingContentForgotPassword = 0x7f0a0274;

  public static final int landingContentLogin = 0x7f0a0275;

  public static final int landingContentStart = 0x7f0a0276;

  public static final int landingMainFull = 0x7f0a0277;

  public static final int landingMainLogin = 0x7f0a0278;

  public static final int landingMainStart = 0x7f0a0279;

  public static final int landingView = 0x7f0a027a;

  public static final int large = 0x7f0a027b;

  public static final int largeIconIv = 0x7f0a027c;

  public static final int lastNameIw = 0x7f0a027d;

  public static final int lastNameUiw = 0x7f0a027e;

  public static final int layout = 0x7f0a027f;

  public static final int leagueCompetitionIconIv = 0x7f0a0280;

  public static final int leagueInfoIv = 0x7f0a0281;

  public static final int leagueInfoRv = 0x7f0a0282;

  public static final int leagueNameTv = 0x7f0a0283;

  public static final int leagueParticipantsCountTv = 0x7f0a0284;

  public static final int leagueParticipantsIconIv = 0x7f0a0285;

  public static final int leaguePosterIv = 0x7f0a0286;

  public static final int leagueRv = 0x7f0a0287;

  public static final int leagueSectionLabelTv = 0x7f0a0288;

  public static final int leagueSportTv = 0x7f0a0289;

  public static final int leagueStatusTv = 0x7f0a028a;

  public static final int leagueTypeLeftIconIv = 0x7f0a028b;

  public static final int leagueTypeRightIconIv = 0x7f0a028c;

  public static final int leagueTypeVsTv = 0x7f0a028d;

  public static final int leagueWidget = 0x7f0a028e;

  public static final int leagues = 0x7f0a028f;

  /**
   * leagues1 and leagues2 follow leagues directly at 0x7f0a0290 and 0x7f0a0291.
   * leaguesRefreshLayout comes next because digits sort before letters.
   */
  public static final int leagues1 = 0x7f0a0290;

  public static final int leagues2 = 0x7f0a0291;

  public static final int leaguesRefreshLayout = 0x7f0a0292;

  public static final int leaguesRv = 0x7f0a0293;

  public static final int leaguesSearchView = 0x7f0a0294;

  public static final int leaguesSuggestedCity = 0x7f0a0295;

  public static final int leaguesSuggestedClub = 0x7f0a0296;

  public static final int leaveBtn = 0x7f0a0297;

  public static final int left = 0x7f0a0298;

  public static final int leftBottomLabelTv = 0x7f0a0299;

  public static final int leftToRight = 0x7f0a029a;

  public static final int leftTopLabelTv = 0x7f0a029b;

  public static final int left_player = 0x7f0a029c;

  public static final int left_player1 = 0x7f0a029d;

  public static final int left_player2 = 0x7f0a029e;

  public static final int light = 0x7f0a029f;

  public static final int line1 = 0x7f0a02a0;

  public static final int line2 = 0x7f0a02a1;

  public static final int line3 = 0x7f0a02a2;

  public static final int linear = 0x7f0a02a3;

  public static final int listMode = 0x7f0a02a4;

  public static final int list_item = 0x7f0a02a5;

  public static final int ll_actions = 0x7f0a02a6;

  public static final int ll_dates = 0x7f0a02a7;

  public static final int ll_friendly = 0x7f0a02a8;

  public static final int ll_info = 0x7f0a02a9;

  public static final int ll_names = 0x7f0a02aa;

  public static final int ll_ratings = 0x7f0a02ab;

  public static final int loadProgressBar = 0x7f0a02ac;

  public static final int loadingWidget = 0x7f0a02ad;

  public static final int loginBtn = 0x7f0a02ae;

  public static final int loginWithFacebookBtn = 0x7f0a02af;

  public static final int logo = 0x7f0a02b0;

  public static final int logoIv = 0x7f0a02b1;

  public static final int logoutIv = 0x7f0a02b2;

  public static final int loseTv = 0x7f0a02b3;

  public static final int mainContentLayout = 0x7f0a02b4;

  public static final int maleBtn = 0x7f0a02b5;

  public static final int mapView = 0x7f0a02b6;

  public static final int masked = 0x7f0a02b7;

  public static final int matchAcceptTv = 0x7f0a02b8;

  public static final int matchChatTv = 0x7f0a02b9;

  public static final int matchHeaderWidget = 0x7f0a02ba;

  public static final int matchRecyclerView = 0x7f0a02bb;

  public static final int matchRejectTv = 0x7f0a02bc;

  public static final int match_card_view = 0x7f0a02bd;

  public static final int match_invites = 0x7f0a02be;

  public static final int matchesRv = 0x7f0a02bf;

  public static final int matchesView = 0x7f0a02c0;

  public static final int matchesWillbeTxtV = 0x7f0a02c1;

  public static final int material_clock_display = 0x7f0a02c2;

  public static final int material_clock_face = 0x7f0a02c3;

  public static final int material_clock_hand = 0x7f0a02c4;

  public static final int material_clock_period_am_button = 0x7f0a02c5;

  public static final int material_clock_period_pm_button = 0x7f0a02c6;

  public static final int material_clock_period_toggle = 0x7f0a02c7;

  public static final int material_hour_text_input = 0x7f0a02c8;

  public static final int material_hour_tv = 0x7f0a02c9;

  public static final int material_label = 0x7f0a02ca;

  public static final int material_minute_text_input = 0x7f0a02cb;

  public static final int material_minute_tv = 0x7f0a02cc;

  public static final int material_textinput_timepicker = 0x7f0a02cd;

  public static final int material_timepicker_cancel_button = 0x7f0a02ce;

  public static final int material_timepicker_container = 0x7f0a02cf;

  public static final int material_timepicker_edit_text = 0x7f0a02d0;

  public static final int material_timepicker_mode_button = 0x7f0a02d1;

  public static final int material_timepicker_ok_button = 0x7f0a02d2;

  public static final int material_timepicker_view = 0x7f0a02d3;

  public static final int material_value_index = 0x7f0a02d4;

  public static final int media_actions = 0x7f0a02d5;

  public static final int member1AvatarIv = 0x7f0a02d6;

  public static final int member2AvatarBackground = 0x7f0a02d7;

  public static final int member2AvatarIv = 0x7f0a02d8;

  public static final int member3AvatarBackground = 0x7f0a02d9;

  public static final int member3AvatarIv = 0x7f0a02da;

  public static final int membersLayoutIv = 0x7f0a02db;

  public static final int membersTv = 0x7f0a02dc;

  public static final int menu = 0x7f0a02dd;

  public static final int message = 0x7f0a02de;

  public static final int messageEt = 0x7f0a02df;

  public static final int messageLayout = 0x7f0a02e0;

  public static final int messageRv = 0x7f0a02e1;

  public static final int messageTv = 0x7f0a02e2;

  public static final int message_tv = 0x7f0a02e3;

  public static final int messagesRv = 0x7f0a02e4;

  public static final int messagesTabWidget = 0x7f0a02e5;

  public static final int middle = 0x7f0a02e6;

  public static final int mini = 0x7f0a02e7;

  public static final int month = 0x7f0a02e8;

  public static final int monthDayTv = 0x7f0a02e9;

  public static final int month_grid = 0x7f0a02ea;

  public static final int month_navigation_bar = 0x7f0a02eb;

  public static final int month_navigation_fragment_toggle = 0x7f0a02ec;

  public static final int month_navigation_next = 0x7f0a02ed;

  public static final int month_navigation_previous = 0x7f0a02ee;

  public static final int month_title = 0x7f0a02ef;

  public static final int moreIv = 0x7f0a02f0;

  public static final int more_invitees = 0x7f0a02f1;

  public static final int more_invitees_count = 0x7f0a02f2;

  public static final int motionLayoutContent = 0x7f0a02f3;

  public static final int motionLayoutRoot = 0x7f0a02f4;

  public static final int motion_base = 0x7f0a02f5;

  public static final int mtrl_anchor_parent = 0x7f0a02f6;

  public static final int mtrl_calendar_day_selector_frame = 0x7f0a02f7;

  public static final int mtrl_calendar_days_of_week = 0x7f0a02f8;

  public static final int mtrl_calendar_frame = 0x7f0a02f9;

  public static final int mtrl_calendar_main_pane = 0x7f0a02fa;

  public static final int mtrl_calendar_months = 0x7f0a02fb;

  public static final int mtrl_calendar_selection_frame = 0x7f0a02fc;

  public static final int mtrl_calendar_text_input_frame = 0x7f0a02fd;

  public static final int mtrl_calendar_year_selector_frame = 0x7f0a02fe;

  public static final int mtrl_card_checked_layer_id = 0x7f0a02ff;

  public static final int mtrl_child_content_container = 0x7f0a0300;

  public static final int mtrl_internal_children_alpha_tag = 0x7f0a0301;

  public static final int mtrl_motion_snapshot_view = 0x7f0a0302;

  public static final int mtrl_picker_fullscreen = 0x7f0a0303;

  public static final int mtrl_picker_header = 0x7f0a0304;

  public static final int mtrl_picker_header_selection_text = 0x7f0a0305;

  public static final int mtrl_picker_header_title_and_selection = 0x7f0a0306;

  public static final int mtrl_picker_header_toggle = 0x7f0a0307;

  public static final int mtrl_picker_text_input_date = 0x7f0a0308;

  public static final int mtrl_picker_text_input_range_end = 0x7f0a0309;

  public static final int mtrl_picker_text_input_range_start = 0x7f0a030a;

  public static final int mtrl_picker_title_text = 0x7f0a030b;

  /**
   * mtrl_view_tag_bottom_padding ends the mtrl_ run at 0x7f0a030c. multiply follows because "mu"
   * sorts after "mt".
   */
  public static final int mtrl_view_tag_bottom_padding = 0x7f0a030c;

  public static final int multiply = 0x7f0a030d;

  public static final int muteBtn = 0x7f0a030e;

  public static final int muteIv = 0x7f0a030f;

  public static final int mutualConnectionsTv = 0x7f0a0310;

  public static final int myBtn = 0x7f0a0311;

  public static final int name = 0x7f0a0312;

  public static final int name1 = 0x7f0a0313;

  public static final int name2 = 0x7f0a0314;

  public static final int namePlayer1Tv = 0x7f0a0315;

  public static final int namePlayer2Tv = 0x7f0a0316;

  public static final int nameTitleTv = 0x7f0a0317;

  public static final int nameTv = 0x7f0a0318;

  public static final int nameValueTv = 0x7f0a0319;

  public static final int namesGuideline = 0x7f0a031a;

  public static final int names_guideline = 0x7f0a031b;

  public static final int navigation_bar_item_icon_view = 0x7f0a031c;

  public static final int navigation_bar_item_labels_group = 0x7f0a031d;

  public static final int navigation_bar_item_large_label_view = 0x7f0a031e;

  public static final int navigation_bar_item_small_label_view = 0x7f0a031f;

  public static final int navigation_header_container = 0x7f0a0320;

  public static final int negative_btn = 0x7f0a0321;

  /**
   * negatsive_btn is its own constant with value 0x7f0a0322. It sits one above negative_btn
   * because 'i' sorts before 's' at the sixth character. The two are not aliases.
   */
  public static final int negatsive_btn = 0x7f0a0322;

  public static final int neutral_btn = 0x7f0a0323;

  public static final int never = 0x7f0a0324;

  public static final int never_display = 0x7f0a0325;

  public static final int newPasswordConfirmIw = 0x7f0a0326;

  public static final int newPasswordIw = 0x7f0a0327;

  public static final int next = 0x7f0a0328;

  public static final int nextBtn = 0x7f0a0329;

  public static final int nextSaveBtn_layout = 0x7f0a032a;

  public static final int noScroll = 0x7f0a032b;

  public static final int no_connection = 0x7f0a032c;

  public static final int no_game_invite = 0x7f0a032d;

  public static final int no_game_results = 0x7f0a032e;

  public static final int no_game_scheduled = 0x7f0a032f;

  public static final int no_messages = 0x7f0a0330;

  public static final int none = 0x7f0a0331;

  public static final int normal = 0x7f0a0332;

  public static final int notFoundTv = 0x7f0a0333;

  public static final int not_joined_league = 0x7f0a0334;

  public static final int notification_background = 0x7f0a0335;

  public static final int notification_main_column = 0x7f0a0336;

  public static final int notification_main_column_container = 0x7f0a0337;

  public static final int notificationsCountTv = 0x7f0a0338;

  public static final int notificationsHeaderLayout = 0x7f0a0339;

  public static final int notificationsWidget = 0x7f0a033a;

  public static final int off = 0x7f0a033b;

  public static final int on = 0x7f0a033c;

  public static final int onAttachStateChangeListener = 0x7f0a033d;

  public static final int onDateChanged = 0x7f0a033e;

  public static final int openButtonSeparatorSide1 = 0x7f0a033f;

  public static final int openInviteBtn = 0x7f0a0340;

  public static final int openInviteGuideline = 0x7f0a0341;

  public static final int open_graph = 0x7f0a0342;

  public static final int open_invite_info_tv = 0x7f0a0343;

  public static final int otherBtn = 0x7f0a0344;

  public static final int outboxCardView = 0x7f0a0345;

  public static final int outcome = 0x7f0a0346;

  public static final int outline = 0x7f0a0347;

  public static final int outward = 0x7f0a0348;

  public static final int packed = 0x7f0a0349;

  public static final int padel = 0x7f0a034a;

  public static final int padelRatingTv = 0x7f0a034b;

  public static final int padelUspw = 0x7f0a034c;

  public static final int padel_rating = 0x7f0a034d;

  public static final int page = 0x7f0a034e;

  public static final int pageIndicator = 0x7f0a034f;

  public static final int pairsLayout = 0x7f0a0350;

  public static final int parallax = 0x7f0a0351;

  public static final int parent = 0x7f0a0352;

  public static final int parentPanel = 0x7f0a0353;

  public static final int parentRelative = 0x7f0a0354;

  public static final int parent_layout = 0x7f0a0355;

  public static final int parent_matrix = 0x7f0a0356;

  public static final int participantsCountTv = 0x7f0a0357;

  public static final int password = 0x7f0a0358;

  public static final int passwordConfirmIw = 0x7f0a0359;

  public static final int passwordIw = 0x7f0a035a;

  public static final int password_toggle = 0x7f0a035b;

  public static final int path = 0x7f0a035c;

  public static final int pathRelative = 0x7f0a035d;

  public static final int peekHeight = 0x7f0a035e;

  public static final int percent = 0x7f0a035f;

  public static final int personalInfoLabelTv = 0x7f0a0360;

  public static final int phone = 0x7f0a0361;

  public static final int pick = 0x7f0a0362;

  public static final int pickCityView = 0x7f0a0363;

  public static final int pickClubView = 0x7f0a0364;

  public static final int pin = 0x7f0a0365;

  public static final int pinBtn = 0x7f0a0366;

  public static final int pinIv = 0x7f0a0367;

  /**
   * The places_autocomplete_ names fill positions 872 to 896, from 0x7f0a0368 to 0x7f0a0380. They
   * are ordered by their suffixes like every other run here.
   */
  public static final int places_autocomplete_action_bar = 0x7f0a0368;

  public static final int places_autocomplete_back_button = 0x7f0a0369;

  public static final int places_autocomplete_clear_button = 0x7f0a036a;

  public static final int places_autocomplete_content = 0x7f0a036b;

  public static final int places_autocomplete_edit_text = 0x7f0a036c;

  public static final int places_autocomplete_error = 0x7f0a036d;

  public static final int places_autocomplete_error_message = 0x7f0a036e;

  public static final int places_autocomplete_error_progress = 0x7f0a036f;

  public static final int places_autocomplete_list = 0x7f0a0370;

  public static final int places_autocomplete_overlay_content = 0x7f0a0371;

  public static final int places_autocomplete_overlay_root = 0x7f0a0372;

  public static final int places_autocomplete_powered_by_google = 0x7f0a0373;

  public static final int places_autocomplete_powered_by_google_separator = 0x7f0a0374;

  public static final int places_autocomplete_prediction_primary_text = 0x7f0a0375;

  public static final int places_autocomplete_prediction_secondary_text = 0x7f0a0376;

  public static final int places_autocomplete_progress = 0x7f0a0377;

  public static final int places_autocomplete_sad_cloud = 0x7f0a0378;

  public static final int places_autocomplete_search_bar = 0x7f0a0379;

  public static final int places_autocomplete_search_bar_container = 0x7f0a037a;

  public static final int places_autocomplete_search_bar_separator = 0x7f0a037b;

  public static final int places_autocomplete_search_button = 0x7f0a037c;

  public static final int places_autocomplete_search_input = 0x7f0a037d;

  public static final int places_autocomplete_separator = 0x7f0a037e;

  public static final int places_autocomplete_try_again = 0x7f0a037f;

  public static final int places_autocomplete_try_again_progress = 0x7f0a0380;

  public static final int plannedMatchesRefreshLayout = 0x7f0a0381;

  public static final int plannedMatchesRv = 0x7f0a0382;

  public static final int playedTv = 0x7f0a0383;

  /**
   * player1AvatarBackgroundView to player4NameTv are grouped by player number and then by suffix.
   * Each player has three or four entries, so player N's values cannot be found with a fixed
   * stride.
   */
  public static final int player1AvatarBackgroundView = 0x7f0a0384;

  public static final int player1AvatarIv = 0x7f0a0385;

  public static final int player1NameTv = 0x7f0a0386;

  public static final int player1Prw = 0x7f0a0387;

  public static final int player2AvatarBackgroundView = 0x7f0a0388;

  public static final int player2AvatarIv = 0x7f0a0389;

  public static final int player2NameTv = 0x7f0a038a;

  public static final int player2Prw = 0x7f0a038b;

  public static final int player3AvatarBackgroundView = 0x7f0a038c;

  public static final int player3AvatarIv = 0x7f0a038d;

  public static final int player3NameTv = 0x7f0a038e;

  public static final int player4AvatarBackgroundView = 0x7f0a038f;

  public static final int player4AvatarIv = 0x7f0a0390;

  public static final int player4NameTv = 0x7f0a0391;

  public static final int playerAvatarIv = 0x7f0a0392;

  public static final int playerAvatarPiv = 0x7f0a0393;

  public static final int playerDirectionIv = 0x7f0a0394;

  public static final int playerDrawTv = 0x7f0a0395;

  public static final int playerInviteFriendsTV = 0x7f0a0396;

  public static final int playerLayout = 0x7f0a0397;

  public static final int playerLoseTv = 0x7f0a0398;

  public static final int playerName = 0x7f0a0399;

  public static final int playerNameTv = 0x7f0a039a;

  public static final int playerOnePw = 0x7f0a039b;

  public static final int playerPlayedTv = 0x7f0a039c;

  public static final int playerPositionTv = 0x7f0a039d;

  public static final int playerThreePw = 0x7f0a039e;

  public static final int playerTwoPw = 0x7f0a039f;

  public static final int playerTypeUsw = 0x7f0a03a0;

  public static final int playerWidget = 0x7f0a03a1;

  public static final int playerWinTv = 0x7f0a03a2;

  public static final int player_avatar = 0x7f0a03a3;

  public static final int player_results_guideline = 0x7f0a03a4;

  public static final int player_results_guideline1 = 0x7f0a03a5;

  public static final int player_results_guideline2 = 0x7f0a03a6;

  public static final int player_results_guideline3 = 0x7f0a03a7;

  public static final int player_results_guideline4 = 0x7f0a03a8;

  /**
   * playersDoubleLayout comes after player_results_guideline4 because 's' is above '_'.
   * players_filter_city_header then follows playersSingleLayout because '_' is above 'S'.
   */
  public static final int playersDoubleLayout = 0x7f0a03a9;

  public static final int playersFilterWidget = 0x7f0a03aa;

  public static final int playersLabel = 0x7f0a03ab;

  public static final int playersRv = 0x7f0a03ac;

  public static final int playersSingleLayout = 0x7f0a03ad;

  public static final int players_filter_city_header = 0x7f0a03ae;

  public static final int players_filter_club_header = 0x7f0a03af;

  public static final int players_filter_gender_header = 0x7f0a03b0;

  public static final int players_filter_rating_header = 0x7f0a03b1;

  public static final int players_section = 0x7f0a03b2;

  public static final int playingStyleUsw = 0x7f0a03b3;

  public static final int pointsTv = 0x7f0a03b4;

  public static final int position = 0x7f0a03b5;

  public static final int positive_btn = 0x7f0a03b6;

  public static final int postLayout = 0x7f0a03b7;

  public static final int posterIv = 0x7f0a03b8;

  public static final int privacyPolicyTxtV = 0x7f0a03b9;

  public static final int profileBtn = 0x7f0a03ba;

  public static final int profilePlayer1Btn = 0x7f0a03bb;

  public static final int profilePlayer2Btn = 0x7f0a03bc;

  public static final int profileRv = 0x7f0a03bd;

  public static final int profileTabWidget = 0x7f0a03be;

  public static final int profile_card = 0x7f0a03bf;

  public static final int progressBar = 0x7f0a03c0;

  public static final int progress_bar = 0x7f0a03c1;

  public static final int progress_circular = 0x7f0a03c2;

  public static final int progress_horizontal = 0x7f0a03c3;

  public static final int promoteAdminBtn = 0x7f0a03c4;

  public static final int radio = 0x7f0a03c5;

  public static final int radio_group = 0x7f0a03c6;

  public static final int range = 0x7f0a03c7;

  public static final int ratingBadgeTv = 0x7f0a03c8;

  public static final int ratingDescriptionTv = 0x7f0a03c9;

  public static final int ratingExplainTv = 0x7f0a03ca;

  public static final int ratingHyphenView = 0x7f0a03cb;

  public static final int ratingIconIv = 0x7f0a03cc;

  public static final int ratingRangeSeekbar = 0x7f0a03cd;

  public static final int ratingRangeTv = 0x7f0a03ce;

  public static final int ratingRangeUsw = 0x7f0a03cf;

  public static final int ratingSeekBar = 0x7f0a03d0;

  public static final int ratingTitleTv = 0x7f0a03d1;

  public static final int ratio = 0x7f0a03d2;

  public static final int rectangles = 0x7f0a03d3;

  public static final int refreshLayout = 0x7f0a03d4;

  public static final int regionTitleTv = 0x7f0a03d5;

  public static final int regionValueTv = 0x7f0a03d6;

  public static final int registrationDeadlineTxtV = 0x7f0a03d7;

  public static final int rejectInboxIv = 0x7f0a03d8;

  public static final int rejectInviteBtn = 0x7f0a03d9;

  public static final int rejectOutboxIv = 0x7f0a03da;

  public static final int removeFromGroupBtn = 0x7f0a03db;

  public static final int removeIv = 0x7f0a03dc;

  public static final int resetPasswordBtn = 0x7f0a03dd;

  public static final int resetPasswordEmailIw = 0x7f0a03de;

  public static final int resultsIv = 0x7f0a03df;

  public static final int resultsRefresh = 0x7f0a03e0;

  public static final int resultsRv = 0x7f0a03e1;

  public static final int resultsTv = 0x7f0a03e2;

  public static final int reverseSawtooth = 0x7f0a03e3;

  public static final int right = 0x7f0a03e4;

  public static final int rightBottomLabelTv = 0x7f0a03e5;

  public static final int rightToLeft = 0x7f0a03e6;

  public static final int rightTopLabelTv = 0x7f0a03e7;

  public static final int right_icon = 0x7f0a03e8;

  public static final int right_player = 0x7f0a03e9;

  public static final int right_player1 = 0x7f0a03ea;

  public static final int right_player2 = 0x7f0a03eb;

  public static final int right_side = 0x7f0a03ec;

  public static final int rl_main = 0x7f0a03ed;

  public static final int rl_won_images = 0x7f0a03ee;

  public static final int rootLayout = 0x7f0a03ef;

  /**
   * rootLayoutt is a separate constant one above rootLayout, at 0x7f0a03f0. It sorts after it
   * because a shorter prefix comes first.
   */
  public static final int rootLayoutt = 0x7f0a03f0;

  public static final int rounded = 0x7f0a03f1;

  public static final int row_index_key = 0x7f0a03f2;

  public static final int ruleTv = 0x7f0a03f3;

  /**
   * s1_score1 to s3_score2 are six consecutive values, 0x7f0a03f4 to 0x7f0a03f9. They are grouped
   * first by the digit after 's' and then by the score digit.
   */
  public static final int s1_score1 = 0x7f0a03f4;

  public static final int s1_score2 = 0x7f0a03f5;

  public static final int s2_score1 = 0x7f0a03f6;

  public static final int s2_score2 = 0x7f0a03f7;

  public static final int s3_score1 = 0x7f0a03f8;

  public static final int s3_score2 = 0x7f0a03f9;

  public static final int satellite = 0x7f0a03fa;

  public static final int saveBtn = 0x7f0a03fb;

  public static final int saveIv = 0x7f0a03fc;

  public static final int saveResultsBtn = 0x7f0a03fd;

  public static final int save_btn = 0x7f0a03fe;

  public static final int save_non_transition_alpha = 0x7f0a03ff;

  public static final int save_overlay_view = 0x7f0a0400;

  public static final int sawtooth = 0x7f0a0401;

  public static final int scalaTv = 0x7f0a0402;

  public static final int scalaUserWidget = 0x7f0a0403;

  public static final int scala_user_avatar_layout = 0x7f0a0404;

  public static final int scale = 0x7f0a0405;

  public static final int scheduledButtonSeparatorSide1 = 0x7f0a0406;

  public static final int scheduledButtonSeparatorSide2 = 0x7f0a0407;

  public static final int score_section = 0x7f0a0408;

  public static final int scores = 0x7f0a0409;

  public static final int scoresGuideline = 0x7f0a040a;

  public static final int scoresLayout = 0x7f0a040b;

  public static final int scoresTitleTv = 0x7f0a040c;

  public static final int screen = 0x7f0a040d;

  public static final int scroll = 0x7f0a040e;

  public static final int scrollIndicatorDown = 0x7f0a040f;

  public static final int scrollIndicatorUp = 0x7f0a0410;

  public static final int scrollView = 0x7f0a0411;

  public static final int scrollable = 0x7f0a0412;

  public static final int search_badge = 0x7f0a0413;

  public static final int search_bar = 0x7f0a0414;

  public static final int search_button = 0x7f0a0415;

  public static final int search_close_btn = 0x7f0a0416;

  public static final int search_edit_frame = 0x7f0a0417;

  public static final int search_go_btn = 0x7f0a0418;

  public static final int search_mag_icon = 0x7f0a0419;

  public static final int search_plate = 0x7f0a041a;

  public static final int search_src_text = 0x7f0a041b;

  public static final int search_voice_btn = 0x7f0a041c;

  public static final int secondGameScoresGsw = 0x7f0a041d;

  public static final int secondPlayerAvatarPiv = 0x7f0a041e;

  public static final int secondPlayerLayout = 0x7f0a041f;

  public static final int secondPlayerNameTv = 0x7f0a0420;

  public static final int secondScoreTiet = 0x7f0a0421;

  public static final int secondSetScoreTv = 0x7f0a0422;

  public static final int sectionDescriptionTv = 0x7f0a0423;

  public static final int sectionHeaderLayout = 0x7f0a0424;

  public static final int sectionTitleTv = 0x7f0a0425;

  public static final int selectPartnerTxtV = 0x7f0a0426;

  public static final int selectPartner_buttons = 0x7f0a0427;

  public static final int selectWinnerTv = 0x7f0a0428;

  public static final int selectYourPairTv = 0x7f0a0429;

  public static final int select_dialog_listview = 0x7f0a042a;

  public static final int select_opponent_info = 0x7f0a042b;

  public static final int select_opponent_info_full = 0x7f0a042c;

  public static final int selected = 0x7f0a042d;

  public static final int selection_type = 0x7f0a042e;

  public static final int sendBtn = 0x7f0a042f;

  public static final int sendMessageLayout = 0x7f0a0430;

  public static final int separator = 0x7f0a0431;

  public static final int separator1 = 0x7f0a0432;

  public static final int setDateBtn = 0x7f0a0433;

  public static final int setFilterTv = 0x7f0a0434;

  public static final int settingsIv = 0x7f0a0435;

  public static final int shareBtn = 0x7f0a0436;

  public static final int shortcut = 0x7f0a0437;

  public static final int showCustom = 0x7f0a0438;

  public static final int showHome = 0x7f0a0439;

  public static final int showMoreLayout = 0x7f0a043a;

  public static final int showTitle = 0x7f0a043b;

  public static final int show_more_less = 0x7f0a043c;

  public static final int sin = 0x7f0a043d;

  public static final int singles_layout = 0x7f0a043e;

  public static final int singles_layout_default_left = 0x7f0a043f;

  public static final int singles_layout_default_right = 0x7f0a0440;

  public static final int singles_match_layout = 0x7f0a0441;

  /**
   * singlesplayer1AvatarIv comes before singlesplayer1Name ('A' before 'N'). singlesplayer2Name
   * comes before singlesplayerAvatarIv because '2' sorts below 'A'.
   */
  public static final int singlesplayer1AvatarIv = 0x7f0a0442;

  public static final int singlesplayer1Name = 0x7f0a0443;

  public static final int singlesplayer2AvatarIv = 0x7f0a0444;

  public static final int singlesplayer2Name = 0x7f0a0445;

  public static final int singlesplayerAvatarIv = 0x7f0a0446;

  public static final int singlesplayerName = 0x7f0a0447;

  public static final int skipBtn = 0x7f0a0448;

  public static final int skipCollapsed = 0x7f0a0449;

  public static final int slide = 0x7f0a044a;

  public static final int small = 0x7f0a044b;

  public static final int smallIconIv = 0x7f0a044c;

  public static final int snackbar_action = 0x7f0a044d;

  public static final int snackbar_text = 0x7f0a044e;

  public static final int snap = 0x7f0a044f;

  public static final int snapMargins = 0x7f0a0450;

  public static final int space = 0x7f0a0451;

  public static final int spacer = 0x7f0a0452;

  public static final int spacing1 = 0x7f0a0453;

  public static final int spacing2 = 0x7f0a0454;

  public static final int spline = 0x7f0a0455;

  public static final int split_action_bar = 0x7f0a0456;

  public static final int sportAllBtn = 0x7f0a0457;

  public static final int sportHeader = 0x7f0a0458;

  public static final int sportPadelBtn = 0x7f0a0459;

  public static final int sportPadelUssw = 0x7f0a045a;

  public static final int sportTennisBtn = 0x7f0a045b;

  public static final int sportTennisUssw = 0x7f0a045c;

  public static final int sportToggleButton = 0x7f0a045d;

  public static final int spread = 0x7f0a045e;

  public static final int spread_inside = 0x7f0a045f;

  public static final int square = 0x7f0a0460;

  public static final int src_atop = 0x7f0a0461;

  public static final int src_in = 0x7f0a0462;

  public static final int src_over = 0x7f0a0463;

  public static final int standard = 0x7f0a0464;

  public static final int start = 0x7f0a0465;

  public static final int startHorizontal = 0x7f0a0466;

  public static final int startNewLeagueBtn = 0x7f0a0467;

  public static final int startToEnd = 0x7f0a0468;

  public static final int startVertical = 0x7f0a0469;

  public static final int stateTv = 0x7f0a046a;

  public static final int staticLayout = 0x7f0a046b;

  public static final int staticPostLayout = 0x7f0a046c;

  public static final int status_bar_latest_event_content = 0x7f0a046d;

  public static final int status_image = 0x7f0a046e;

  public static final int step_button = 0x7f0a046f;

  public static final int step_cancel_button = 0x7f0a0470;

  public static final int step_content = 0x7f0a0471;

  public static final int step_content_and_button = 0x7f0a0472;

  public static final int step_done_icon = 0x7f0a0473;

  public static final int step_error_container = 0x7f0a0474;

  public static final int step_error_icon = 0x7f0a0475;

  public static final int step_error_message = 0x7f0a0476;

  public static final int step_header = 0x7f0a0477;

  public static final int step_number = 0x7f0a0478;

  public static final int step_number_circle = 0x7f0a0479;

  public static final int step_subtitle = 0x7f0a047a;

  public static final int step_title = 0x7f0a047b;

  public static final int stepperView = 0x7f0a047c;

  public static final int steps_scroll = 0x7f0a047d;

  public static final int stop = 0x7f0a047e;

  public static final int stretch = 0x7f0a047f;

  public static final int style_left_rb = 0x7f0a0480;

  public static final int style_right_rb = 0x7f0a0481;

  public static final int style_unknown_rb = 0x7f0a0482;

  public static final int submenuarrow = 0x7f0a0483;

  public static final int submit_area = 0x7f0a0484;

  public static final int successfullRegisteredTV = 0x7f0a0485;

  public static final int suggestedLeaguesIconIv = 0x7f0a0486;

  public static final int suggestedLeaguesLayout = 0x7f0a0487;

  public static final int suggestedLeaguesTextTv = 0x7f0a0488;

  public static final int suggestedPlayerAvatarIv = 0x7f0a0489;

  public static final int suggestedPlayerCityClubTv = 0x7f0a048a;

  public static final int suggestedPlayerConnectBtn = 0x7f0a048b;

  public static final int suggestedPlayerNameTv = 0x7f0a048c;

  public static final int suggestedPlayersRv = 0x7f0a048d;

  public static final int suggestedPlayersWidget = 0x7f0a048e;

  public static final int systemMessageTv = 0x7f0a048f;

  public static final int tabGuideline1 = 0x7f0a0490;

  public static final int tabGuideline2 = 0x7f0a0491;

  public static final int tabGuideline3 = 0x7f0a0492;

  public static final int tabGuideline4 = 0x7f0a0493;

  public static final int tabMode = 0x7f0a0494;

  public static final int tag_accessibility_actions = 0x7f0a0495;

  public static final int tag_accessibility_clickable_spans = 0x7f0a0496;

  public static final int tag_accessibility_heading = 0x7f0a0497;

  public static final int tag_accessibility_pane_title = 0x7f0a0498;

  public static final int tag_screen_reader_focusable = 0x7f0a0499;

  public static final int tag_transition_group = 0x7f0a049a;

  public static final int tag_unhandled_key_event_manager = 0x7f0a049b;

  public static final int tag_unhandled_key_listeners = 0x7f0a049c;

  public static final int take_btn = 0x7f0a049d;

  /**
   * team1Trw sorts before team1player1AvatarBackgroundView because the uppercase 'T' is below the
   * lowercase 'p'. team2Trw follows the same rule at 0x7f0a04a5.
   */
  public static final int team1Trw = 0x7f0a049e;

  public static final int team1player1AvatarBackgroundView = 0x7f0a049f;

  public static final int team1player1AvatarIv = 0x7f0a04a0;

  public static final int team1player1NameTv = 0x7f0a04a1;

  public static final int team1player2AvatarBackgroundView = 0x7f0a04a2;

  public static final int team1player2AvatarIv = 0x7f0a04a3;

  public static final int team1player2NameTv = 0x7f0a04a4;

  public static final int team2Trw = 0x7f0a04a5;

  public static final int team2player1AvatarBackgroundView = 0x7f0a04a6;

  public static final int team2player1AvatarIv = 0x7f0a04a7;

  public static final int team2player1NameTv = 0x7f0a04a8;

  public static final int team2player2AvatarBackgroundView = 0x7f0a04a9;

  public static final int team2player2AvatarIv = 0x7f0a04aa;

  public static final int team2player2NameTv = 0x7f0a04ab;

  /**
   * teamA_label and teamB_label begin the team-with-letter names. teamDirectionIv and teamDrawTv
   * follow, ordered at "Di" before "Dr".
   */
  public static final int teamA_label = 0x7f0a04ac;

  public static final int teamB_label = 0x7f0a04ad;

  public static final int teamDirectionIv = 0x7f0a04ae;

  public static final int teamDrawTv = 0x7f0a04af;

  public static final int teamLoseTv = 0x7f0a04b0;

  public static final int teamPlayedTv = 0x7f0a04b1;

  public static final int teamPlayer1AvatarIv = 0x7f0a04b2;

  public static final int teamPlayer1Nametv = 0x7f0a04b3;

  public static final int teamPlayer2AvatarIv = 0x7f0a04b4;

  public static final int teamPlayer2Nametv = 0x7f0a04b5;

  public static final int teamPositionTv = 0x7f0a04b6;

  public static final int teamRankTv = 0x7f0a04b7;

  public static final int teamWinTv = 0x7f0a04b8;

  /**
   * The team_first_participant_ names come after teamWinTv because '_' sorts above 'W'. The
   * matching team_second_participant_ names sit exactly seven positions later, from 0x7f0a04c0.
   */
  public static final int team_first_participant_action_btn = 0x7f0a04b9;

  public static final int team_first_participant_avatar_iv = 0x7f0a04ba;

  public static final int team_first_participant_avatar_layout = 0x7f0a04bb;

  public static final int team_first_participant_city_club_tv = 0x7f0a04bc;

  public static final int team_first_participant_name_tv = 0x7f0a04bd;

  public static final int team_first_participant_padel_rating_tv = 0x7f0a04be;

  public static final int team_first_participant_tennis_rating_tv = 0x7f0a04bf;

  public static final int team_second_participant_action_btn = 0x7f0a04c0;

  public static final int team_second_participant_avatar_iv = 0x7f0a04c1;

  public static final int team_second_participant_avatar_layout = 0x7f0a04c2;

  public static final int team_second_participant_city_club_tv = 0x7f0a04c3;

  public static final int team_second_participant_name_tv = 0x7f0a04c4;

  public static final int team_second_participant_padel_rating_tv = 0x7f0a04c5;

  public static final int team_second_participant_tennis_rating_tv = 0x7f0a04c6;

  public static final int tennis = 0x7f0a04c7;

  public static final int tennisRatingTv = 0x7f0a04c8;

  public static final int tennisUspw = 0x7f0a04c9;

  public static final int tennis_rating = 0x7f0a04ca;

  public static final int termsConditionsBtn = 0x7f0a04cb;

  public static final int terrain = 0x7f0a04cc;

  /**
   * The test_ names are ordinary entries in the same numbering, from 0x7f0a04cd to 0x7f0a04d0,
   * with nothing setting them apart.
   */
  public static final int test_checkbox_android_button_tint = 0x7f0a04cd;

  public static final int test_checkbox_app_button_tint = 0x7f0a04ce;

  public static final int test_radiobutton_android_button_tint = 0x7f0a04cf;

  public static final int test_radiobutton_app_button_tint = 0x7f0a04d0;

  public static final int text = 0x7f0a04d1;

  public static final int text2 = 0x7f0a04d2;

  public static final int textEnd = 0x7f0a04d3;

  public static final int textInputEditText = 0x7f0a04d4;

  public static final int textInputLayout = 0x7f0a04d5;

  public static final int textMultiLine = 0x7f0a04d6;

  public static final int textSpacerNoButtons = 0x7f0a04d7;

  public static final int textSpacerNoTitle = 0x7f0a04d8;

  public static final int textStart = 0x7f0a04d9;

  public static final int textTop = 0x7f0a04da;

  public static final int textWatcher = 0x7f0a04db;

  public static final int text_cap_sentences = 0x7f0a04dc;

  public static final int text_default = 0x7f0a04dd;

  public static final int text_input_end_icon = 0x7f0a04de;

  public static final int text_input_error_icon = 0x7f0a04df;

  public static final int text_input_start_icon = 0x7f0a04e0;

  public static final int textinput_counter = 0x7f0a04e1;

  public static final int textinput_error = 0x7f0a04e2;

  public static final int textinput_helper_text = 0x7f0a04e3;

  public static final int textinput_placeholder = 0x7f0a04e4;

  public static final int textinput_prefix_text = 0x7f0a04e5;

  public static final int textinput_suffix_text = 0x7f0a04e6;

  public static final int thirdGameScoresGsw = 0x7f0a04e7;

  public static final int thirdSetScoreTv = 0x7f0a04e8;

  public static final int time = 0x7f0a04e9;

  public static final int timeLabel = 0x7f0a04ea;

  public static final int timeRangeSeekbar = 0x7f0a04eb;

  public static final int timeValueTv = 0x7f0a04ec;

  public static final int title = 0x7f0a04ed;

  public static final int titleDividerNoCustom = 0x7f0a04ee;

  public static final int titleIv = 0x7f0a04ef;

  public static final int titleTv = 0x7f0a04f0;

  public static final int title_subtitle_container = 0x7f0a04f1;

  public static final int title_template = 0x7f0a04f2;

  public static final int title_tv = 0x7f0a04f3;

  public static final int todayTv = 0x7f0a04f4;

  public static final int toggle = 0x7f0a04f5;

  public static final int toggleFoldingView = 0x7f0a04f6;

  public static final int toolbarActionIv = 0x7f0a04f7;

  public static final int toolbarBackArrowIv = 0x7f0a04f8;

  public static final int toolbarLayout = 0x7f0a04f9;

  public static final int toolbarTitleTv = 0x7f0a04fa;

  public static final int toolbarView = 0x7f0a04fb;

  public static final int top = 0x7f0a04fc;

  public static final int topAvatarIv = 0x7f0a04fd;

  public static final int topNameTv = 0x7f0a04fe;

  public static final int topPanel = 0x7f0a04ff;

  public static final int topPlayerAvatarIv = 0x7f0a0500;

  public static final int topPlayerNameTv = 0x7f0a0501;

  public static final int top_players = 0x7f0a0502;

  public static final int touch_outside = 0x7f0a0503;

  public static final int transitionToEnd = 0x7f0a0504;

  public static final int transitionToStart = 0x7f0a0505;

  public static final int transition_current_scene = 0x7f0a0506;

  public static final int transition_layout_save = 0x7f0a0507;

  public static final int transition_position = 0x7f0a0508;

  public static final int transition_scene_layoutid_cache = 0x7f0a0509;

  public static final int transition_transform = 0x7f0a050a;

  public static final int triangle = 0x7f0a050b;

  public static final int typeHeader = 0x7f0a050c;

  public static final int typeText = 0x7f0a050d;

  public static final int typeToggleButton = 0x7f0a050e;

  public static final int unchecked = 0x7f0a050f;

  public static final int uniform = 0x7f0a0510;

  public static final int unknown = 0x7f0a0511;

  public static final int unlabeled = 0x7f0a0512;

  public static final int unreadCountIv = 0x7f0a0513;

  public static final int up = 0x7f0a0514;

  public static final int updateGameBtn = 0x7f0a0515;

  public static final int updateGameFilterBtn = 0x7f0a0516;

  public static final int updateGameInviteBtn = 0x7f0a0517;

  public static final int useLogo = 0x7f0a0518;

  public static final int valueTv = 0x7f0a0519;

  public static final int vertical = 0x7f0a051a;

  public static final int verticalGuideline = 0x7f0a051b;

  public static final int vertical_view = 0x7f0a051c;

  public static final int view = 0x7f0a051d;

  public static final int view_offset_helper = 0x7f0a051e;

  public static final int view_text = 0x7f0a051f;

  public static final int visible = 0x7f0a0520;

  public static final int vs_label = 0x7f0a0521;

  /**
   * webView and webview are distinct constants, 0x7f0a0522 and 0x7f0a0523, because Java names are
   * case-sensitive. 'V' sorts before 'v', which fixes their order.
   */
  public static final int webView = 0x7f0a0522;

  public static final int webview = 0x7f0a0523;

  public static final int weekDayTv = 0x7f0a0524;

  public static final int whoPlayingTxtV = 0x7f0a0525;

  public static final int wide = 0x7f0a0526;

  public static final int winTv = 0x7f0a0527;

  public static final int window = 0x7f0a0528;

  /**
   * The winnerFirst and winnerSecond names alternate with winnerIv and winnerLayout by character
   * order. The first-group and second-group constants are therefore not contiguous blocks.
   */
  public static final int winnerFirstGroupFirstPlayerCiv = 0x7f0a0529;

  public static final int winnerFirstGroupLayout = 0x7f0a052a;

  public static final int winnerFirstGroupSecondPlayerCiv = 0x7f0a052b;

  public static final int winnerFirstIv = 0x7f0a052c;

  public static final int winnerFirstNameTv = 0x7f0a052d;

  public static final int winnerIv = 0x7f0a052e;

  public static final int winnerLayout = 0x7f0a052f;

  public static final int winnerSecondGroupFirstPlayerCiv = 0x7f0a0530;

  public static final int winnerSecondGroupLayout = 0x7f0a0531;

  public static final int winnerSecondGroupSecondPlayerCiv = 0x7f0a0532;

  public static final int winnerSecondIv = 0x7f0a0533;

  public static final int winnerSecondNameTv = 0x7f0a0534;

  public static final int withText = 0x7f0a0535;

  public static final int withinBounds = 0x7f0a0536;

  /**
   * wo_below and wo_upper are 0x7f0a0537 and 0x7f0a0538. The won_ names follow because 'n' sorts
   * after '_'.
   */
  public static final int wo_below = 0x7f0a0537;

  public static final int wo_upper = 0x7f0a0538;

  public static final int won_bottom = 0x7f0a0539;

  public static final int won_status = 0x7f0a053a;

  public static final int won_top = 0x7f0a053b;

  public static final int wrap = 0x7f0a053c;

  /**
   * wrap_content follows wrap, one higher at 0x7f0a053d, because wrap is its prefix.
   */
  public static final int wrap_content = 0x7f0a053d;

  /**
   * zero_corner_chip is the last and highest value, 0x7f0a053e, which is the base plus 1342, or
   * 2131363134 in decimal. That makes 1343 constants in all. The values rise strictly, so no two
   * are equal, and any of them can be used together as switch case labels without duplicates.
   * Because the values are inlined where they are used, adding or removing a name shifts later
   * values and requires recompiling everything that references them. A value saved from an earlier
   * build may then refer to a different name.
   */
  public static final int zero_corner_chip = 0x7f0a053e;
}
