/*
 * Declares one named int constant per drawable, 497 in all, so other code can refer to an image or
 * shape by a Java name instead of a bare number. Nothing here runs. The class has no state beyond
 * these constants, has no methods, and cannot be instantiated or subclassed. Values rise by
 * exactly one from each field to the next in declaration order, except for two single-number gaps.
 * So every value is distinct, and any value found here maps back to exactly one name.
 */
package com.quadevik.presentation;

/**
 * Being final, with a private constructor at the end, makes this class only a namespace. Nothing
 * can extend it or create an instance, and every member is reached through the class name. Each
 * field is static final with a literal initializer, so under Java rules it is a compile-time
 * constant. Code compiled against it copies the number into its own class file, so a changed value
 * here reaches that code only after it is recompiled as well.
 */
public final class R$drawable {
  /**
   * The lowest value in the class, 2131230729, and the start of the abc_ run. The last field,
   * won_status, holds 2131231227, a span of 498. With 497 fields, a contiguous run would span 496,
   * so exactly two numbers in the range belong to no field. Each value is a constant expression,
   * so it can also serve as a case label in a switch over an int.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230729;

  public static final int abc_action_bar_item_background_material = 2131230730;

  public static final int abc_btn_borderless_material = 2131230731;

  public static final int abc_btn_check_material = 2131230732;

  /**
   * abc_btn_check_material (2131230732) and this _anim entry (2131230733) are separate constants
   * with nothing linking them. A caller that wants the _anim form must name this field; adding one
   * to the other only happens to work because of the current ordering.
   */
  public static final int abc_btn_check_material_anim = 2131230733;

  /**
   * The numeric suffixes belong to the names only. The _000 and _015 entries hold 2131230734 and
   * 2131230735, one apart, so a value can never be computed from the digits in a name.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 2131230734;

  public static final int abc_btn_check_to_on_mtrl_015 = 2131230735;

  public static final int abc_btn_colored_material = 2131230736;

  public static final int abc_btn_default_mtrl_shape = 2131230737;

  public static final int abc_btn_radio_material = 2131230738;

  public static final int abc_btn_radio_material_anim = 2131230739;

  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230740;

  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230741;

  /**
   * The same applies to _00001 and _00012. Their values are 2131230742 and 2131230743, adjacent
   * despite the different suffixes.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230742;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230743;

  public static final int abc_cab_background_internal_bg = 2131230744;

  public static final int abc_cab_background_top_material = 2131230745;

  public static final int abc_cab_background_top_mtrl_alpha = 2131230746;

  public static final int abc_control_background_material = 2131230747;

  public static final int abc_dialog_material_background = 2131230748;

  public static final int abc_edit_text_material = 2131230749;

  public static final int abc_ic_ab_back_material = 2131230750;

  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230751;

  public static final int abc_ic_clear_material = 2131230752;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230753;

  public static final int abc_ic_go_search_api_material = 2131230754;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230755;

  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230756;

  public static final int abc_ic_menu_overflow_material = 2131230757;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230758;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230759;

  public static final int abc_ic_menu_share_mtrl_alpha = 2131230760;

  public static final int abc_ic_search_api_material = 2131230761;

  /**
   * Three sizes each of the full and half star make six separate constants, 2131230762 to
   * 2131230764 and 2131230765 to 2131230767. Choosing another size means choosing another field,
   * since nothing here scales one entry.
   */
  public static final int abc_ic_star_black_16dp = 2131230762;

  public static final int abc_ic_star_black_36dp = 2131230763;

  public static final int abc_ic_star_black_48dp = 2131230764;

  public static final int abc_ic_star_half_black_16dp = 2131230765;

  public static final int abc_ic_star_half_black_36dp = 2131230766;

  public static final int abc_ic_star_half_black_48dp = 2131230767;

  public static final int abc_ic_voice_search_api_material = 2131230768;

  /**
   * The holo entries come in _dark and _light pairs, with dark one below light, for example
   * 2131230769 and 2131230770. Code choosing between them by theme has to reference both fields
   * explicitly.
   */
  public static final int abc_item_background_holo_dark = 2131230769;

  public static final int abc_item_background_holo_light = 2131230770;

  public static final int abc_list_divider_material = 2131230771;

  public static final int abc_list_divider_mtrl_alpha = 2131230772;

  public static final int abc_list_focused_holo = 2131230773;

  public static final int abc_list_longpressed_holo = 2131230774;

  public static final int abc_list_pressed_holo_dark = 2131230775;

  public static final int abc_list_pressed_holo_light = 2131230776;

  /**
   * Each holo_dark and holo_light pair sits in adjacent slots, as the two abc_list_selector_holo
   * entries at 2131230781 and 2131230782 show. That adjacency follows from name order, not from
   * any rule in the class, so never derive one from the other.
   */
  public static final int abc_list_selector_background_transition_holo_dark = 2131230777;

  public static final int abc_list_selector_background_transition_holo_light = 2131230778;

  public static final int abc_list_selector_disabled_holo_dark = 2131230779;

  public static final int abc_list_selector_disabled_holo_light = 2131230780;

  public static final int abc_list_selector_holo_dark = 2131230781;

  public static final int abc_list_selector_holo_light = 2131230782;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230783;

  public static final int abc_popup_background_mtrl_mult = 2131230784;

  public static final int abc_ratingbar_indicator_material = 2131230785;

  public static final int abc_ratingbar_material = 2131230786;

  public static final int abc_ratingbar_small_material = 2131230787;

  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230788;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230789;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230790;

  public static final int abc_scrubber_primary_mtrl_alpha = 2131230791;

  public static final int abc_scrubber_track_mtrl_alpha = 2131230792;

  public static final int abc_seekbar_thumb_material = 2131230793;

  public static final int abc_seekbar_tick_mark_material = 2131230794;

  public static final int abc_seekbar_track_material = 2131230795;

  public static final int abc_spinner_mtrl_am_alpha = 2131230796;

  public static final int abc_spinner_textfield_background_material = 2131230797;

  public static final int abc_switch_thumb_material = 2131230798;

  public static final int abc_switch_track_mtrl_alpha = 2131230799;

  public static final int abc_tab_indicator_material = 2131230800;

  public static final int abc_tab_indicator_mtrl_alpha = 2131230801;

  public static final int abc_text_cursor_material = 2131230802;

  public static final int abc_text_select_handle_left_mtrl_dark = 2131230803;

  public static final int abc_text_select_handle_left_mtrl_light = 2131230804;

  public static final int abc_text_select_handle_middle_mtrl_dark = 2131230805;

  public static final int abc_text_select_handle_middle_mtrl_light = 2131230806;

  public static final int abc_text_select_handle_right_mtrl_dark = 2131230807;

  public static final int abc_text_select_handle_right_mtrl_light = 2131230808;

  public static final int abc_textfield_activated_mtrl_alpha = 2131230809;

  public static final int abc_textfield_default_mtrl_alpha = 2131230810;

  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230811;

  public static final int abc_textfield_search_default_mtrl_alpha = 2131230812;

  public static final int abc_textfield_search_material = 2131230813;

  /**
   * Last of the abc_ run, at 2131230814. The run holds 86 fields from 2131230729, with no gaps
   * inside it, since 2131230814 minus 2131230729 is 85.
   */
  public static final int abc_vector_test = 2131230814;

  public static final int agenda_tab_indicator_background = 2131230815;

  public static final int amu_bubble_mask = 2131230816;

  public static final int amu_bubble_shadow = 2131230817;

  /**
   * All fields share the one type int, so the compiler accepts any of them, or any other int,
   * wherever one is expected. Picking the wrong entry, such as avatar in place of ic_avatar,
   * compiles without complaint and only shows when the image is drawn.
   */
  public static final int avatar = 2131230818;

  public static final int avd_hide_password = 2131230819;

  public static final int avd_show_password = 2131230820;

  /**
   * A selected and unselected pair at 2131230821 and 2131230822. A view showing both states needs
   * both constants, switched by the caller.
   */
  public static final int background_action_btn_round_selected = 2131230821;

  public static final int background_action_btn_round_unselected = 2131230822;

  /**
   * Four colour variants of one round background, from blue at 2131230823 to white at 2131230826.
   * Adding a colour means adding a field, and the constants after it would then no longer hold
   * these exact numbers.
   */
  public static final int background_round_blue = 2131230823;

  public static final int background_round_grey = 2131230824;

  public static final int background_round_orange = 2131230825;

  public static final int background_round_white = 2131230826;

  /**
   * Start of the bg_ run, which holds 70 fields from 2131230827 to bg_won at 2131230896 without
   * gaps. Its entries follow the alphabetical order of their names, not any grouping by screen.
   */
  public static final int bg_action_change = 2131230827;

  public static final int bg_action_chat = 2131230828;

  public static final int bg_action_default = 2131230829;

  public static final int bg_agenda = 2131230830;

  public static final int bg_agenda_badge = 2131230831;

  /**
   * bg_black_30, bg_black_30_gradient and bg_black_30_gradient_reverse are three independent
   * constants at 2131230832 to 2131230834. The shared prefix gives no inheritance or fallback
   * between them.
   */
  public static final int bg_black_30 = 2131230832;

  public static final int bg_black_30_gradient = 2131230833;

  public static final int bg_black_30_gradient_reverse = 2131230834;

  public static final int bg_black_circle = 2131230835;

  public static final int bg_blue_circle = 2131230836;

  public static final int bg_blue_corners_36dp = 2131230837;

  public static final int bg_bottom_sheet_dialog_fragment = 2131230838;

  public static final int bg_button_primary = 2131230839;

  public static final int bg_button_secondary = 2131230840;

  public static final int bg_button_white = 2131230841;

  public static final int bg_button_white_circle = 2131230842;

  public static final int bg_button_white_solid_stroke = 2131230843;

  public static final int bg_card_radius = 2131230844;

  public static final int bg_chat_badge = 2131230845;

  public static final int bg_chat_message = 2131230846;

  public static final int bg_chat_message_my = 2131230847;

  public static final int bg_chat_message_system = 2131230848;

  public static final int bg_chat_messages_badge = 2131230849;

  public static final int bg_chat_settings_folding = 2131230850;

  public static final int bg_confirm_circle_stroke = 2131230851;

  /**
   * One constant for each of three invite states: accepted 2131230852, pending 2131230853 and
   * rejected 2131230854. A caller mapping a status to a background needs a branch for each. A
   * status with no matching field here has no image of its own.
   */
  public static final int bg_connection_invite_accepted = 2131230852;

  public static final int bg_connection_invite_pending = 2131230853;

  public static final int bg_connection_invite_rejected = 2131230854;

  public static final int bg_dialog_default = 2131230855;

  public static final int bg_dialog_loading_folding = 2131230856;

  public static final int bg_drop_down_popup = 2131230857;

  public static final int bg_friendly = 2131230858;

  /**
   * A plain, a grayscale and a win form of the same header gradient, at 2131230859 to 2131230861.
   * Each is chosen by naming its field.
   */
  public static final int bg_game_header_gradient = 2131230859;

  public static final int bg_game_header_gradient_grayscale = 2131230860;

  public static final int bg_game_header_gradient_win = 2131230861;

  public static final int bg_gradient_overlay = 2131230862;

  public static final int bg_grey_circle = 2131230863;

  public static final int bg_grey_circle_2 = 2131230864;

  public static final int bg_grey_light_solid_corners_3dp = 2131230865;

  public static final int bg_grey_line_1dp = 2131230866;

  public static final int bg_grey_solid_corners_8dp = 2131230867;

  public static final int bg_league = 2131230868;

  /**
   * Three cycle backgrounds, closed, joined and ongoing, at 2131230869 to 2131230871. Like the
   * invite states above, these are plain ints, and any mapping from a cycle state to one of them
   * lies with the caller.
   */
  public static final int bg_league_cycle_closed = 2131230869;

  public static final int bg_league_cycle_joined = 2131230870;

  public static final int bg_league_cycle_ongoing = 2131230871;

  public static final int bg_league_preview = 2131230872;

  public static final int bg_league_preview_text = 2131230873;

  public static final int bg_league_status = 2131230874;

  public static final int bg_league_status_preview = 2131230875;

  /**
   * bg_lost at 2131230876 has counterparts under other prefixes: bg_won 2131230896, ic_lost_status
   * 2131231086, ic_won_status 2131231137 and won_status 2131231227. All five are distinct values,
   * so swapping one for another changes which image is shown.
   */
  public static final int bg_lost = 2131230876;

  public static final int bg_main = 2131230877;

  public static final int bg_main_toolbar = 2131230878;

  public static final int bg_notifications_header_gradient = 2131230879;

  public static final int bg_orange_circle = 2131230880;

  public static final int bg_padel_rating = 2131230881;

  public static final int bg_primary_circle = 2131230882;

  public static final int bg_red_circle = 2131230883;

  public static final int bg_splash = 2131230884;

  public static final int bg_suggested_player = 2131230885;

  public static final int bg_tennis_rating = 2131230886;

  public static final int bg_text_preview = 2131230887;

  public static final int bg_vs = 2131230888;

  public static final int bg_white = 2131230889;

  public static final int bg_white_circle = 2131230890;

  public static final int bg_white_circle_selector = 2131230891;

  public static final int bg_white_line_1dp = 2131230892;

  public static final int bg_white_solid_radius = 2131230893;

  public static final int bg_white_solid_radius_4dp = 2131230894;

  public static final int bg_white_transparent_vertical_gradient = 2131230895;

  public static final int bg_won = 2131230896;

  /**
   * Start of the btn_ run, which holds 51 fields from 2131230897 to btn_white_solid_corners_6dp at
   * 2131230947 without gaps.
   */
  public static final int btn_action_button = 2131230897;

  public static final int btn_action_button_league = 2131230898;

  public static final int btn_action_connections = 2131230899;

  public static final int btn_action_match = 2131230900;

  public static final int btn_agenda_button_left = 2131230901;

  public static final int btn_agenda_button_right = 2131230902;

  /**
   * The agenda tab has five entries: the base tab at 2131230903, active at 2131230904,
   * active_grayscale at 2131230905, inactive at 2131230906 and inactive_grayscale at 2131230907.
   * Selecting among them is left to the caller.
   */
  public static final int btn_agenda_tab = 2131230903;

  public static final int btn_agenda_tab_active = 2131230904;

  public static final int btn_agenda_tab_active_grayscale = 2131230905;

  public static final int btn_agenda_tab_inactive = 2131230906;

  public static final int btn_agenda_tab_inactive_grayscale = 2131230907;

  public static final int btn_background_solid = 2131230908;

  public static final int btn_blue_corners_36dp = 2131230909;

  public static final int btn_blue_solid = 2131230910;

  public static final int btn_blue_solid_corners_20dp = 2131230911;

  public static final int btn_blue_solid_corners_22dp = 2131230912;

  public static final int btn_chat_message_income = 2131230913;

  public static final int btn_chat_message_outcome = 2131230914;

  /**
   * Checked and unchecked checkbox entries alternate with the transitions between them. Checked is
   * 2131230915, checked_to_unchecked is 2131230916, unchecked is 2131230917 and
   * unchecked_to_checked is 2131230918.
   */
  public static final int btn_checkbox_checked_mtrl = 2131230915;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230916;

  public static final int btn_checkbox_unchecked_mtrl = 2131230917;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230918;

  public static final int btn_facebook_solid_corners_22dp = 2131230919;

  public static final int btn_game_league = 2131230920;

  public static final int btn_grey_solid_corners_20dp = 2131230921;

  public static final int btn_grey_very_light_solid = 2131230922;

  public static final int btn_light_solid_corners_16dp = 2131230923;

  public static final int btn_light_solid_corners_22dp = 2131230924;

  public static final int btn_negative_solid_corners_16dp = 2131230925;

  public static final int btn_negative_solid_corners_22dp = 2131230926;

  public static final int btn_notifications_slide_layout = 2131230927;

  public static final int btn_notifications_slider = 2131230928;

  public static final int btn_primary_dark_solid_corners_22dp = 2131230929;

  public static final int btn_primary_solid = 2131230930;

  public static final int btn_primary_solid_corners_12dp = 2131230931;

  public static final int btn_primary_solid_corners_16dp = 2131230932;

  public static final int btn_primary_solid_corners_20dp = 2131230933;

  /**
   * btn_primary_solid_corners_22dp and its _other_app form are two constants, 2131230934 and
   * 2131230935. Code that needs the second must name it, since nothing switches between them here.
   */
  public static final int btn_primary_solid_corners_22dp = 2131230934;

  public static final int btn_primary_solid_corners_22dp_other_app = 2131230935;

  /**
   * Radio entries follow the same four-part pattern as the checkboxes, from btn_radio_off_mtrl at
   * 2131230936 to btn_radio_on_to_off_mtrl_animation at 2131230939.
   */
  public static final int btn_radio_off_mtrl = 2131230936;

  public static final int btn_radio_off_to_on_mtrl_animation = 2131230937;

  public static final int btn_radio_on_mtrl = 2131230938;

  public static final int btn_radio_on_to_off_mtrl_animation = 2131230939;

  public static final int btn_white_circle = 2131230940;

  public static final int btn_white_solid = 2131230941;

  public static final int btn_white_solid_corners_12dp = 2131230942;

  public static final int btn_white_solid_corners_16dp = 2131230943;

  public static final int btn_white_solid_corners_22dp = 2131230944;

  public static final int btn_white_solid_corners_22dp_outline = 2131230945;

  public static final int btn_white_solid_corners_4dp = 2131230946;

  public static final int btn_white_solid_corners_6dp = 2131230947;

  public static final int circle_step_done = 2131230948;

  /**
   * Start of the com_facebook_ run, 19 fields from 2131230949 to 2131230967 without gaps.
   */
  public static final int com_facebook_auth_dialog_background = 2131230949;

  public static final int com_facebook_auth_dialog_cancel_background = 2131230950;

  public static final int com_facebook_auth_dialog_header_background = 2131230951;

  public static final int com_facebook_button_background = 2131230952;

  public static final int com_facebook_button_icon = 2131230953;

  public static final int com_facebook_button_like_background = 2131230954;

  public static final int com_facebook_button_like_icon_selected = 2131230955;

  public static final int com_facebook_close = 2131230956;

  public static final int com_facebook_favicon_blue = 2131230957;

  public static final int com_facebook_profile_picture_blank_portrait = 2131230958;

  public static final int com_facebook_profile_picture_blank_square = 2131230959;

  public static final int com_facebook_tooltip_black_background = 2131230960;

  public static final int com_facebook_tooltip_black_bottomnub = 2131230961;

  public static final int com_facebook_tooltip_black_topnub = 2131230962;

  public static final int com_facebook_tooltip_black_xout = 2131230963;

  public static final int com_facebook_tooltip_blue_background = 2131230964;

  public static final int com_facebook_tooltip_blue_bottomnub = 2131230965;

  public static final int com_facebook_tooltip_blue_topnub = 2131230966;

  public static final int com_facebook_tooltip_blue_xout = 2131230967;

  /**
   * common_full_open_on_phone at 2131230968 sits between the com_facebook_ run and the
   * common_google_signin_btn_ run, which spans 18 fields from 2131230969 to 2131230986.
   */
  public static final int common_full_open_on_phone = 2131230968;

  public static final int common_google_signin_btn_icon_dark = 2131230969;

  public static final int common_google_signin_btn_icon_dark_focused = 2131230970;

  public static final int common_google_signin_btn_icon_dark_normal = 2131230971;

  public static final int common_google_signin_btn_icon_dark_normal_background = 2131230972;

  public static final int common_google_signin_btn_icon_disabled = 2131230973;

  public static final int common_google_signin_btn_icon_light = 2131230974;

  public static final int common_google_signin_btn_icon_light_focused = 2131230975;

  public static final int common_google_signin_btn_icon_light_normal = 2131230976;

  public static final int common_google_signin_btn_icon_light_normal_background = 2131230977;

  public static final int common_google_signin_btn_text_dark = 2131230978;

  public static final int common_google_signin_btn_text_dark_focused = 2131230979;

  public static final int common_google_signin_btn_text_dark_normal = 2131230980;

  public static final int common_google_signin_btn_text_dark_normal_background = 2131230981;

  public static final int common_google_signin_btn_text_disabled = 2131230982;

  public static final int common_google_signin_btn_text_light = 2131230983;

  public static final int common_google_signin_btn_text_light_focused = 2131230984;

  public static final int common_google_signin_btn_text_light_normal = 2131230985;

  public static final int common_google_signin_btn_text_light_normal_background = 2131230986;

  public static final int competition = 2131230987;

  public static final int create_game_views_bg = 2131230988;

  public static final int design_fab_background = 2131230989;

  public static final int design_ic_visibility = 2131230990;

  public static final int design_ic_visibility_off = 2131230991;

  public static final int design_password_eye = 2131230992;

  public static final int design_snackbar_background = 2131230993;

  /**
   * Each of fab_create_game and fab_create_league has a _new variant: 2131230994 with 2131230995,
   * and 2131230996 with 2131230997. fab_create_league_simple at 2131230998 is a third league
   * entry. Each is a separate choice for the caller.
   */
  public static final int fab_create_game = 2131230994;

  public static final int fab_create_game_new = 2131230995;

  public static final int fab_create_league = 2131230996;

  public static final int fab_create_league_new = 2131230997;

  public static final int fab_create_league_simple = 2131230998;

  public static final int gender_icon = 2131230999;

  public static final int googleg_disabled_color_18 = 2131231000;

  public static final int googleg_standard_color_18 = 2131231001;

  public static final int home_background = 2131231002;

  public static final int home_header_background = 2131231003;

  public static final int home_header_background_new = 2131231004;

  public static final int home_leagues_background_1 = 2131231005;

  public static final int home_leagues_background_2 = 2131231006;

  /**
   * Start of the ic_ run, the largest group, with 129 fields from 2131231007 to ic_won_status at
   * 2131231137. The run spans 130 numbers because both gaps in the class fall inside it.
   */
  public static final int ic_add = 2131231007;

  public static final int ic_add_a_photo_white_24dp = 2131231008;

  public static final int ic_add_bold = 2131231009;

  public static final int ic_add_outline = 2131231010;

  public static final int ic_add_user = 2131231011;

  public static final int ic_arrow_back = 2131231012;

  public static final int ic_arrow_back_white = 2131231013;

  public static final int ic_arrow_down = 2131231014;

  public static final int ic_arrow_drop_down = 2131231015;

  public static final int ic_arrow_more = 2131231016;

  public static final int ic_arrow_up = 2131231017;

  public static final int ic_avatar = 2131231018;

  public static final int ic_ball = 2131231019;

  public static final int ic_bio = 2131231020;

  public static final int ic_box_arrow = 2131231021;

  public static final int ic_box_show_more = 2131231022;

  public static final int ic_cal_icon = 2131231023;

  public static final int ic_change_password = 2131231024;

  public static final int ic_check_circle_white_24dp = 2131231025;

  public static final int ic_check_outline_24dp = 2131231026;

  public static final int ic_check_outline_60dp = 2131231027;

  public static final int ic_city = 2131231028;

  public static final int ic_city_icon = 2131231029;

  public static final int ic_clock_black_24dp = 2131231030;

  public static final int ic_close = 2131231031;

  public static final int ic_club = 2131231032;

  public static final int ic_club_icon = 2131231033;

  public static final int ic_company = 2131231034;

  public static final int ic_confirm_24dp = 2131231035;

  public static final int ic_confirm_48dp = 2131231036;

  public static final int ic_confirm_request_option = 2131231037;

  public static final int ic_content_copy_white_24dp = 2131231038;

  public static final int ic_cost = 2131231039;

  public static final int ic_create_game = 2131231040;

  public static final int ic_date_of_birth = 2131231041;

  public static final int ic_deadline = 2131231042;

  public static final int ic_delete = 2131231043;

  public static final int ic_done = 2131231044;

  public static final int ic_edit = 2131231045;

  public static final int ic_email = 2131231046;

  public static final int ic_empty_city = 2131231047;

  public static final int ic_empty_club = 2131231048;

  public static final int ic_empty_matches = 2131231049;

  public static final int ic_empty_messages = 2131231050;

  public static final int ic_error = 2131231051;

  public static final int ic_error_white_24dp = 2131231052;

  public static final int ic_facebook = 2131231053;

  public static final int ic_filter = 2131231054;

  public static final int ic_filter_settings = 2131231055;

  public static final int ic_find = 2131231056;

  public static final int ic_find_friends = 2131231057;

  public static final int ic_find_trainer = 2131231058;

  public static final int ic_friendly_status = 2131231059;

  public static final int ic_game_invited_user_placeholder = 2131231060;

  public static final int ic_game_league_60dp = 2131231061;

  public static final int ic_game_rackets_24dp = 2131231062;

  public static final int ic_game_rackets_60dp = 2131231063;

  public static final int ic_gender = 2131231064;

  public static final int ic_gender_icon = 2131231065;

  public static final int ic_image_white_24dp = 2131231066;

  public static final int ic_info = 2131231067;

  public static final int ic_keyboard_black_24dp = 2131231068;

  public static final int ic_knltb_logo = 2131231069;

  /**
   * The value jumps here from 2131231069 to 2131231071, so 2131231070 belongs to no field in this
   * class. Code must not assume that every number between the lowest and highest value names an
   * entry.
   */
  public static final int ic_launcher_background = 2131231071;

  public static final int ic_launcher_foreground = 2131231072;

  /**
   * The second gap: ic_launcher_foreground holds 2131231072 and this field holds 2131231074, so
   * 2131231073 is unused here. An index taken as the value minus 2131230729 runs from 0 to 498. An
   * array keyed that way needs 499 slots, two of which stay empty.
   */
  public static final int ic_league_box = 2131231074;

  public static final int ic_league_box_small = 2131231075;

  public static final int ic_league_doubles = 2131231076;

  public static final int ic_league_field = 2131231077;

  public static final int ic_league_ladder = 2131231078;

  public static final int ic_league_ladder_small = 2131231079;

  public static final int ic_league_participant = 2131231080;

  public static final int ic_league_singles = 2131231081;

  public static final int ic_league_type_unknown = 2131231082;

  public static final int ic_less_filter_ = 2131231083;

  public static final int ic_location = 2131231084;

  public static final int ic_log_out = 2131231085;

  public static final int ic_lost_status = 2131231086;

  public static final int ic_main_sport = 2131231087;

  public static final int ic_more_filter = 2131231088;

  public static final int ic_more_vertical = 2131231089;

  public static final int ic_mtrl_checked_circle = 2131231090;

  public static final int ic_mtrl_chip_checked_black = 2131231091;

  public static final int ic_mtrl_chip_checked_circle = 2131231092;

  public static final int ic_mtrl_chip_close_circle = 2131231093;

  public static final int ic_mute = 2131231094;

  public static final int ic_mutual_connections = 2131231095;

  public static final int ic_notification = 2131231096;

  public static final int ic_open_invite = 2131231097;

  public static final int ic_paddle = 2131231098;

  public static final int ic_password = 2131231099;

  public static final int ic_password_confirm = 2131231100;

  public static final int ic_photo_camera_white_24dp = 2131231101;

  public static final int ic_pin = 2131231102;

  public static final int ic_question_mark_new = 2131231103;

  public static final int ic_question_mark_new_white = 2131231104;

  public static final int ic_question_mark_white = 2131231105;

  public static final int ic_range_icon = 2131231106;

  public static final int ic_rating_for_main_sport = 2131231107;

  public static final int ic_rating_for_sport = 2131231108;

  public static final int ic_reject_request = 2131231109;

  public static final int ic_reject_request_option = 2131231110;

  public static final int ic_results = 2131231111;

  public static final int ic_send_30dp = 2131231112;

  public static final int ic_settings = 2131231113;

  public static final int ic_shape = 2131231114;

  public static final int ic_share = 2131231115;

  public static final int ic_squash_rackets = 2131231116;

  public static final int ic_star = 2131231117;

  public static final int ic_tennis = 2131231118;

  public static final int ic_terms = 2131231119;

  public static final int ic_timer = 2131231120;

  public static final int ic_trashcan = 2131231121;

  public static final int ic_user = 2131231122;

  public static final int ic_user_accept = 2131231123;

  public static final int ic_user_add = 2131231124;

  public static final int ic_user_reject = 2131231125;

  public static final int ic_user_remove = 2131231126;

  public static final int ic_users = 2131231127;

  public static final int ic_users_60dp = 2131231128;

  /**
   * Six visibility entries, three for black and three for white, each as a base, _off_24dp and
   * _on_24dp form, from 2131231129 to 2131231134. Toggling an eye icon on and off needs two of
   * these fields.
   */
  public static final int ic_visibility_black = 2131231129;

  public static final int ic_visibility_black_off_24dp = 2131231130;

  public static final int ic_visibility_black_on_24dp = 2131231131;

  public static final int ic_visibility_white = 2131231132;

  public static final int ic_visibility_white_off_24dp = 2131231133;

  public static final int ic_visibility_white_on_24dp = 2131231134;

  public static final int ic_whats_app = 2131231135;

  public static final int ic_withdraw_request = 2131231136;

  public static final int ic_won_status = 2131231137;

  /**
   * Start of the img_ entries, five fields from 2131231138 to 2131231142.
   */
  public static final int img_chat_background = 2131231138;

  public static final int img_empty_radar = 2131231139;

  public static final int img_empty_sad = 2131231140;

  public static final int img_empty_tennis = 2131231141;

  public static final int img_game_map_cover = 2131231142;

  /**
   * Intro images with and without _new or _with_logo suffixes, seven fields from 2131231143 to
   * 2131231149. A screen picks one per page by name, and no field points to its alternative.
   */
  public static final int intro_games_new = 2131231143;

  public static final int intro_leagues_new = 2131231144;

  public static final int intro_players = 2131231145;

  public static final int intro_players_new = 2131231146;

  public static final int intro_welcome = 2131231147;

  public static final int intro_welcome_with_logo = 2131231148;

  public static final int intro_welcome_with_logo_new = 2131231149;

  public static final int launcher_background = 2131231150;

  public static final int league_default = 2131231151;

  public static final int line_horizontal_dashed = 2131231152;

  public static final int line_vertical_dashed = 2131231153;

  public static final int list_divider = 2131231154;

  public static final int logo = 2131231155;

  public static final int map = 2131231156;

  /**
   * Start of the material_ entries, material_cursor_drawable at 2131231157 followed by nine
   * material_ic_ fields up to 2131231166.
   */
  public static final int material_cursor_drawable = 2131231157;

  public static final int material_ic_calendar_black_24dp = 2131231158;

  public static final int material_ic_clear_black_24dp = 2131231159;

  public static final int material_ic_edit_black_24dp = 2131231160;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231161;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231162;

  public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231163;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231164;

  public static final int material_ic_menu_arrow_down_black_24dp = 2131231165;

  public static final int material_ic_menu_arrow_up_black_24dp = 2131231166;

  /**
   * Ten mtrl_ entries from 2131231167 to 2131231176 follow, separate from the material_ ones above
   * because the prefixes sort apart.
   */
  public static final int mtrl_dialog_background = 2131231167;

  public static final int mtrl_dropdown_arrow = 2131231168;

  public static final int mtrl_ic_arrow_drop_down = 2131231169;

  public static final int mtrl_ic_arrow_drop_up = 2131231170;

  public static final int mtrl_ic_cancel = 2131231171;

  public static final int mtrl_ic_error = 2131231172;

  public static final int mtrl_navigation_bar_item_background = 2131231173;

  public static final int mtrl_popupmenu_background = 2131231174;

  public static final int mtrl_popupmenu_background_dark = 2131231175;

  public static final int mtrl_tabs_default_indicator = 2131231176;

  /**
   * navigation_empty_icon at 2131231177 is followed by five plain and _active pairs: find, home,
   * messages, profile and results. Each plain value is one below its _active partner, for example
   * 2131231178 and 2131231179. That spacing only follows from name order.
   */
  public static final int navigation_empty_icon = 2131231177;

  public static final int navigation_find = 2131231178;

  public static final int navigation_find_active = 2131231179;

  public static final int navigation_home = 2131231180;

  public static final int navigation_home_active = 2131231181;

  public static final int navigation_messages = 2131231182;

  public static final int navigation_messages_active = 2131231183;

  public static final int navigation_profile = 2131231184;

  public static final int navigation_profile_active = 2131231185;

  public static final int navigation_results = 2131231186;

  public static final int navigation_results_active = 2131231187;

  public static final int next_step = 2131231188;

  /**
   * notification_ entries run from 2131231189 to 2131231199. notify_panel_notification_icon_bg at
   * 2131231200 follows them, because the prefix notify_ sorts after notification_.
   */
  public static final int notification_action_background = 2131231189;

  public static final int notification_bg = 2131231190;

  public static final int notification_bg_low = 2131231191;

  public static final int notification_bg_low_normal = 2131231192;

  public static final int notification_bg_low_pressed = 2131231193;

  public static final int notification_bg_normal = 2131231194;

  public static final int notification_bg_normal_pressed = 2131231195;

  public static final int notification_icon_background = 2131231196;

  public static final int notification_template_icon_bg = 2131231197;

  public static final int notification_template_icon_low_bg = 2131231198;

  public static final int notification_tile_bg = 2131231199;

  public static final int notify_panel_notification_icon_bg = 2131231200;

  /**
   * The prefixes placeholder_, places_ and plaseholder_ differ, so a text search on one prefix
   * misses fields under the others. They run in name order: placeholder_user_avatar at 2131231201,
   * three places_ fields, then three plaseholder_ fields up to 2131231207.
   */
  public static final int placeholder_user_avatar = 2131231201;

  public static final int places_autocomplete_toolbar_shadow = 2131231202;

  public static final int places_powered_by_google_dark = 2131231203;

  public static final int places_powered_by_google_light = 2131231204;

  public static final int plaseholder_league = 2131231205;

  public static final int plaseholder_trainers_512px = 2131231206;

  public static final int plaseholder_user_avatar_thumb = 2131231207;

  public static final int poligon = 2131231208;

  public static final int previous_step = 2131231209;

  /**
   * Four quantum_ fields, 2131231210 to 2131231213, all under one prefix, with the size as the
   * final name segment.
   */
  public static final int quantum_ic_arrow_back_grey600_24 = 2131231210;

  public static final int quantum_ic_clear_grey600_24 = 2131231211;

  public static final int quantum_ic_cloud_off_vd_theme_24 = 2131231212;

  public static final int quantum_ic_search_grey600_24 = 2131231213;

  public static final int rating_icon = 2131231214;

  public static final int scala_blue_gradient = 2131231215;

  public static final int scala_logo_96dp = 2131231216;

  public static final int splash = 2131231217;

  public static final int test_custom_background = 2131231218;

  /**
   * toggle_date_off 2131231219, toggle_date_on 2131231220, toggle_date_selector 2131231221 and
   * toggle_date_selector_text_color 2131231222. The last two carry a selector in their names,
   * while the first two name single states.
   */
  public static final int toggle_date_off = 2131231219;

  public static final int toggle_date_on = 2131231220;

  public static final int toggle_date_selector = 2131231221;

  public static final int toggle_date_selector_text_color = 2131231222;

  /**
   * A dark and a light tooltip frame at 2131231223 and 2131231224. Like the other dark and light
   * pairs, the choice between them is the caller's.
   */
  public static final int tooltip_frame_dark = 2131231223;

  public static final int tooltip_frame_light = 2131231224;

  public static final int trash_ic_edit_white_24dp = 2131231225;

  public static final int view_text_bg = 2131231226;

  /**
   * The highest value in the class, 2131231227, so every field lies between 2131230729 and
   * 2131231227. No field is zero or negative, so neither can name an entry from this class.
   */
  public static final int won_status = 2131231227;

  /**
   * Private and empty, so no code outside the class can create an instance. An instance would hold
   * nothing anyway, since every member is a static constant.
   */
  private R$drawable() {
  }
}
