/*
 * Declares a fixed table of named int constants, grouped in the nested Ids class and read by other
 * code as Resources.Ids.NAME. Nothing here runs or holds state: every member is a static final int
 * set from a literal, so each is a compile-time constant that javac copies into any class that
 * reads it. The values are consecutive, from 2131296256 for ALT up to 2131296778 for wrap_content,
 * 523 constants in total. The names are in ASCII order, so a constant's position and its value
 * rise together.
 */
package net.mirinix.android;

/**
 * Holder with no fields or methods of its own; final forbids subclassing. Since no constructor is
 * written, Java supplies a public no-argument one, but an instance would carry nothing and every
 * member is reached statically.
 */
public final class Resources {
  /**
   * Each constant's value is 2131296256 plus its zero-based position in this class, so value and
   * position convert directly: action0, the eighth entry, is 2131296256 + 7 = 2131296263. Since no
   * two values repeat, any mix of these can be case labels in one switch without a duplicate-label
   * error. Because readers inline the literal at compile time, a class compiled against an old
   * value keeps that old number until it is recompiled.
   */
  public static final class Ids {
    /**
     * First and lowest value in the table. ASCII puts uppercase letters (65 to 90) ahead of
     * lowercase ones (97 to 122), so the all-caps and capitalized names from ALT to SYM take the
     * lowest seven values before any lowercase name.
     */
    public static final int ALT = 2131296256;
    public static final int CTRL = 2131296257;
    public static final int FUNCTION = 2131296258;
    public static final int META = 2131296259;
    /**
     * Ordered only by its leading letters: 'O' falls between the 'M' of META and the 'S' of SHIFT,
     * so it sits at position 4 with value 2131296256 + 4 = 2131296260, whatever lowercase letters
     * follow.
     */
    public static final int OT_logo = 2131296260;
    public static final int SHIFT = 2131296261;
    /**
     * Last of the uppercase-initial names, at position 6 and value 2131296262; the lowercase run
     * starts at the very next value, 2131296263.
     */
    public static final int SYM = 2131296262;
    /**
     * Digits sort before the underscore in ASCII ('0' is 48, '_' is 95), so action0 comes before
     * action_bar and gets the lower value, 2131296263 against 2131296264.
     */
    public static final int action0 = 2131296263;
    public static final int action_bar = 2131296264;
    public static final int action_bar_activity_content = 2131296265;
    public static final int action_bar_container = 2131296266;
    public static final int action_bar_root = 2131296267;
    public static final int action_bar_spinner = 2131296268;
    public static final int action_bar_subtitle = 2131296269;
    public static final int action_bar_title = 2131296270;
    public static final int action_container = 2131296271;
    public static final int action_context_bar = 2131296272;
    public static final int action_divider = 2131296273;
    public static final int action_image = 2131296274;
    public static final int action_menu_divider = 2131296275;
    public static final int action_menu_presenter = 2131296276;
    public static final int action_mode_bar = 2131296277;
    public static final int action_mode_bar_stub = 2131296278;
    public static final int action_mode_close_button = 2131296279;
    public static final int action_text = 2131296280;
    /**
     * actions and activeTasks share the prefix "acti" and then differ at 'o' against 'v'. So
     * actions comes first at 2131296281 and activeTasks follows at 2131296282, even though the two
     * names are unrelated.
     */
    public static final int actions = 2131296281;
    public static final int activeTasks = 2131296282;
    public static final int activity_chooser_view_content = 2131296283;
    public static final int add = 2131296284;
    public static final int adjust_height = 2131296285;
    public static final int adjust_width = 2131296286;
    public static final int alertTitle = 2131296287;
    /**
     * A name that is a whole prefix of another sorts first. So all (2131296288) comes before
     * always (2131296289), home before homeAsUp, and wrap before wrap_content further down.
     */
    public static final int all = 2131296288;
    public static final int always = 2131296289;
    public static final int amount = 2131296290;
    public static final int amount_layout = 2131296291;
    public static final int animation = 2131296292;
    public static final int answer_A = 2131296293;
    public static final int answer_B = 2131296294;
    public static final int answer_C = 2131296295;
    public static final int answer_D = 2131296296;
    public static final int app_bar_quiz = 2131296297;
    public static final int app_bar_task = 2131296298;
    public static final int app_bar_withdrawal = 2131296299;
    public static final int async = 2131296300;
    public static final int attached_images_layout = 2131296301;
    public static final int auto = 2131296302;
    public static final int background = 2131296303;
    public static final int backgroundColorBuying = 2131296304;
    public static final int backgroundColorUsing = 2131296305;
    public static final int banner = 2131296306;
    public static final int barrier = 2131296307;
    public static final int beginning = 2131296308;
    public static final int bgInfo = 2131296309;
    public static final int bgInventoryCard = 2131296310;
    public static final int bgNewCard = 2131296311;
    public static final int blocking = 2131296312;
    public static final int bottom = 2131296313;
    public static final int bottomNavigation = 2131296314;
    public static final int bottom_divider = 2131296315;
    public static final int bottom_view = 2131296316;
    public static final int browser_actions_header_text = 2131296317;
    public static final int browser_actions_menu_item_icon = 2131296318;
    public static final int browser_actions_menu_item_text = 2131296319;
    public static final int browser_actions_menu_items = 2131296320;
    public static final int browser_actions_menu_view = 2131296321;
    public static final int btnEnter = 2131296322;
    public static final int btnEntertainmentStart = 2131296323;
    public static final int btnPartnerStart = 2131296324;
    public static final int btnPositiveBuying = 2131296325;
    public static final int btnPositiveUsing = 2131296326;
    public static final int btnTaskStart = 2131296327;
    public static final int btnUsernameDialogPositive = 2131296328;
    public static final int btnVideoStart = 2131296329;
    public static final int btn_auth_select_country = 2131296330;
    public static final int btn_info_simple_dialog_ok = 2131296331;
    public static final int btn_lazy_date_picker_on_focus = 2131296332;
    public static final int btn_promo_ok = 2131296333;
    public static final int btn_quiz_dialog_ok = 2131296334;
    public static final int btn_task_search_accept_dialog_ok = 2131296335;
    public static final int buttonPanel = 2131296336;
    public static final int cancel_action = 2131296337;
    /**
     * The four cbNominal names sort by their final word as text: First, Fourth, Second, Third.
     * Their values 2131296338 to 2131296341 therefore do not climb in counting order. Code that
     * steps from cbNominalFirst by adding one would visit Fourth (2131296339) before Second
     * (2131296340) and Third (2131296341).
     */
    public static final int cbNominalFirst = 2131296338;
    public static final int cbNominalFourth = 2131296339;
    public static final int cbNominalSecond = 2131296340;
    public static final int cbNominalThird = 2131296341;
    public static final int center = 2131296342;
    public static final int center_horizontal = 2131296343;
    public static final int center_vertical = 2131296344;
    public static final int chains = 2131296345;
    public static final int checkbox = 2131296346;
    public static final int checkbox_layout = 2131296347;
    public static final int chronometer = 2131296348;
    public static final int click_status = 2131296349;
    /**
     * Worked position check: clip_horizontal is the 95th entry, zero-based index 94, so its value
     * is 2131296256 + 94 = 2131296350. clip_vertical, one place later, is 2131296351.
     */
    public static final int clip_horizontal = 2131296350;
    public static final int clip_vertical = 2131296351;
    public static final int closeBtn = 2131296352;
    public static final int collapseActionView = 2131296353;
    public static final int collapsing_toolbar_quiz = 2131296354;
    public static final int collapsing_toolbar_task = 2131296355;
    public static final int collapsing_toolbar_withdrawal = 2131296356;
    public static final int completed_this_offer = 2131296357;
    public static final int conn_str = 2131296358;
    public static final int container = 2131296359;
    public static final int containerAdditionalTasks = 2131296360;
    public static final int containerBackground = 2131296361;
    public static final int containerMarathon = 2131296362;
    public static final int containerNewOrActiveTasks = 2131296363;
    public static final int containerTest = 2131296364;
    public static final int container_main = 2131296365;
    public static final int content = 2131296366;
    public static final int contentBackground = 2131296367;
    public static final int contentPanel = 2131296368;
    public static final int contentProfileBalance = 2131296369;
    public static final int contentProfilePrivacy = 2131296370;
    public static final int contentProfileReferral = 2131296371;
    public static final int content_view = 2131296372;
    public static final int continue_btn = 2131296373;
    public static final int coordinator = 2131296374;
    public static final int currency_name = 2131296375;
    public static final int current_scene = 2131296376;
    public static final int custom = 2131296377;
    public static final int customPanel = 2131296378;
    public static final int dark = 2131296379;
    public static final int dd_mm_yyyy = 2131296380;
    public static final int decor_content_parent = 2131296381;
    public static final int default_activity_button = 2131296382;
    public static final int description = 2131296383;
    public static final int design_bottom_sheet = 2131296384;
    public static final int design_menu_item_action_area = 2131296385;
    public static final int design_menu_item_action_area_stub = 2131296386;
    public static final int design_menu_item_text = 2131296387;
    public static final int design_navigation_view = 2131296388;
    public static final int dimensions = 2131296389;
    public static final int direct = 2131296390;
    public static final int disableHome = 2131296391;
    public static final int edit_lazy_date_picker_real = 2131296392;
    public static final int edit_query = 2131296393;
    public static final int email = 2131296394;
    public static final int empty_view = 2131296395;
    public static final int end = 2131296396;
    public static final int end_padder = 2131296397;
    public static final int enterAlways = 2131296398;
    public static final int enterAlwaysCollapsed = 2131296399;
    public static final int entry_body_text = 2131296400;
    public static final int entry_footer_text = 2131296401;
    public static final int entry_text = 2131296402;
    public static final int entry_title_text = 2131296403;
    public static final int error_text = 2131296404;
    public static final int error_view = 2131296405;
    public static final int etDataUsing = 2131296406;
    public static final int etUsernameDialog = 2131296407;
    public static final int et_promo = 2131296408;
    public static final int exitUntilCollapsed = 2131296409;
    public static final int expand_activities_button = 2131296410;
    public static final int expanded_menu = 2131296411;
    public static final int fade_in = 2131296412;
    public static final int fade_in_out = 2131296413;
    public static final int fade_out = 2131296414;
    public static final int fill = 2131296415;
    public static final int fill_horizontal = 2131296416;
    public static final int fill_vertical = 2131296417;
    public static final int filled = 2131296418;
    public static final int fixed = 2131296419;
    public static final int forever = 2131296420;
    public static final int ghost_view = 2131296421;
    public static final int gif_view = 2131296422;
    public static final int gone = 2131296423;
    public static final int group_divider = 2131296424;
    public static final int group_layouttransition_backup = 2131296425;
    public static final int groups = 2131296426;
    /**
     * guideline, guideline2 and guideline3 sit together because '2' and '3' sort before '_', and
     * guideline_bottom_content follows at 2131296430. Putting a new name such as guideline1 in its
     * sorted place while keeping the numbering consecutive would raise every later constant by
     * one. Any class that had already inlined an old number would then hold a value that names a
     * different constant.
     */
    public static final int guideline = 2131296427;
    public static final int guideline2 = 2131296428;
    public static final int guideline3 = 2131296429;
    public static final int guideline_bottom_content = 2131296430;
    public static final int guideline_copy = 2131296431;
    public static final int guideline_description_bottom = 2131296432;
    public static final int guideline_description_top = 2131296433;
    public static final int guideline_description_top2 = 2131296434;
    public static final int guideline_title = 2131296435;
    public static final int guideline_top_content = 2131296436;
    public static final int header = 2131296437;
    public static final int header_close_btn = 2131296438;
    public static final int header_title = 2131296439;
    /**
     * Prefix rule again: home is 2131296440 and homeAsUp is 2131296441. In a longer name the first
     * differing character decides the order, not the length.
     */
    public static final int home = 2131296440;
    public static final int homeAsUp = 2131296441;
    public static final int icon = 2131296442;
    public static final int icon_group = 2131296443;
    public static final int icon_only = 2131296444;
    public static final int ifRoom = 2131296445;
    public static final int image = 2131296446;
    public static final int info = 2131296447;
    public static final int input_answer_edit = 2131296448;
    public static final int input_question_txt = 2131296449;
    public static final int installBottom = 2131296450;
    public static final int installBtn = 2131296451;
    public static final int installHeader = 2131296452;
    public static final int installLayout = 2131296453;
    public static final int introduction_img = 2131296454;
    public static final int invisible = 2131296455;
    public static final int italic = 2131296456;
    public static final int item_touch_helper_previous_elevation = 2131296457;
    /**
     * The camel-case iv names run from ivAnswer (2131296458) to ivWithdrawalLogo (2131296474). The
     * iv_ names start at 2131296475, because an uppercase letter after "iv" sorts before '_'.
     */
    public static final int ivAnswer = 2131296458;
    public static final int ivBackground = 2131296459;
    public static final int ivBackgroundImage = 2131296460;
    public static final int ivBalanceInfo = 2131296461;
    public static final int ivCardLogo = 2131296462;
    public static final int ivCloseBuying = 2131296463;
    public static final int ivCloseUsing = 2131296464;
    public static final int ivInfoClose = 2131296465;
    public static final int ivLogoBuying = 2131296466;
    public static final int ivLogoUsing = 2131296467;
    public static final int ivMarathonSafe = 2131296468;
    public static final int ivProfileCard = 2131296469;
    public static final int ivReferralInfo = 2131296470;
    public static final int ivTaskInfo = 2131296471;
    public static final int ivTaskLogo = 2131296472;
    public static final int ivWithdrawalInfo = 2131296473;
    public static final int ivWithdrawalLogo = 2131296474;
    public static final int iv_item_details_simple_center_image = 2131296475;
    public static final int iv_item_progress_center_image = 2131296476;
    public static final int iv_quiz_card_bg = 2131296477;
    public static final int labeled = 2131296478;
    public static final int largeLabel = 2131296479;
    public static final int layout_lazy_date_picker = 2131296480;
    public static final int left = 2131296481;
    public static final int light = 2131296482;
    /**
     * line1 and line3 hold adjacent values, 2131296483 and 2131296484. The digit in a name
     * therefore says nothing about how far its value lies from a neighbour's.
     */
    public static final int line1 = 2131296483;
    public static final int line3 = 2131296484;
    public static final int listMode = 2131296485;
    public static final int list_item = 2131296486;
    public static final int loader_view = 2131296487;
    public static final int loading_item = 2131296488;
    public static final int mainMenuBackground = 2131296489;
    public static final int masked = 2131296490;
    public static final int media_actions = 2131296491;
    public static final int menuOther = 2131296492;
    public static final int menu_balance = 2131296493;
    public static final int menu_policy = 2131296494;
    public static final int menu_profile = 2131296495;
    public static final int menu_referral = 2131296496;
    public static final int message = 2131296497;
    public static final int middle = 2131296498;
    public static final int mini = 2131296499;
    public static final int missing_btn = 2131296500;
    public static final int mm_dd_yyyy = 2131296501;
    public static final int mode_in = 2131296502;
    public static final int mode_out = 2131296503;
    public static final int money = 2131296504;
    public static final int mtrl_child_content_container = 2131296505;
    public static final int mtrl_internal_children_alpha_tag = 2131296506;
    public static final int multiply = 2131296507;
    public static final int multiselect_question_txt = 2131296508;
    public static final int myView = 2131296509;
    public static final int name = 2131296510;
    public static final int navigation_games = 2131296511;
    public static final int navigation_header_container = 2131296512;
    public static final int navigation_more = 2131296513;
    public static final int navigation_tasks = 2131296514;
    public static final int navigation_videos = 2131296515;
    public static final int nestedScroll = 2131296516;
    public static final int never = 2131296517;
    public static final int newTasks = 2131296518;
    /**
     * Same text-ordering effect as the cbNominal group: nominalFirst is 2131296519 and
     * nominalSecond is 2131296521, two apart, with nominalFourth at 2131296520 between them.
     */
    public static final int nominalFirst = 2131296519;
    public static final int nominalFourth = 2131296520;
    public static final int nominalSecond = 2131296521;
    public static final int nominalThird = 2131296522;
    public static final int none = 2131296523;
    public static final int normal = 2131296524;
    public static final int notification_background = 2131296525;
    public static final int notification_main_column = 2131296526;
    public static final int notification_main_column_container = 2131296527;
    public static final int offer_list = 2131296528;
    public static final int offer_name = 2131296529;
    public static final int offer_toro_image_footer = 2131296530;
    public static final int ok_btn = 2131296531;
    public static final int ot_logo_text = 2131296532;
    public static final int ot_vl_btn_close = 2131296533;
    public static final int ot_vl_btn_start = 2131296534;
    public static final int ot_vl_timeLeft = 2131296535;
    public static final int ot_vl_webview = 2131296536;
    public static final int outline = 2131296537;
    public static final int overlay_layout_params_backup = 2131296538;
    public static final int overlay_view = 2131296539;
    public static final int packed = 2131296540;
    public static final int page_number_txt = 2131296541;
    public static final int parallax = 2131296542;
    public static final int parent = 2131296543;
    /**
     * ASCII puts uppercase letters before '_' and '_' before lowercase. So parentMatrix
     * (2131296544) and parentPanel (2131296545) come before parent_matrix (2131296546), and
     * parent_view follows at 2131296547 because 'm' sorts before 'v'.
     */
    public static final int parentMatrix = 2131296544;
    public static final int parentPanel = 2131296545;
    public static final int parent_matrix = 2131296546;
    public static final int parent_view = 2131296547;
    public static final int paris_tag_view_style = 2131296548;
    /**
     * pbEnter (2131296549) and pbOverallLevel (2131296550) precede pb_item_progress (2131296551)
     * because 'E' and 'O' both sort before '_'.
     */
    public static final int pbEnter = 2131296549;
    public static final int pbOverallLevel = 2131296550;
    public static final int pb_item_progress = 2131296551;
    public static final int percent = 2131296552;
    public static final int pin = 2131296553;
    public static final int play_text = 2131296554;
    /**
     * Mid-table position check: privacy_policy_button_accept has zero-based index 299, so its
     * value is 2131296256 + 299 = 2131296555.
     */
    public static final int privacy_policy_button_accept = 2131296555;
    public static final int privacy_policy_button_reject = 2131296556;
    public static final int profit_text = 2131296557;
    public static final int progressView = 2131296558;
    /**
     * progress_circular (2131296559) and progress_horizontal (2131296560) come before progressbar
     * (2131296561) because '_' (95) sorts below 'b' (98). Names that differ only by an underscore
     * or by letter case can land several places apart.
     */
    public static final int progress_circular = 2131296559;
    public static final int progress_horizontal = 2131296560;
    public static final int progressbar = 2131296561;
    public static final int quiz_answers_background = 2131296562;
    public static final int quiz_dialog_info_title = 2131296563;
    public static final int radio = 2131296564;
    public static final int radio_group = 2131296565;
    public static final int record1 = 2131296566;
    public static final int record2 = 2131296567;
    public static final int restartBtn = 2131296568;
    public static final int right = 2131296569;
    public static final int right_icon = 2131296570;
    public static final int right_side = 2131296571;
    public static final int rights_content = 2131296572;
    public static final int ripple = 2131296573;
    public static final int rl_text_container = 2131296574;
    public static final int root = 2131296575;
    public static final int runningTransitions = 2131296576;
    /**
     * The eleven rv names take the block 2131296577 to 2131296587 with nothing between them. They
     * are ordered by the letter after "rv", so rvBalanceDetails is lowest and rvVideos highest.
     */
    public static final int rvBalanceDetails = 2131296577;
    public static final int rvEntertainment = 2131296578;
    public static final int rvInventoryCards = 2131296579;
    public static final int rvLevelProgress = 2131296580;
    public static final int rvMarathon = 2131296581;
    public static final int rvNewCards = 2131296582;
    public static final int rvReferralDetails = 2131296583;
    public static final int rvTasks = 2131296584;
    public static final int rvTopEntertainmentCards = 2131296585;
    public static final int rvTopTasksCards = 2131296586;
    public static final int rvVideos = 2131296587;
    public static final int save_image_matrix = 2131296588;
    public static final int save_non_transition_alpha = 2131296589;
    public static final int save_scale_type = 2131296590;
    public static final int scene_layoutid_cache = 2131296591;
    public static final int score_info = 2131296592;
    public static final int score_text = 2131296593;
    public static final int screen = 2131296594;
    public static final int scroll = 2131296595;
    public static final int scrollIndicatorDown = 2131296596;
    public static final int scrollIndicatorUp = 2131296597;
    public static final int scrollView = 2131296598;
    public static final int scrollable = 2131296599;
    public static final int search_badge = 2131296600;
    public static final int search_bar = 2131296601;
    public static final int search_button = 2131296602;
    public static final int search_close_btn = 2131296603;
    public static final int search_edit_frame = 2131296604;
    public static final int search_go_btn = 2131296605;
    public static final int search_mag_icon = 2131296606;
    public static final int search_plate = 2131296607;
    public static final int search_src_text = 2131296608;
    public static final int search_voice_btn = 2131296609;
    public static final int select_dialog_listview = 2131296610;
    public static final int select_photo_btn = 2131296611;
    public static final int selected = 2131296612;
    public static final int sequential = 2131296613;
    public static final int shortcut = 2131296614;
    public static final int showCustom = 2131296615;
    public static final int showHome = 2131296616;
    public static final int showTitle = 2131296617;
    public static final int smallLabel = 2131296618;
    public static final int snackbar_action = 2131296619;
    public static final int snackbar_text = 2131296620;
    public static final int snap = 2131296621;
    public static final int snapMargins = 2131296622;
    public static final int spacer = 2131296623;
    public static final int spinner_auth_countries = 2131296624;
    public static final int split_action_bar = 2131296625;
    public static final int spread = 2131296626;
    public static final int spread_inside = 2131296627;
    public static final int src_atop = 2131296628;
    public static final int src_in = 2131296629;
    public static final int src_over = 2131296630;
    public static final int standard = 2131296631;
    public static final int start = 2131296632;
    public static final int status_bar_latest_event_content = 2131296633;
    public static final int steps_indicator = 2131296634;
    public static final int stretch = 2131296635;
    public static final int submenuarrow = 2131296636;
    public static final int submit = 2131296637;
    public static final int submit_area = 2131296638;
    public static final int surveys_container = 2131296639;
    public static final int swipe = 2131296640;
    public static final int switch_question_txt = 2131296641;
    public static final int tabMode = 2131296642;
    public static final int tag_transition_group = 2131296643;
    public static final int tag_unhandled_key_event_manager = 2131296644;
    public static final int tag_unhandled_key_listeners = 2131296645;
    public static final int tap_to_repeat_btn = 2131296646;
    public static final int text = 2131296647;
    public static final int text2 = 2131296648;
    public static final int textSpacerNoButtons = 2131296649;
    public static final int textSpacerNoTitle = 2131296650;
    public static final int textStart = 2131296651;
    public static final int text_input_password_toggle = 2131296652;
    /**
     * text_lazy_date_n equals 2131296652 + n for n from 1 to 8; n = 5 gives 2131296657. This holds
     * only while the suffixes stay single digits. A name ending in 10 would sort between _1 and _2
     * and shift the later entries.
     */
    public static final int text_lazy_date_1 = 2131296653;
    public static final int text_lazy_date_2 = 2131296654;
    public static final int text_lazy_date_3 = 2131296655;
    public static final int text_lazy_date_4 = 2131296656;
    public static final int text_lazy_date_5 = 2131296657;
    public static final int text_lazy_date_6 = 2131296658;
    public static final int text_lazy_date_7 = 2131296659;
    public static final int text_lazy_date_8 = 2131296660;
    public static final int text_lazy_date_picker_date = 2131296661;
    public static final int textinput_counter = 2131296662;
    public static final int textinput_error = 2131296663;
    public static final int textinput_helper_text = 2131296664;
    public static final int time = 2131296665;
    public static final int timestamp = 2131296666;
    public static final int title = 2131296667;
    public static final int titleDividerNoCustom = 2131296668;
    public static final int title_currency = 2131296669;
    public static final int title_template = 2131296670;
    public static final int together = 2131296671;
    /**
     * toolbarEntertainmentRecycler (2131296672) comes before the toolbar_ names because 'E' sorts
     * below '_'. The nine toolbar_ ids then take 2131296673 through 2131296681.
     */
    public static final int toolbarEntertainmentRecycler = 2131296672;
    public static final int toolbar_balance = 2131296673;
    public static final int toolbar_iv_profile = 2131296674;
    public static final int toolbar_main = 2131296675;
    public static final int toolbar_policy = 2131296676;
    public static final int toolbar_profile_additional = 2131296677;
    public static final int toolbar_quiz = 2131296678;
    public static final int toolbar_referral = 2131296679;
    public static final int toolbar_task = 2131296680;
    public static final int toolbar_withdrawal = 2131296681;
    /**
     * top follows every name beginning "too" because its third character 'p' sorts after 'o'. So
     * it takes 2131296682, right after toolbar_withdrawal.
     */
    public static final int top = 2131296682;
    public static final int topContent = 2131296683;
    public static final int topPanel = 2131296684;
    public static final int touch_outside = 2131296685;
    public static final int tp_web_view = 2131296686;
    /**
     * The camel-case transition names, transitionAlpha to transitionTransform (2131296687 to
     * 2131296691), come before the underscore forms. transition_current_scene therefore takes the
     * next value, 2131296692.
     */
    public static final int transitionAlpha = 2131296687;
    public static final int transitionContainer = 2131296688;
    public static final int transitionName = 2131296689;
    public static final int transitionPosition = 2131296690;
    public static final int transitionTransform = 2131296691;
    public static final int transition_current_scene = 2131296692;
    public static final int transition_layout_save = 2131296693;
    public static final int transition_position = 2131296694;
    public static final int transition_scene_layoutid_cache = 2131296695;
    public static final int transition_transform = 2131296696;
    /**
     * The tv run is split by the same rule: camel-case names go from tvAdditionalInfo (2131296697)
     * to tvWithdrawalTitle (2131296742), and the tv_ names start at 2131296743.
     */
    public static final int tvAdditionalInfo = 2131296697;
    public static final int tvAmountUsing = 2131296698;
    public static final int tvAwardAtTheMoment = 2131296699;
    public static final int tvBalanceDescription = 2131296700;
    public static final int tvBalanceWithdrawal = 2131296701;
    public static final int tvCardAward = 2131296702;
    public static final int tvCardDescription = 2131296703;
    public static final int tvCardInInventory = 2131296704;
    public static final int tvCardLaunchTime = 2131296705;
    public static final int tvCardTaskAction = 2131296706;
    public static final int tvCardTitle = 2131296707;
    public static final int tvEntertainmentTitle = 2131296708;
    public static final int tvInfo = 2131296709;
    public static final int tvInfoDescription = 2131296710;
    public static final int tvLevel = 2131296711;
    public static final int tvMarathonDay = 2131296712;
    public static final int tvMarathonStatus = 2131296713;
    /**
     * Text order again: tvNominalFirst is 2131296714, tvNominalFourth 2131296715, tvNominalSecond
     * 2131296716 and tvNominalThird 2131296717. Third sits three above First, not two.
     */
    public static final int tvNominalFirst = 2131296714;
    public static final int tvNominalFourth = 2131296715;
    public static final int tvNominalSecond = 2131296716;
    public static final int tvNominalThird = 2131296717;
    public static final int tvOverallLevel = 2131296718;
    public static final int tvPartnerTitle = 2131296719;
    public static final int tvPrivacy = 2131296720;
    public static final int tvProfileAdditionalEmail = 2131296721;
    public static final int tvProfileAdditionalGender = 2131296722;
    public static final int tvProfileAdditionalName = 2131296723;
    public static final int tvProfileAdditionalPhone = 2131296724;
    public static final int tvProfileBalance = 2131296725;
    public static final int tvProfilePrivacy = 2131296726;
    public static final int tvProfileReferral = 2131296727;
    public static final int tvQuizCondition = 2131296728;
    public static final int tvReferralCopy = 2131296729;
    public static final int tvReferralDescription = 2131296730;
    public static final int tvRewarded = 2131296731;
    public static final int tvTaskAward = 2131296732;
    public static final int tvTaskNumber = 2131296733;
    public static final int tvTasksDescription = 2131296734;
    public static final int tvTasksPrimaryButton = 2131296735;
    public static final int tvTasksTitle = 2131296736;
    public static final int tvTitleBuying = 2131296737;
    public static final int tvTitleUsing = 2131296738;
    public static final int tvUsername = 2131296739;
    public static final int tvVideoTitle = 2131296740;
    public static final int tvWithdrawalAmount = 2131296741;
    public static final int tvWithdrawalTitle = 2131296742;
    public static final int tv_info_simple_dialog_text = 2131296743;
    public static final int tv_item_details_simple_tasks_conditional = 2131296744;
    public static final int tv_item_details_simple_title = 2131296745;
    public static final int tv_item_progress_current_level = 2131296746;
    public static final int tv_item_progress_tasks_completed = 2131296747;
    public static final int tv_item_progress_title = 2131296748;
    public static final int tv_quiz_dialog_info_profit = 2131296749;
    public static final int tv_quiz_dialog_info_score = 2131296750;
    public static final int tv_simple_dialog_title = 2131296751;
    public static final int tv_task_search_accept_dialog_info = 2131296752;
    public static final int uniform = 2131296753;
    public static final int unlabeled = 2131296754;
    public static final int up = 2131296755;
    public static final int useLogo = 2131296756;
    public static final int user_info_btn = 2131296757;
    public static final int vertical_step_view = 2131296758;
    public static final int vertical_step_view_launch = 2131296759;
    public static final int video_view = 2131296760;
    public static final int videolab_content = 2131296761;
    public static final int videolab_logo = 2131296762;
    public static final int view_item_details_simple = 2131296763;
    /**
     * view_lazy_date_n equals 2131296763 + n for n from 1 to 8. Its distance from
     * text_lazy_date_n, here 2131296764 − 2131296653 = 111, is not fixed: it equals the number of
     * names that sort between the two runs, so adding a name there changes it.
     */
    public static final int view_lazy_date_1 = 2131296764;
    public static final int view_lazy_date_2 = 2131296765;
    public static final int view_lazy_date_3 = 2131296766;
    public static final int view_lazy_date_4 = 2131296767;
    public static final int view_lazy_date_5 = 2131296768;
    public static final int view_lazy_date_6 = 2131296769;
    public static final int view_lazy_date_7 = 2131296770;
    public static final int view_lazy_date_8 = 2131296771;
    public static final int view_offset_helper = 2131296772;
    public static final int visible = 2131296773;
    public static final int webView = 2131296774;
    public static final int wide = 2131296775;
    public static final int withText = 2131296776;
    public static final int wrap = 2131296777;
    /**
     * Highest value, 2131296256 + 522 = 2131296778. It stays 2147483647 − 2131296778 = 16186869
     * below Integer.MAX_VALUE, so every constant is a positive int, and adding one to any of them
     * or comparing them never wraps.
     */
    public static final int wrap_content = 2131296778;
  }
}
