package com.fenvolin.nfc;

public final class R {
    private R() {}

    public static final class color {
        public static final int black = 2131099699;
        public static final int btn_blue = 2131099706;
        public static final int grey_bg = 2131099795;
        public static final int text_33 = 2131099999;
        public static final int text_66 = 2131100000;
        public static final int text_8e = 2131100001;
        public static final int text_99 = 2131100002;
        public static final int text_black = 2131100003;
        public static final int text_blue = 2131100004;
        public static final int text_orange = 2131100012;
        public static final int text_orange_2 = 2131100013;
        public static final int text_order_stat_black = 2131100014;
        public static final int text_order_stat_gray = 2131100015;
        public static final int text_order_stat_orange = 2131100016;
        public static final int text_order_stat_red = 2131100017;

        private color() {}
    }

    public static final class drawable {
        public static final int alipay_logo = 2131230807;
        public static final int card_logo = 2131230886;
        public static final int card_recharge = 2131230887;
        public static final int card_remainder = 2131230888;
        public static final int card_report_loss = 2131230889;
        public static final int e_invoice = 2131231037;
        public static final int edit_round_bg = 2131231038;
        public static final int nfc_service_phone = 2131231303;
        public static final int noupdate_btn_selector = 2131231317;
        public static final int phone_model = 2131231320;
        public static final int recharge_btn = 2131231388;
        public static final int recharge_choose_btn = 2131231390;
        public static final int recharge_fail = 2131231391;
        public static final int recharge_money_choose_btn = 2131231392;
        public static final int recharge_money_default_btn = 2131231393;
        public static final int recharge_net_error = 2131231394;
        public static final int recharge_no_choose_btn = 2131231395;
        public static final int recharge_outlets_query = 2131231396;
        public static final int recharge_record = 2131231397;
        public static final int recharge_record_empty = 2131231398;
        public static final int recharge_success = 2131231399;
        public static final int recharge_weixin = 2131231401;
        public static final int recharge_zhifubao = 2131231402;
        public static final int update_btn_selector = 2131231475;
        public static final int wxpay_logo = 2131231484;

        private drawable() {}
    }

    public static final class id {
        public static final int btn_confirm = 2131296393;
        public static final int cancelBtn = 2131296405;
        public static final int content = 2131296458;
        public static final int iv_alipay = 2131296684;
        public static final int iv_card_logo = 2131296697;
        public static final int iv_wxpay = 2131296762;
        public static final int layout = 2131296768;
        public static final int ll_alipay = 2131296803;
        public static final int ll_card_recharge = 2131296813;
        public static final int ll_card_record_empty = 2131296814;
        public static final int ll_card_remainder = 2131296815;
        public static final int ll_card_report_loss = 2131296816;
        public static final int ll_deal = 2131296832;
        public static final int ll_deal_left = 2131296833;
        public static final int ll_deal_right = 2131296834;
        public static final int ll_deal_two = 2131296835;
        public static final int ll_e_invoice = 2131296838;
        public static final int ll_goto_recharge = 2131296848;
        public static final int ll_more = 2131296866;
        public static final int ll_recharge = 2131296888;
        public static final int ll_recharge_fail_refund = 2131296889;
        public static final int ll_recharge_fail_try_again = 2131296890;
        public static final int ll_recharge_outlets_query = 2131296891;
        public static final int ll_recharge_record = 2131296892;
        public static final int ll_recharge_record_empty = 2131296893;
        public static final int ll_recharge_success_back = 2131296894;
        public static final int ll_recharge_weixin = 2131296895;
        public static final int ll_recharge_zhifubao = 2131296896;
        public static final int ll_service_phone = 2131296913;
        public static final int ll_test = 2131296921;
        public static final int ll_wxpay = 2131296934;
        public static final int lv_record = 2131296946;
        public static final int money = 2131296985;
        public static final int order_money_unit = 2131297049;
        public static final int rl_card_remainder_content = 2131297132;
        public static final int rl_card_snap = 2131297133;
        public static final int rl_recharge_content = 2131297140;
        public static final int rl_recharge_fail = 2131297141;
        public static final int rl_recharge_record_content = 2131297142;
        public static final int rl_recharge_success = 2131297143;
        public static final int rv_recharge_money = 2131297174;
        public static final int rv_recharge_record = 2131297175;
        public static final int sv = 2131297281;
        public static final int title = 2131297335;
        public static final int tv_apply_time = 2131297376;
        public static final int tv_card_no = 2131297397;
        public static final int tv_card_number = 2131297398;
        public static final int tv_card_remainder = 2131297399;
        public static final int tv_card_snap_hint_1 = 2131297400;
        public static final int tv_card_snap_hint_2 = 2131297401;
        public static final int tv_card_type = 2131297402;
        public static final int tv_create_time = 2131297421;
        public static final int tv_deal = 2131297429;
        public static final int tv_deal_left = 2131297430;
        public static final int tv_deal_right = 2131297431;
        public static final int tv_money = 2131297482;
        public static final int tv_money_unit = 2131297483;
        public static final int tv_order_money = 2131297496;
        public static final int tv_order_no = 2131297497;
        public static final int tv_order_stat = 2131297499;
        public static final int tv_out_trade_no = 2131297502;
        public static final int tv_pay_amt_yuan = 2131297504;
        public static final int tv_pay_channel = 2131297505;
        public static final int tv_recharge_money = 2131297520;
        public static final int tv_request = 2131297533;
        public static final int tv_response = 2131297534;
        public static final int tv_state = 2131297545;
        public static final int tv_tips = 2131297555;
        public static final int tv_type_name = 2131297567;
        public static final int v_line = 2131297600;

        private id() {}
    }

    public static final class layout {
        public static final int activity_card_recharge = 2131492904;
        public static final int activity_card_recharge_load = 2131492905;
        public static final int activity_card_remainder = 2131492906;
        public static final int activity_nfc_function = 2131492924;
        public static final int activity_recharge_order_detail = 2131492927;
        public static final int activity_recharge_record = 2131492928;
        public static final int activity_recharge_record_test = 2131492929;
        public static final int dialog_custom_comfirm = 2131492999;
        public static final int item_card_record = 2131493035;
        public static final int item_loss_report_record = 2131493041;
        public static final int item_nfc_recharge_money = 2131493046;
        public static final int item_recharge_record = 2131493049;
        public static final int layout_card_recharge_content = 2131493058;
        public static final int layout_card_remainder_content = 2131493059;
        public static final int layout_card_snap = 2131493060;
        public static final int layout_recharge_fail = 2131493067;
        public static final int layout_recharge_success = 2131493068;

        private layout() {}
    }

    public static final class xml {
        public static final int nfc_tech_filter = 2132017154;

        private xml() {}
    }
}
