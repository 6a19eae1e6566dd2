package com.fenvolin.code;

public final class R {
    private R() {
    }

    public static final class array {
        public static final int WheelArrayDefault = 2130903040;

        private array() {
        }
    }

    public static final class attr {
        public static final int wheel_atmospheric = 2130969812;
        public static final int wheel_curtain = 2130969813;
        public static final int wheel_curtain_color = 2130969814;
        public static final int wheel_curved = 2130969815;
        public static final int wheel_cyclic = 2130969816;
        public static final int wheel_data = 2130969817;
        public static final int wheel_indicator = 2130969818;
        public static final int wheel_indicator_color = 2130969819;
        public static final int wheel_indicator_size = 2130969820;
        public static final int wheel_item_align = 2130969821;
        public static final int wheel_item_space = 2130969822;
        public static final int wheel_item_text_color = 2130969823;
        public static final int wheel_item_text_size = 2130969824;
        public static final int wheel_item_top_bottom_margin = 2130969825;
        public static final int wheel_maximum_width_text = 2130969826;
        public static final int wheel_maximum_width_text_position = 2130969827;
        public static final int wheel_same_width = 2130969828;
        public static final int wheel_selected_item_position = 2130969829;
        public static final int wheel_selected_item_text_color = 2130969830;
        public static final int wheel_visible_item_count = 2130969831;

        private attr() {
        }
    }

    public static final class color {
        public static final int recharge_amount_color_selector = 2131099980;

        private color() {
        }
    }

    public static final class dimen {
        public static final int WheelIndicatorSize = 2131165184;
        public static final int WheelItemSpace = 2131165185;
        public static final int WheelItemTextSize = 2131165186;
        public static final int WheelMargins = 2131165187;
        public static final int small_navigator_height = 2131165704;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int arrow = 2131230809;
        public static final int balance_icon = 2131230812;
        public static final int bg_card_detail = 2131230817;
        public static final int bg_qrcode_title = 2131230838;
        public static final int bg_radius24_recharge = 2131230839;
        public static final int bg_recharge = 2131230840;
        public static final int bg_round_border_radius_6_green = 2131230845;
        public static final int bg_take_bus_card_recharge = 2131230854;
        public static final int bg_theme_gray_translucent_gradient = 2131230855;
        public static final int bg_theme_stroke_radius_24 = 2131230856;
        public static final int bg_theme_translucent_gradient = 2131230857;
        public static final int calender_icon = 2131230884;
        public static final int code_loading = 2131230890;
        public static final int common_positive_btn_bg_selector = 2131230908;
        public static final int common_positive_stroke_big_btn_bg_selector = 2131230911;
        public static final int common_positive_stroke_btn_bg_selector = 2131230912;
        public static final int common_top_radius12_white_bg = 2131230932;
        public static final int common_top_radius24_white_bg = 2131230935;
        public static final int ic_record_empty = 2131231056;
        public static final int ic_take_bus_refresh = 2131231057;
        public static final int icon_account_balance = 2131231058;
        public static final int icon_activity_next = 2131231059;
        public static final int icon_alipay = 2131231068;
        public static final int icon_arrow_right = 2131231072;
        public static final int icon_balance_details = 2131231075;
        public static final int icon_balance_top_bg = 2131231076;
        public static final int icon_bus_record = 2131231081;
        public static final int icon_card_bg = 2131231082;
        public static final int icon_card_details = 2131231083;
        public static final int icon_card_logo = 2131231084;
        public static final int icon_card_recharge = 2131231085;
        public static final int icon_card_recode = 2131231086;
        public static final int icon_card_refund = 2131231087;
        public static final int icon_code_bg = 2131231091;
        public static final int icon_code_bottom_bg = 2131231092;
        public static final int icon_code_card_guide = 2131231093;
        public static final int icon_code_exception = 2131231094;
        public static final int icon_code_refresh = 2131231095;
        public static final int icon_code_refresh_success = 2131231096;
        public static final int icon_date_select = 2131231107;
        public static final int icon_empty_record = 2131231116;
        public static final int icon_nav_more = 2131231153;
        public static final int icon_pay_channel_choose = 2131231165;
        public static final int icon_pay_channel_default = 2131231166;
        public static final int icon_pay_fail = 2131231167;
        public static final int icon_pay_result = 2131231168;
        public static final int icon_pay_success = 2131231169;
        public static final int icon_qrcode_logo = 2131231171;
        public static final int icon_recharge = 2131231177;
        public static final int icon_refund_hint = 2131231179;
        public static final int icon_refund_withdraw = 2131231180;
        public static final int icon_ride_activity = 2131231185;
        public static final int icon_ride_order = 2131231186;
        public static final int icon_take_bus_exception = 2131231234;
        public static final int icon_take_bus_records = 2131231235;
        public static final int icon_wexin = 2131231250;
        public static final int icon_white_close = 2131231251;
        public static final int icon_white_ok = 2131231252;
        public static final int list_item_bg = 2131231277;
        public static final int list_item_nor = 2131231278;
        public static final int list_item_sel = 2131231279;
        public static final int recharge_amount_selector = 2131231387;
        public static final int recharge_channel_selector = 2131231389;
        public static final int recharge_success = 2131231399;
        public static final int recharge_top_bg = 2131231400;
        public static final int rechargege_icon = 2131231403;
        public static final int ride_activity_bg = 2131231404;
        public static final int slide_bottom_bg = 2131231441;
        public static final int withdraw_appraisal = 2131231482;
        public static final int withdraw_icon = 2131231483;

        private drawable() {
        }
    }

    public static final class id {
        public static final int balance_record = 2131296359;
        public static final int balance_value = 2131296360;
        public static final int balance_withdraw = 2131296361;
        public static final int banner = 2131296362;
        public static final int bt_recharge = 2131296381;
        public static final int bt_refund = 2131296382;
        public static final int btn_retry = 2131296396;
        public static final int cacel = 2131296401;
        public static final int center = 2131296412;
        public static final int cl_recharge_amount = 2131296438;
        public static final int confirm = 2131296453;
        public static final int container = 2131296457;
        public static final int content = 2131296458;
        public static final int crate_date = 2131296472;
        public static final int divider = 2131296537;
        public static final int fl_container = 2131296591;
        public static final int go_to_ride = 2131296616;
        public static final int image_right_arrow = 2131296653;
        public static final int iv_bg_title = 2131296691;
        public static final int iv_bus_record = 2131296693;
        public static final int iv_card_description = 2131296696;
        public static final int iv_code_refresh = 2131296703;
        public static final int iv_exception = 2131296712;
        public static final int iv_icon = 2131296722;
        public static final int iv_pay_state = 2131296739;
        public static final int iv_qrcode = 2131296746;
        public static final int left = 2131296776;
        public static final int ll_all_channels = 2131296804;
        public static final int ll_balance_deposit = 2131296805;
        public static final int ll_balance_details = 2131296806;
        public static final int ll_card = 2131296810;
        public static final int ll_card_balance = 2131296811;
        public static final int ll_card_details = 2131296812;
        public static final int ll_code = 2131296818;
        public static final int ll_code_refresh = 2131296819;
        public static final int ll_container = 2131296824;
        public static final int ll_current_card = 2131296828;
        public static final int ll_exception = 2131296842;
        public static final int ll_header = 2131296849;
        public static final int ll_layout = 2131296855;
        public static final int ll_qrcode_details = 2131296887;
        public static final int ll_refund_content = 2131296899;
        public static final int ll_refund_state_content = 2131296900;
        public static final int ll_ride_activity = 2131296904;
        public static final int ll_take_bus_records = 2131296920;
        public static final int pay_mode = 2131297066;
        public static final int pay_result = 2131297067;
        public static final int pay_stat_tx = 2131297068;
        public static final int pay_value = 2131297069;
        public static final int re_pay = 2131297113;
        public static final int recharge = 2131297114;
        public static final int refresh_layout = 2131297121;
        public static final int right = 2131297125;
        public static final int rl_discount = 2131297135;
        public static final int rl_qrcode_details = 2131297139;
        public static final int rl_refund_account = 2131297144;
        public static final int rl_refund_channel = 2131297145;
        public static final int rl_take_bus_exception_new = 2131297146;
        public static final int rl_take_bus_qrcode_new = 2131297147;
        public static final int rv_balance = 2131297160;
        public static final int rv_balance_record = 2131297161;
        public static final int rv_pay_again_way = 2131297171;
        public static final int scroll_view = 2131297194;
        public static final int statsubar_placeholder = 2131297271;
        public static final int sure = 2131297280;
        public static final int takebus_date = 2131297303;
        public static final int title = 2131297335;
        public static final int trans_no = 2131297351;
        public static final int trans_time = 2131297352;
        public static final int trans_title = 2131297353;
        public static final int trans_type = 2131297354;
        public static final int tv_balance_10 = 2131297383;
        public static final int tv_balance_100 = 2131297384;
        public static final int tv_balance_20 = 2131297385;
        public static final int tv_balance_200 = 2131297386;
        public static final int tv_balance_30 = 2131297387;
        public static final int tv_balance_50 = 2131297388;
        public static final int tv_card_balance = 2131297394;
        public static final int tv_card_balance_title = 2131297395;
        public static final int tv_card_description = 2131297396;
        public static final int tv_card_no = 2131297397;
        public static final int tv_channel_name = 2131297403;
        public static final int tv_code_refresh = 2131297406;
        public static final int tv_current_title = 2131297425;
        public static final int tv_date = 2131297428;
        public static final int tv_discount = 2131297440;
        public static final int tv_exception = 2131297446;
        public static final int tv_exception_tip = 2131297447;
        public static final int tv_header = 2131297457;
        public static final int tv_money = 2131297482;
        public static final int tv_order_no_lb = 2131297498;
        public static final int tv_pay_amount = 2131297503;
        public static final int tv_pay_state = 2131297506;
        public static final int tv_pay_type = 2131297507;
        public static final int tv_price = 2131297515;
        public static final int tv_proprietor_name = 2131297518;
        public static final int tv_recharge_title = 2131297521;
        public static final int tv_recharge_value = 2131297522;
        public static final int tv_refund_account = 2131297525;
        public static final int tv_refund_amount = 2131297526;
        public static final int tv_refund_channel = 2131297527;
        public static final int tv_refund_tip = 2131297528;
        public static final int tv_refund_withdraw = 2131297529;
        public static final int tv_ride_activity = 2131297537;
        public static final int value = 2131297607;
        public static final int wheel_picker = 2131297635;
        public static final int wheel_picker2 = 2131297636;
        public static final int withdraw_text = 2131297639;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_balance_list = 2131492895;
        public static final int activity_balance_recharge = 2131492896;
        public static final int activity_balance_recharge_result = 2131492897;
        public static final int activity_balance_record = 2131492898;
        public static final int activity_balance_record_detail = 2131492899;
        public static final int activity_balance_refund = 2131492900;
        public static final int activity_balance_refund_result = 2131492901;
        public static final int activity_card_detail = 2131492903;
        public static final int dialog_pay_again = 2131493001;
        public static final int fragment_code = 2131493006;
        public static final int item_balance_list = 2131493033;
        public static final int item_balance_record = 2131493034;
        public static final int item_recharge_channel = 2131493048;
        public static final int item_take_bus = 2131493054;
        public static final int layout_qrcode_details = 2131493066;
        public static final int layout_take_bus_exception = 2131493070;
        public static final int layout_take_bus_qrcode = 2131493071;
        public static final int slide_up_calendar_ym_picker = 2131493188;

        private layout() {
        }
    }

    public static final class string {
        public static final int account_balance = 2131820571;
        public static final int account_freeze_up = 2131820572;
        public static final int account_freeze_up_tips = 2131820573;
        public static final int balance_card_name = 2131820584;
        public static final int balance_insufficient_please_recharge = 2131820585;
        public static final int balance_insufficient_recharge_to_gen_code = 2131820586;
        public static final int balance_low = 2131820587;
        public static final int balance_low_tips = 2131820588;
        public static final int balance_recharge = 2131820589;
        public static final int balance_record = 2131820590;
        public static final int balance_refund = 2131820591;
        public static final int balance_unit = 2131820592;
        public static final int car_number = 2131820609;
        public static final int card_detail_card_no = 2131820610;
        public static final int card_detail_title_msg = 2131820611;
        public static final int card_detail_title_tips = 2131820612;
        public static final int card_name = 2131820613;
        public static final int card_state_error = 2131820614;
        public static final int check_create_time = 2131820619;
        public static final int check_number = 2131820620;
        public static final int check_type = 2131820621;
        public static final int check_type_bus = 2131820622;
        public static final int click_refresh = 2131820625;
        public static final int click_refresh_code = 2131820626;
        public static final int code_guide = 2131820627;
        public static final int code_recharge = 2131820628;
        public static final int company = 2131820629;
        public static final int contact_us = 2131820632;
        public static final int has_no_login_please_login = 2131820901;
        public static final int has_no_pay_order_please_pay_first = 2131820902;
        public static final int immediate_real_name = 2131820906;
        public static final int immediate_recharge = 2131820907;
        public static final int inside_card_delay_pay = 2131820914;
        public static final int inside_check_progress = 2131820915;
        public static final int inside_take_bus_refund_card_msg = 2131820916;
        public static final int inside_take_bus_refund_card_msg_tips = 2131820917;
        public static final int line_number = 2131820921;
        public static final int network_error = 2131821008;
        public static final int network_error_tips = 2131821009;
        public static final int network_weak = 2131821010;
        public static final int no_network = 2131821012;
        public static final int pay_exception_seven = 2131821020;
        public static final int pay_exception_six = 2131821021;
        public static final int please_check_network = 2131821032;
        public static final int please_click_btn_to_check_progress = 2131821033;
        public static final int please_click_btn_to_login = 2131821034;
        public static final int please_click_btn_to_pay = 2131821035;
        public static final int please_click_to_check = 2131821036;
        public static final int please_click_to_login = 2131821037;
        public static final int please_contact_us_to_solve = 2131821038;
        public static final int please_real_name_to_use_qrcode = 2131821039;
        public static final int please_to_open_withhold = 2131821040;
        public static final int qrcode_un_known_err_msg = 2131821140;
        public static final int qrcode_un_known_err_tips = 2131821141;
        public static final int re_recharge = 2131821142;
        public static final int recharge_amount_hint = 2131821143;
        public static final int recharge_card_balance = 2131821144;
        public static final int recharge_confirm = 2131821145;
        public static final int recharge_pay_way_hint = 2131821146;
        public static final int recharge_remind = 2131821147;
        public static final int refresh_again = 2131821149;
        public static final int refresh_code_success = 2131821150;
        public static final int refund_account_msg = 2131821151;
        public static final int refund_amount = 2131821152;
        public static final int refund_amount_tip = 2131821153;
        public static final int refund_channel_msg = 2131821154;
        public static final int refund_confirm = 2131821155;
        public static final int refund_hint_content = 2131821156;
        public static final int refund_unit = 2131821157;
        public static final int refund_withdraw = 2131821158;
        public static final int refund_withdraw_msg = 2131821159;
        public static final int refund_withdraw_tip = 2131821160;
        public static final int retry = 2131821161;
        public static final int ride_order = 2131821162;
        public static final int self_card_delay_pay = 2131821196;
        public static final int self_card_storage = 2131821197;
        public static final int takebus_time = 2131821211;
        public static final int tar_no_deposit_btn = 2131821212;
        public static final int tqr_app_key = 2131821215;
        public static final int tqr_balance_withdraw_msg = 2131821216;
        public static final int tqr_check_progress = 2131821217;
        public static final int tqr_no_deposit_msg = 2131821218;
        public static final int tqr_no_deposit_msg_tips = 2131821219;
        public static final int user_not_real_name = 2131821233;
        public static final int withhold_not_exist = 2131821236;
        public static final int withhold_not_exist_info = 2131821237;

        private string() {
        }
    }

    public static final class style {
        public static final int PositiveButton = 2131886373;
        public static final int slideDialog = 2131886866;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] WheelPicker = {R.attr.wheel_atmospheric, R.attr.wheel_curtain, R.attr.wheel_curtain_color, R.attr.wheel_curved, R.attr.wheel_cyclic, R.attr.wheel_data, R.attr.wheel_indicator, R.attr.wheel_indicator_color, R.attr.wheel_indicator_size, R.attr.wheel_item_align, R.attr.wheel_item_space, R.attr.wheel_item_text_color, R.attr.wheel_item_text_size, R.attr.wheel_item_top_bottom_margin, R.attr.wheel_maximum_width_text, R.attr.wheel_maximum_width_text_position, R.attr.wheel_same_width, R.attr.wheel_selected_item_position, R.attr.wheel_selected_item_text_color, R.attr.wheel_visible_item_count};
        public static final int WheelPicker_wheel_atmospheric = 0;
        public static final int WheelPicker_wheel_curtain = 1;
        public static final int WheelPicker_wheel_curtain_color = 2;
        public static final int WheelPicker_wheel_curved = 3;
        public static final int WheelPicker_wheel_cyclic = 4;
        public static final int WheelPicker_wheel_data = 5;
        public static final int WheelPicker_wheel_indicator = 6;
        public static final int WheelPicker_wheel_indicator_color = 7;
        public static final int WheelPicker_wheel_indicator_size = 8;
        public static final int WheelPicker_wheel_item_align = 9;
        public static final int WheelPicker_wheel_item_space = 10;
        public static final int WheelPicker_wheel_item_text_color = 11;
        public static final int WheelPicker_wheel_item_text_size = 12;
        public static final int WheelPicker_wheel_item_top_bottom_margin = 13;
        public static final int WheelPicker_wheel_maximum_width_text = 14;
        public static final int WheelPicker_wheel_maximum_width_text_position = 15;
        public static final int WheelPicker_wheel_same_width = 16;
        public static final int WheelPicker_wheel_selected_item_position = 17;
        public static final int WheelPicker_wheel_selected_item_text_color = 18;
        public static final int WheelPicker_wheel_visible_item_count = 19;

        private styleable() {
        }
    }
}
