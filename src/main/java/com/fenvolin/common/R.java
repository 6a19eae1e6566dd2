package com.fenvolin.common;

public final class R {
  private R() {}

  public static final class anim {
    public static final int activity_bottompopup_enter = 2130771980;

    public static final int activity_bottompopup_exit = 2130771981;

    public static final int activity_close_in_anim = 2130771982;

    public static final int activity_close_out_anim = 2130771983;

    public static final int activity_global_close_enter = 2130771984;

    public static final int activity_global_close_exit = 2130771985;

    public static final int activity_global_open_enter = 2130771986;

    public static final int activity_global_open_exit = 2130771987;

    public static final int activity_no_anim = 2130771988;

    public static final int activity_open_in_anim = 2130771989;

    public static final int activity_open_out_anim = 2130771990;

    public static final int activity_scale_in = 2130771991;

    public static final int activity_scale_out = 2130771992;

    public static final int dialog_bottompopup_enter = 2130772028;

    public static final int dialog_bottompopup_exit = 2130772029;

    public static final int dialog_enter = 2130772030;

    public static final int dialog_exit = 2130772031;

    public static final int dialog_toppopup_enter = 2130772032;

    public static final int dialog_toppopup_exit = 2130772033;

    public static final int view_alpha_in = 2130772071;

    public static final int view_alpha_out = 2130772072;

    private anim() {}
  }

  public static final class attr {
    public static final int backIcon = 2130968652;

    public static final int backgroundColor = 2130968654;

    public static final int civ_border_color = 2130968796;

    public static final int civ_border_overlay = 2130968797;

    public static final int civ_border_width = 2130968798;

    public static final int civ_circle_background_color = 2130968799;

    public static final int civ_fill_color = 2130968800;

    public static final int clip_background = 2130968803;

    public static final int optionIcon = 2130969350;

    public static final int optionText = 2130969351;

    public static final int round_as_circle = 2130969457;

    public static final int round_corner = 2130969458;

    public static final int round_corner_bottom_left = 2130969459;

    public static final int round_corner_bottom_right = 2130969460;

    public static final int round_corner_top_left = 2130969461;

    public static final int round_corner_top_right = 2130969462;

    public static final int showBack = 2130969510;

    public static final int stroke_color = 2130969620;

    public static final int stroke_width = 2130969621;

    public static final int textNormalColor = 2130969702;

    public static final int textSelecedtColor = 2130969707;

    public static final int title = 2130969734;

    public static final int titleBarMode = 2130969735;

    public static final int titleTextColor = 2130969745;

    private attr() {}
  }

  public static final class color {
    public static final int system_blue = 2131100066;

    public static final int app_blue = 2131099678;

    public static final int app_blue_2 = 2131099679;

    public static final int app_blue_alpha25 = 2131099680;

    public static final int app_disable = 2131099681;

    public static final int app_disable_2 = 2131099682;

    public static final int app_green = 2131099683;

    public static final int app_green_alpha_10 = 2131099684;

    public static final int app_orange = 2131099685;

    public static final int app_orange10 = 2131099686;

    public static final int app_orange15 = 2131099687;

    public static final int app_red = 2131099688;

    public static final int app_red10 = 2131099689;

    public static final int app_trade_orange = 2131099690;

    public static final int app_trade_orange10 = 2131099691;

    public static final int app_yellow = 2131099692;

    public static final int bg_loading_dialog = 2131099697;

    public static final int bg_toast = 2131099698;

    public static final int btn_gray = 2131099708;

    public static final int c_text_normal_black = 2131099717;

    public static final int common_background = 2131099727;

    public static final int common_background14 = 2131099728;

    public static final int common_background8 = 2131099729;

    public static final int common_text_black = 2131099731;

    public static final int common_text_black_10 = 2131099732;

    public static final int common_text_black_20 = 2131099733;

    public static final int common_text_black_30 = 2131099734;

    public static final int common_text_black_40 = 2131099735;

    public static final int common_text_black_50 = 2131099736;

    public static final int common_text_black_80 = 2131099737;

    public static final int divider_dark = 2131099783;

    public static final int divider_deep_dark = 2131099784;

    public static final int divider_light = 2131099785;

    public static final int divider_normal = 2131099786;

    public static final int divider_weight = 2131099787;

    public static final int endColor = 2131099789;

    public static final int item_color_gray = 2131099813;

    public static final int layer_dark = 2131099814;

    public static final int layer_gray = 2131099815;

    public static final int layer_light_gray = 2131099816;

    public static final int light_gray = 2131099817;

    public static final int negative_btn_normal = 2131099905;

    public static final int negative_btn_pressed = 2131099906;

    public static final int negative_btn_unable = 2131099907;

    public static final int negative_btn_unable_border = 2131099908;

    public static final int normal_text_black = 2131099909;

    public static final int positive_btn_normal = 2131099922;

    public static final int positive_btn_pressed = 2131099923;

    public static final int positive_btn_unable = 2131099924;

    public static final int simple_select_dialog_header_bg = 2131099987;

    public static final int startColor = 2131099988;

    public static final int text_dark_gray = 2131100005;

    public static final int text_dialog_dark_gray = 2131100006;

    public static final int text_input_bg_gray = 2131100007;

    public static final int text_light_gray = 2131100008;

    public static final int text_normal_black = 2131100009;

    public static final int text_normal_gray = 2131100010;

    public static final int text_normal_gray_2 = 2131100011;

    public static final int text_title_black = 2131100019;

    public static final int theme = 2131100020;

    public static final int theme20 = 2131100021;

    public static final int theme_light = 2131100022;

    public static final int title_tab_black = 2131100023;

    public static final int title_text_black = 2131100024;

    public static final int translucent = 2131100027;

    public static final int transparent = 2131100028;

    public static final int white = 2131100062;

    public static final int white30 = 2131100063;

    public static final int white44 = 2131100064;

    public static final int white80 = 2131100065;

    private color() {}
  }

  public static final class dimen {
    public static final int button_height_large = 2131165271;

    public static final int button_height_normal = 2131165272;

    public static final int button_height_small = 2131165273;

    public static final int click_wrapper = 2131165277;

    public static final int divider_height = 2131165340;

    public static final int dp0 = 2131165341;

    public static final int dp1 = 2131165342;

    public static final int dp10 = 2131165343;

    public static final int dp100 = 2131165344;

    public static final int dp106 = 2131165345;

    public static final int dp11 = 2131165346;

    public static final int dp110 = 2131165347;

    public static final int dp112 = 2131165348;

    public static final int dp114 = 2131165349;

    public static final int dp116 = 2131165350;

    public static final int dp12 = 2131165351;

    public static final int dp120 = 2131165352;

    public static final int dp13 = 2131165353;

    public static final int dp132 = 2131165354;

    public static final int dp14 = 2131165355;

    public static final int dp140 = 2131165356;

    public static final int dp15 = 2131165357;

    public static final int dp155 = 2131165358;

    public static final int dp16 = 2131165359;

    public static final int dp160 = 2131165360;

    public static final int dp17 = 2131165361;

    public static final int dp18 = 2131165362;

    public static final int dp180 = 2131165363;

    public static final int dp2 = 2131165364;

    public static final int dp20 = 2131165365;

    public static final int dp200 = 2131165366;

    public static final int dp21 = 2131165367;

    public static final int dp22 = 2131165368;

    public static final int dp24 = 2131165369;

    public static final int dp240 = 2131165370;

    public static final int dp25 = 2131165371;

    public static final int dp250 = 2131165372;

    public static final int dp26 = 2131165373;

    public static final int dp27 = 2131165374;

    public static final int dp270 = 2131165375;

    public static final int dp275 = 2131165376;

    public static final int dp28 = 2131165377;

    public static final int dp280 = 2131165378;

    public static final int dp285 = 2131165379;

    public static final int dp3 = 2131165380;

    public static final int dp30 = 2131165381;

    public static final int dp300 = 2131165382;

    public static final int dp31 = 2131165383;

    public static final int dp32 = 2131165384;

    public static final int dp33 = 2131165385;

    public static final int dp337 = 2131165386;

    public static final int dp34 = 2131165387;

    public static final int dp35 = 2131165388;

    public static final int dp36 = 2131165389;

    public static final int dp360 = 2131165390;

    public static final int dp370 = 2131165391;

    public static final int dp4 = 2131165392;

    public static final int dp40 = 2131165393;

    public static final int dp42 = 2131165394;

    public static final int dp44 = 2131165395;

    public static final int dp45 = 2131165396;

    public static final int dp46 = 2131165397;

    public static final int dp48 = 2131165398;

    public static final int dp5 = 2131165399;

    public static final int dp50 = 2131165400;

    public static final int dp52 = 2131165401;

    public static final int dp54 = 2131165402;

    public static final int dp55 = 2131165403;

    public static final int dp56 = 2131165404;

    public static final int dp57 = 2131165405;

    public static final int dp58 = 2131165406;

    public static final int dp6 = 2131165407;

    public static final int dp60 = 2131165408;

    public static final int dp62 = 2131165409;

    public static final int dp64 = 2131165410;

    public static final int dp66 = 2131165411;

    public static final int dp68 = 2131165412;

    public static final int dp69 = 2131165413;

    public static final int dp7 = 2131165414;

    public static final int dp70 = 2131165415;

    public static final int dp72 = 2131165416;

    public static final int dp73 = 2131165417;

    public static final int dp74 = 2131165418;

    public static final int dp75 = 2131165419;

    public static final int dp76 = 2131165420;

    public static final int dp78 = 2131165421;

    public static final int dp8 = 2131165422;

    public static final int dp80 = 2131165423;

    public static final int dp81 = 2131165424;

    public static final int dp84 = 2131165425;

    public static final int dp85 = 2131165426;

    public static final int dp9 = 2131165427;

    public static final int dp90 = 2131165428;

    public static final int dp96 = 2131165429;

    public static final int icon_avatar_size = 2131165443;

    public static final int list_item_height = 2131165450;

    public static final int menu_item_height = 2131165480;

    public static final int padding_double_normal = 2131165679;

    public static final int padding_double_normal_negative = 2131165680;

    public static final int padding_large = 2131165681;

    public static final int padding_large_negative = 2131165682;

    public static final int padding_normal = 2131165683;

    public static final int padding_normal_negative = 2131165684;

    public static final int padding_small = 2131165685;

    public static final int padding_small_negative = 2131165686;

    public static final int padding_very_large = 2131165687;

    public static final int padding_very_large_negative = 2131165688;

    public static final int padding_very_small = 2131165689;

    public static final int padding_very_small_negative = 2131165690;

    public static final int radius_12 = 2131165696;

    public static final int radius_16 = 2131165697;

    public static final int radius_18 = 2131165698;

    public static final int radius_20 = 2131165699;

    public static final int radius_36 = 2131165700;

    public static final int radius_6 = 2131165701;

    public static final int radius_8 = 2131165702;

    public static final int simple_select_item_height = 2131165703;

    public static final int tab_bar_height = 2131165710;

    public static final int text_input_height = 2131165712;

    public static final int text_money_big = 2131165713;

    public static final int text_normal = 2131165714;

    public static final int text_normal13 = 2131165715;

    public static final int text_normal15 = 2131165716;

    public static final int text_small = 2131165717;

    public static final int text_special_big = 2131165718;

    public static final int text_special_max_big = 2131165719;

    public static final int text_special_normal = 2131165720;

    public static final int text_special_small = 2131165721;

    public static final int text_special_very_big = 2131165722;

    public static final int text_title_big = 2131165723;

    public static final int text_title_normal = 2131165724;

    public static final int text_very_small = 2131165725;

    public static final int title_bar_height = 2131165726;

    public static final int title_bar_icon_size = 2131165727;

    private dimen() {}
  }

  public static final class drawable {
    public static final int banner_big = 2131231485;

    public static final int banner_small = 2131231486;

    public static final int bg_yjyz_login_btn = 2131231487;

    public static final int delete = 2131231488;

    public static final int ic_launcher = 2131231489;

    public static final int icon_return_blue = 2131231490;

    public static final int title_bar_divider = 2131231491;

    public static final int waiting_anim_list_up_level_22 = 2131231492;

    public static final int weather_baoxue = 2131231493;

    public static final int weather_baoyu = 2131231494;

    public static final int weather_dabaoyu = 2131231495;

    public static final int weather_daxue = 2131231496;

    public static final int weather_dayu = 2131231497;

    public static final int weather_duoyun = 2131231498;

    public static final int weather_leichenyu = 2131231499;

    public static final int weather_qiangshachenbao = 2131231500;

    public static final int weather_qing = 2131231501;

    public static final int weather_tedabaoyu = 2131231502;

    public static final int weather_xiaoxue = 2131231503;

    public static final int weather_xiaoyu = 2131231504;

    public static final int weather_yin = 2131231505;

    public static final int weather_yujiaxue = 2131231506;

    public static final int weather_zhenyu = 2131231507;

    public static final int weather_zhongxue = 2131231508;

    public static final int weather_zhongyu = 2131231509;

    public static final int bg_indicator_selected = 2131230825;

    public static final int bg_indicator_unselect = 2131230827;

    public static final int bg_login_btn_radius_20 = 2131230832;

    public static final int bg_round_border = 2131230842;

    public static final int bg_tab_bar = 2131230851;

    public static final int bg_yjyz_login = 2131230861;

    public static final int common_bg_loading_dialog = 2131230891;

    public static final int common_bottom_radius12_white_bg = 2131230892;

    public static final int common_bottom_radius6_white_bg = 2131230893;

    public static final int common_edittext_cursor = 2131230894;

    public static final int common_icon_arrow_right_gray = 2131230895;

    public static final int common_icon_checkbox_checked = 2131230896;

    public static final int common_icon_checkbox_default = 2131230897;

    public static final int common_icon_empty = 2131230898;

    public static final int common_icon_return_black = 2131230899;

    public static final int common_icon_return_white = 2131230900;

    public static final int common_indicator_normal = 2131230902;

    public static final int common_indicator_selected = 2131230903;

    public static final int common_input_bg_gray = 2131230904;

    public static final int common_item_pressed_ripple = 2131230905;

    public static final int common_loading = 2131230906;

    public static final int common_negative_btn_large_bg_selector = 2131230907;

    public static final int common_positive_btn_bg_selector = 2131230908;

    public static final int common_positive_btn_large_bg_selector = 2131230909;

    public static final int common_positive_btn_more_bg_selector = 2131230910;

    public static final int common_radius12_eff6ff_bg = 2131230914;

    public static final int common_radius12_gray_bg = 2131230915;

    public static final int common_radius12_orange_gradient_bg = 2131230916;

    public static final int common_radius12_white_bg = 2131230917;

    public static final int common_radius14_white_bg = 2131230918;

    public static final int common_radius15_white_bg = 2131230919;

    public static final int common_radius16_gray_bg = 2131230920;

    public static final int common_radius16_theme10_bg = 2131230921;

    public static final int common_radius16_theme_bg = 2131230922;

    public static final int common_radius18_white_bg = 2131230923;

    public static final int common_radius20_white_bg = 2131230924;

    public static final int common_radius24_theme_bg = 2131230925;

    public static final int common_radius6_white_bg = 2131230926;

    public static final int common_radius9_edittext_bg = 2131230927;

    public static final int common_radius9_theme_bg = 2131230928;

    public static final int common_radius9_white_bg = 2131230929;

    public static final int common_stroke24_theme = 2131230930;

    public static final int common_top_radius12_light_bg = 2131230931;

    public static final int common_top_radius12_white_bg = 2131230932;

    public static final int common_top_radius15_white_bg = 2131230933;

    public static final int common_top_radius18_white_bg = 2131230934;

    public static final int common_top_radius24_white_bg = 2131230935;

    public static final int common_top_radius6_white_bg = 2131230936;

    public static final int common_unread_bg = 2131230937;

    public static final int common_white_item_click_selector = 2131230938;

    public static final int flutter_launcher = 2131231039;

    public static final int flutter_launcher_bg = 2131231040;

    public static final int icon_agreement_selected = 2131231066;

    public static final int icon_agreement_unselected = 2131231067;

    public static final int icon_close = 2131231089;

    public static final int icon_flash = 2131231123;

    public static final int icon_share_wechat = 2131231206;

    public static final int icon_share_wechat_moment = 2131231207;

    public static final int icon_yjyz_back = 2131231253;

    public static final int scan_return = 2131231405;

    public static final int selector_yjyz_agreement = 2131231415;

    public static final int shape_car_time_bg = 2131231417;

    public static final int version_update_bg = 2131231479;

    public static final int version_update_close = 2131231480;

    private drawable() {}
  }

  public static final class id {
    public static final int ad_banner = 2131297640;

    public static final int ad_close = 2131297641;

    public static final int ad_image_item = 2131297642;

    public static final int btn_confirm = 2131296393;

    public static final int cacel = 2131296401;

    public static final int dialog_close = 2131297643;

    public static final int dialog_message = 2131297644;

    public static final int lyTitleBar = 2131297645;

    public static final int progress_image = 2131297646;

    public static final int sure = 2131297280;

    public static final int titleBack = 2131297647;

    public static final int titleRightText = 2131297648;

    public static final int titleSave = 2131297649;

    public static final int titleText = 2131297650;

    public static final int to_app_store = 2131297651;

    public static final int to_feedback = 2131297652;

    public static final int v_line = 2131297600;

    public static final int verticalViewPager = 2131297653;

    public static final int wheel_picker = 2131297635;

    public static final int wheel_picker2 = 2131297636;

    public static final int wheel_picker3 = 2131297654;

    public static final int cancelBtn = 2131296405;

    public static final int cl_root = 2131296439;

    public static final int content = 2131296458;

    public static final int custom_tv_login = 2131296478;

    public static final int fr_container = 2131296603;

    public static final int fr_custom_container = 2131296605;

    public static final int iv_alipay = 2131296684;

    public static final int iv_back = 2131296690;

    public static final int iv_close = 2131296701;

    public static final int iv_guide = 2131296717;

    public static final int iv_icon = 2131296722;

    public static final int iv_icon_normal = 2131296723;

    public static final int iv_icon_selected = 2131296724;

    public static final int iv_image = 2131296725;

    public static final int iv_moment = 2131296731;

    public static final int iv_save_image = 2131296750;

    public static final int iv_wechat = 2131296761;

    public static final int layout_share = 2131296775;

    public static final int line = 2131296781;

    public static final int ll_btn_container = 2131296807;

    public static final int ll_flash = 2131296846;

    public static final int ll_indicator = 2131296854;

    public static final int ll_options = 2131296880;

    public static final int ll_top_bar = 2131296925;

    public static final int loading_image = 2131296942;

    public static final int new_activities_close = 2131297025;

    public static final int previewView = 2131297080;

    public static final int rl_container = 2131297134;

    public static final int rl_titleContainer = 2131297148;

    public static final int rv_items = 2131297165;

    public static final int rv_up_items = 2131297180;

    public static final int s_level = 2131297181;

    public static final int theme = 2131297332;

    public static final int title = 2131297335;

    public static final int transparent = 2131297363;

    public static final int tv_alipay = 2131297375;

    public static final int tv_cancel = 2131297392;

    public static final int tv_content = 2131297411;

    public static final int tv_data_empty = 2131297427;

    public static final int tv_moment = 2131297481;

    public static final int tv_name = 2131297486;

    public static final int tv_negative = 2131297487;

    public static final int tv_ok = 2131297495;

    public static final int tv_photo = 2131297509;

    public static final int tv_positive = 2131297510;

    public static final int tv_retry = 2131297535;

    public static final int tv_retry_detail = 2131297536;

    public static final int tv_save_image = 2131297540;

    public static final int tv_tab_name = 2131297550;

    public static final int tv_title = 2131297556;

    public static final int tv_unread = 2131297568;

    public static final int tv_up_title = 2131297570;

    public static final int tv_wechat = 2131297574;

    public static final int updateBtn = 2131297583;

    public static final int update_close = 2131297584;

    public static final int v_btn_divider = 2131297591;

    public static final int v_btn_line = 2131297592;

    public static final int v_divider = 2131297594;

    public static final int v_divider_bottom = 2131297595;

    public static final int v_status_bar_palcehoder = 2131297605;

    public static final int viewfinderView = 2131297623;

    public static final int vp_images = 2131297627;

    public static final int white = 2131297637;

    private id() {}
  }

  public static final class layout {
    public static final int ad_banner_adapter = 2131493212;

    public static final int common_layout_dialog_feedback = 2131493213;

    public static final int dialog_custom_comfirm = 2131492999;

    public static final int fragment_titlebar = 2131493214;

    public static final int load_layout = 2131493215;

    public static final int progress_layout = 2131493216;

    public static final int slide_up_calendar_picker = 2131493217;

    public static final int slide_up_calendar_ym_picker = 2131493188;

    public static final int slide_up_double_wheel_picker = 2131493218;

    public static final int slide_up_wheel_picker = 2131493219;

    public static final int titlebar = 2131493220;

    public static final int activity_custom_scan = 2131492910;

    public static final int activity_translucent = 2131492935;

    public static final int common_empty_data_view = 2131492940;

    public static final int common_empty_view = 2131492941;

    public static final int common_share_simple_layout = 2131492942;

    public static final int common_version_dialog_view = 2131492943;

    public static final int dialog_common_alert = 2131492995;

    public static final int dialog_common_custom = 2131492996;

    public static final int dialog_common_loading = 2131492997;

    public static final int dialog_common_share = 2131492998;

    public static final int dialog_new_activities_alert = 2131493000;

    public static final int dialog_simple_car_time = 2131493003;

    public static final int dialog_simple_select = 2131493004;

    public static final int item_new_activities = 2131493045;

    public static final int permission_dialogsingle_title_with_two_btns = 2131493140;

    public static final int simple_bus_time_dialog_item = 2131493186;

    public static final int simple_select_dialog_item = 2131493187;

    public static final int tab_bar_item_view = 2131493194;

    public static final int tab_bar_view = 2131493195;

    public static final int title_bar = 2131493210;

    private layout() {}
  }

  public static final class mipmap {
    public static final int app_logo = 2131623936;

    private mipmap() {}
  }

  public static final class raw {
    public static final int ms = 2131755008;

    private raw() {}
  }

  public static final class string {
    public static final int building_desc = 2131821239;

    public static final int confirm = 2131820630;

    public static final int json_exception = 2131821240;

    public static final int load_fail = 2131821241;

    public static final int login_invalid = 2131821242;

    public static final int login_other_device = 2131821243;

    public static final int net_disabled = 2131821244;

    public static final int net_error = 2131821245;

    public static final int net_timeout = 2131821246;

    public static final int not_conn_service = 2131821247;

    public static final int app_name = 2131820580;

    public static final int cancel = 2131820607;

    public static final int dw_tips = 2131820891;

    public static final int find_newVersion = 2131820899;

    public static final int privacy_camera = 2131821042;

    public static final int privacy_camera_scan = 2131821043;

    public static final int privacy_location = 2131821044;

    public static final int privacy_location_bus_query = 2131821045;

    public static final int privacy_location_common = 2131821046;

    public static final int privacy_location_custom_bus = 2131821047;

    public static final int privacy_location_dd = 2131821048;

    public static final int privacy_location_line_collect = 2131821049;

    public static final int privacy_location_line_plan = 2131821050;

    public static final int privacy_location_nearby = 2131821051;

    public static final int privacy_location_storage = 2131821052;

    public static final int privacy_map_location = 2131821053;

    public static final int privacy_storage = 2131821055;

    public static final int privacy_storage_app_share = 2131821056;

    public static final int privacy_storage_app_update = 2131821057;

    public static final int privacy_storage_camera_feedback = 2131821058;

    public static final int privacy_storage_camera_line = 2131821059;

    public static final int privacy_storage_camera_photo = 2131821060;

    public static final int privacy_storage_camera_service_supervision = 2131821061;

    public static final int privacy_storage_file_download = 2131821062;

    public static final int privacy_storage_photo = 2131821063;

    public static final int tqr_app_key = 2131821215;

    private string() {}
  }

  public static final class style {
    public static final int NoBackGroundDialog = 2131886867;

    public static final int common_roundCornerDialogStyle = 2131886868;

    public static final int loading_notification = 2131886869;

    public static final int slideDialog = 2131886866;

    public static final int waitingDialog = 2131886870;

    public static final int ActivityAnim = 2131886082;

    public static final int AppBaseTheme = 2131886092;

    public static final int BottomDialog = 2131886312;

    public static final int BottomDialog_AnimationStyle = 2131886313;

    public static final int CaptureTheme = 2131886314;

    public static final int CenterDialog = 2131886318;

    public static final int CenterDialog_AnimationStyle = 2131886319;

    public static final int CommonEditText = 2131886320;

    public static final int CommonTitle = 2131886322;

    public static final int Dialog = 2131886327;

    public static final int FlutterLaunchTheme = 2131886329;

    public static final int NegativeButtonLarge = 2131886345;

    public static final int PositiveButton = 2131886373;

    public static final int PositiveButtonLarge = 2131886374;

    public static final int RoundCornerDialogStyle = 2131886375;

    public static final int SheetStyle = 2131886414;

    public static final int TitleBarOptionGrayText = 2131886646;

    public static final int TitleBarOptionWhiteText = 2131886647;

    public static final int TopDialog = 2131886648;

    public static final int TopDialog_AnimationStyle = 2131886649;

    public static final int TransparentBottomSheetStyle = 2131886651;

    private style() {}
  }

  public static final class styleable {
    public static final int[] CircleImageView = { 2130968796, 2130968797, 2130968798, 2130968799, 2130968800 };

    public static final int CircleImageView_civ_border_color = 0;

    public static final int CircleImageView_civ_border_overlay = 1;

    public static final int CircleImageView_civ_border_width = 2;

    public static final int CircleImageView_civ_circle_background_color = 3;

    public static final int CircleImageView_civ_fill_color = 4;

    public static final int[] RCAttrs = { 2130968803, 2130969457, 2130969458, 2130969459, 2130969460, 2130969461, 2130969462, 2130969620, 2130969621 };

    public static final int[] RCImageView = { 2130968803, 2130969457, 2130969458, 2130969459, 2130969460, 2130969461, 2130969462, 2130969620, 2130969621 };

    public static final int RCAttrs_clip_background = 0;

    public static final int RCAttrs_round_as_circle = 1;

    public static final int RCAttrs_round_corner = 2;

    public static final int RCAttrs_round_corner_bottom_left = 3;

    public static final int RCAttrs_round_corner_bottom_right = 4;

    public static final int RCAttrs_round_corner_top_left = 5;

    public static final int RCAttrs_round_corner_top_right = 6;

    public static final int RCAttrs_stroke_color = 7;

    public static final int RCAttrs_stroke_width = 8;

    public static final int RCImageView_clip_background = 0;

    public static final int RCImageView_round_as_circle = 1;

    public static final int RCImageView_round_corner = 2;

    public static final int RCImageView_round_corner_bottom_left = 3;

    public static final int RCImageView_round_corner_bottom_right = 4;

    public static final int RCImageView_round_corner_top_left = 5;

    public static final int RCImageView_round_corner_top_right = 6;

    public static final int RCImageView_stroke_color = 7;

    public static final int RCImageView_stroke_width = 8;

    public static final int[] RCRelativeLayout = { 2130968803, 2130969457, 2130969458, 2130969459, 2130969460, 2130969461, 2130969462, 2130969620, 2130969621 };

    public static final int RCRelativeLayout_clip_background = 0;

    public static final int RCRelativeLayout_round_as_circle = 1;

    public static final int RCRelativeLayout_round_corner = 2;

    public static final int RCRelativeLayout_round_corner_bottom_left = 3;

    public static final int RCRelativeLayout_round_corner_bottom_right = 4;

    public static final int RCRelativeLayout_round_corner_top_left = 5;

    public static final int RCRelativeLayout_round_corner_top_right = 6;

    public static final int RCRelativeLayout_stroke_color = 7;

    public static final int RCRelativeLayout_stroke_width = 8;

    public static final int[] TabBar = { 2130969702, 2130969707 };

    public static final int TabBar_textNormalColor = 0;

    public static final int TabBar_textSelecedtColor = 1;

    public static final int[] TitleBar = { 2130968652, 2130968654, 2130969350, 2130969351, 2130969510, 2130969734, 2130969735, 2130969745 };

    public static final int TitleBar_backIcon = 0;

    public static final int TitleBar_backgroundColor = 1;

    public static final int TitleBar_optionIcon = 2;

    public static final int TitleBar_optionText = 3;

    public static final int TitleBar_showBack = 4;

    public static final int TitleBar_title = 5;

    public static final int TitleBar_titleBarMode = 6;

    public static final int TitleBar_titleTextColor = 7;

    private styleable() {}
  }

  public static final class xml {
    public static final int network_security_config = 2132017153;

    public static final int provider_paths = 2132017155;

    private xml() {}
  }
}
