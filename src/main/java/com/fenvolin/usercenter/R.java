package com.fenvolin.usercenter;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int black = 2131099699;
        public static final int color_list_down = 2131099725;
        public static final int purple_200 = 2131099976;
        public static final int purple_500 = 2131099977;
        public static final int purple_700 = 2131099978;
        public static final int teal_200 = 2131099995;
        public static final int teal_700 = 2131099996;
        public static final int white = 2131100062;

        private color() {
        }
    }

    public static final class drawable {
        public static final int bg_check = 2131230818;
        public static final int bg_exit_login = 2131230822;
        public static final int bg_login = 2131230831;
        public static final int common_icon_checkbox_checked = 2131230896;
        public static final int common_icon_checkbox_default = 2131230897;
        public static final int common_icon_setting = 2131230901;
        public static final int common_radio_icon_selector = 2131230913;
        public static final int ic_checked = 2131231046;
        public static final int ic_launcher_background = 2131231049;
        public static final int icon_agreement_selected = 2131231066;
        public static final int icon_agreement_unselected = 2131231067;
        public static final int icon_alipay_login = 2131231069;
        public static final int icon_arrow_right = 2131231072;
        public static final int icon_map_positioning = 2131231138;
        public static final int icon_data_border = 2131231106;
        public static final int icon_dynamic_bus_record = 2131231113;
        public static final int icon_edit = 2131231114;
        public static final int icon_feedback = 2131231122;
        public static final int icon_input_box_verification_code = 2131231130;
        public static final int icon_my_about = 2131231145;
        public static final int icon_my_card = 2131231146;
        public static final int icon_my_collection = 2131231147;
        public static final int icon_my_hotline = 2131231148;
        public static final int icon_my_invoice = 2131231149;
        public static final int icon_my_line = 2131231150;
        public static final int icon_my_share = 2131231152;
        public static final int icon_phone = 2131231170;
        public static final int icon_radio_button_selected = 2131231172;
        public static final int icon_radio_button_unselect = 2131231173;
        public static final int icon_ride_record = 2131231187;
        public static final int icon_route_position = 2131231196;
        public static final int icon_user_avatar_login_default = 2131231244;
        public static final int icon_user_avatar_no_login_default = 2131231245;
        public static final int icon_user_avatar_no_login_guide = 2131231246;
        public static final int icon_user_help = 2131231247;
        public static final int icon_wechat_login = 2131231249;
        public static final int icon_you_bus_record = 2131231254;
        public static final int invoice_bg = 2131231266;
        public static final int invoice_type_01_bg = 2131231267;
        public static final int invoice_type_02_bg = 2131231268;
        public static final int line_plan_icon_poi = 2131231274;
        public static final int list_item_bg = 2131231277;
        public static final int list_item_nor = 2131231278;
        public static final int list_item_sel = 2131231279;
        public static final int login_agreement_selector = 2131231280;
        public static final int login_et_bg = 2131231281;
        public static final int login_top_bg = 2131231282;
        public static final int user_center_top_bg = 2131231477;

        private drawable() {
        }
    }

    public static final class id {
        public static final int bt_save = 2131296383;
        public static final int bt_verify_code = 2131296384;
        public static final int button = 2131296399;
        public static final int cl_bottom = 2131296435;
        public static final int constraintLayout = 2131296456;
        public static final int custom_scrollview = 2131296477;
        public static final int detail_address = 2131296527;
        public static final int et_graphic_captcha = 2131296561;
        public static final int et_idcard = 2131296562;
        public static final int et_nick_name = 2131296563;
        public static final int et_nick_name2 = 2131296564;
        public static final int et_phone = 2131296565;
        public static final int et_search = 2131296567;
        public static final int et_verify_code = 2131296570;
        public static final int imageView = 2131296649;
        public static final int img_position = 2131296660;
        public static final int item_view = 2131296675;
        public static final int iv_avatar = 2131296689;
        public static final int iv_capt = 2131296694;
        public static final int iv_captcha = 2131296695;
        public static final int iv_check = 2131296698;
        public static final int iv_history = 2131296718;
        public static final int iv_nick_name_guide = 2131296736;
        public static final int iv_phone = 2131296740;
        public static final int iv_setting = 2131296752;
        public static final int iv_verify_code = 2131296759;
        public static final int linearLayout = 2131296793;
        public static final int ll_about = 2131296797;
        public static final int ll_bus_remind = 2131296809;
        public static final int ll_change_location = 2131296817;
        public static final int ll_contact_link = 2131296823;
        public static final int ll_dynamic_bus_record = 2131296837;
        public static final int ll_feedback = 2131296844;
        public static final int ll_id_card = 2131296853;
        public static final int ll_location_state = 2131296862;
        public static final int ll_login_protocol = 2131296863;
        public static final int ll_my_about = 2131296867;
        public static final int ll_my_card = 2131296868;
        public static final int ll_my_collection = 2131296869;
        public static final int ll_my_line = 2131296870;
        public static final int ll_my_share = 2131296872;
        public static final int ll_nick_name = 2131296875;
        public static final int ll_notice_link = 2131296877;
        public static final int ll_phone = 2131296882;
        public static final int ll_privacy_link = 2131296885;
        public static final int ll_push_state = 2131296886;
        public static final int ll_refresh_frquency = 2131296898;
        public static final int ll_remind_ring = 2131296903;
        public static final int ll_ride_record = 2131296905;
        public static final int ll_rules_container = 2131296907;
        public static final int ll_search = 2131296909;
        public static final int ll_sex = 2131296914;
        public static final int ll_top_bar = 2131296925;
        public static final int ll_user_help = 2131296929;
        public static final int ll_user_link = 2131296930;
        public static final int ll_version = 2131296931;
        public static final int ll_version_link = 2131296932;
        public static final int ll_you_bus_record = 2131296935;
        public static final int mapView = 2131296948;
        public static final int rb_man = 2131297106;
        public static final int rb_secret = 2131297108;
        public static final int rb_woman = 2131297110;
        public static final int rg_sex = 2131297124;
        public static final int rl_graphic_captcha = 2131297136;
        public static final int rl_phone = 2131297138;
        public static final int rl_verify_code = 2131297150;
        public static final int rv_search_poi = 2131297176;
        public static final int s_top_placeholder = 2131297183;
        public static final int simple_address = 2131297230;
        public static final int tv_action = 2131297370;
        public static final int tv_bus_remind = 2131297391;
        public static final int tv_content_1 = 2131297412;
        public static final int tv_content_2 = 2131297413;
        public static final int tv_content_3 = 2131297414;
        public static final int tv_content_4 = 2131297415;
        public static final int tv_content_5 = 2131297416;
        public static final int tv_continue = 2131297417;
        public static final int tv_id_name = 2131297461;
        public static final int tv_id_type = 2131297462;
        public static final int tv_location_state = 2131297474;
        public static final int tv_login_desc = 2131297475;
        public static final int tv_login_name = 2131297476;
        public static final int tv_login_protocol = 2131297477;
        public static final int tv_login_title = 2131297478;
        public static final int tv_nick_name = 2131297491;
        public static final int tv_phone = 2131297508;
        public static final int tv_push_state = 2131297519;
        public static final int tv_refresh_frquency = 2131297524;
        public static final int tv_remind_ring = 2131297532;
        public static final int tv_title = 2131297556;
        public static final int tv_title_1 = 2131297557;
        public static final int tv_title_2 = 2131297558;
        public static final int tv_title_3 = 2131297559;
        public static final int tv_title_4 = 2131297560;
        public static final int tv_title_5 = 2131297561;
        public static final int tv_unregister = 2131297569;
        public static final int tv_version = 2131297571;
        public static final int v_status_bar_palcehoder = 2131297605;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_about = 2131492892;
        public static final int activity_apply_invoice = 2131492894;
        public static final int activity_bind_idcard = 2131492902;
        public static final int activity_change_location = 2131492907;
        public static final int activity_login = 2131492917;
        public static final int activity_search_poi = 2131492932;
        public static final int activity_setting = 2131492933;
        public static final int activity_unregister = 2131492936;
        public static final int activity_user_info = 2131492937;
        public static final int fragment_user_center = 2131493021;
        public static final int mock_search_poi_item = 2131493094;

        private layout() {
        }
    }

    public static final class raw {
        public static final int ms = 2131755008;

        private raw() {
        }
    }

    public static final class string {
        public static final int app_name = 2131820580;
        public static final int bind_phone = 2131820595;
        public static final int captcha_refresh = 2131820608;
        public static final int confirm = 2131820630;
        public static final int dynamic_bus_record = 2131820892;
        public static final int feedback = 2131820898;
        public static final int get_verification_code = 2131820900;
        public static final int input_graphic_captcha_hint = 2131820911;
        public static final int input_phone_hint = 2131820912;
        public static final int input_verification_code_hint = 2131820913;
        public static final int login = 2131820934;
        public static final int login_desc = 2131820935;
        public static final int login_or_register = 2131820936;
        public static final int login_protocol_tips = 2131820937;
        public static final int me_continuer = 2131820954;
        public static final int me_unregister = 2131820955;
        public static final int me_unregister_content_1 = 2131820956;
        public static final int me_unregister_content_2 = 2131820957;
        public static final int me_unregister_content_3 = 2131820958;
        public static final int me_unregister_content_4 = 2131820959;
        public static final int me_unregister_content_5 = 2131820960;
        public static final int me_unregister_title_1 = 2131820961;
        public static final int me_unregister_title_2 = 2131820962;
        public static final int me_unregister_title_3 = 2131820963;
        public static final int me_unregister_title_4 = 2131820964;
        public static final int me_unregister_title_5 = 2131820965;
        public static final int my_about = 2131821001;
        public static final int my_card = 2131821002;
        public static final int my_collection = 2131821003;
        public static final int my_hotline = 2131821004;
        public static final int my_hotline_tel = 2131821005;
        public static final int my_line = 2131821006;
        public static final int my_share = 2131821007;
        public static final int privacy_protocol = 2131821054;
        public static final int ride_record = 2131821163;
        public static final int use_protocol = 2131821230;
        public static final int user_help = 2131821232;
        public static final int welcome_user_center = 2131821235;
        public static final int you_bus_record = 2131821238;

        private string() {
        }
    }

    public static final class style {
        public static final int CommonRadioButton = 2131886321;
        public static final int Theme_XiNing = 2131886594;
        public static final int list_1line_layout = 2131886860;
        public static final int me_MyDialogStyle = 2131886861;
        public static final int me_unregister_content = 2131886862;
        public static final int me_unregister_title = 2131886863;

        private style() {
        }
    }
}
