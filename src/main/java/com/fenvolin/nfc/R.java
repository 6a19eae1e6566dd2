package com.fenvolin.nfc;

public final class R {
    private R() {}

    public static final class color {
        public static final int black = 0x7f060033;
        public static final int btn_blue = 0x7f06003a;
        public static final int grey_bg = 0x7f060093;
        public static final int text_33 = 0x7f06015f;
        public static final int text_66 = 0x7f060160;
        public static final int text_8e = 0x7f060161;
        public static final int text_99 = 0x7f060162;
        public static final int text_black = 0x7f060163;
        public static final int text_blue = 0x7f060164;
        public static final int text_orange = 0x7f06016c;
        public static final int text_orange_2 = 0x7f06016d;
        public static final int text_order_stat_black = 0x7f06016e;
        public static final int text_order_stat_gray = 0x7f06016f;
        public static final int text_order_stat_orange = 0x7f060170;
        public static final int text_order_stat_red = 0x7f060171;

        private color() {}
    }

    public static final class drawable {
        public static final int alipay_logo = 0x7f080057;
        public static final int card_logo = 0x7f0800a6;
        public static final int card_recharge = 0x7f0800a7;
        public static final int card_remainder = 0x7f0800a8;
        public static final int card_report_loss = 0x7f0800a9;
        public static final int e_invoice = 0x7f08013d;
        public static final int edit_round_bg = 0x7f08013e;
        public static final int nfc_service_phone = 0x7f080247;
        public static final int noupdate_btn_selector = 0x7f080255;
        public static final int phone_model = 0x7f080258;
        public static final int recharge_btn = 0x7f08029c;
        public static final int recharge_choose_btn = 0x7f08029e;
        public static final int recharge_fail = 0x7f08029f;
        public static final int recharge_money_choose_btn = 0x7f0802a0;
        public static final int recharge_money_default_btn = 0x7f0802a1;
        public static final int recharge_net_error = 0x7f0802a2;
        public static final int recharge_no_choose_btn = 0x7f0802a3;
        public static final int recharge_outlets_query = 0x7f0802a4;
        public static final int recharge_record = 0x7f0802a5;
        public static final int recharge_record_empty = 0x7f0802a6;
        public static final int recharge_success = 0x7f0802a7;
        public static final int recharge_weixin = 0x7f0802a9;
        public static final int recharge_zhifubao = 0x7f0802aa;
        public static final int update_btn_selector = 0x7f0802f3;
        public static final int wxpay_logo = 0x7f0802fc;

        private drawable() {}
    }

    public static final class id {
        public static final int btn_confirm = 0x7f090089;
        public static final int cancelBtn = 0x7f090095;
        public static final int content = 0x7f0900ca;
        public static final int iv_alipay = 0x7f0901ac;
        public static final int iv_card_logo = 0x7f0901b9;
        public static final int iv_wxpay = 0x7f0901fa;
        public static final int layout = 0x7f090200;
        public static final int ll_alipay = 0x7f090223;
        public static final int ll_card_recharge = 0x7f09022d;
        public static final int ll_card_record_empty = 0x7f09022e;
        public static final int ll_card_remainder = 0x7f09022f;
        public static final int ll_card_report_loss = 0x7f090230;
        public static final int ll_deal = 0x7f090240;
        public static final int ll_deal_left = 0x7f090241;
        public static final int ll_deal_right = 0x7f090242;
        public static final int ll_deal_two = 0x7f090243;
        public static final int ll_e_invoice = 0x7f090246;
        public static final int ll_goto_recharge = 0x7f090250;
        public static final int ll_more = 0x7f090262;
        public static final int ll_recharge = 0x7f090278;
        public static final int ll_recharge_fail_refund = 0x7f090279;
        public static final int ll_recharge_fail_try_again = 0x7f09027a;
        public static final int ll_recharge_outlets_query = 0x7f09027b;
        public static final int ll_recharge_record = 0x7f09027c;
        public static final int ll_recharge_record_empty = 0x7f09027d;
        public static final int ll_recharge_success_back = 0x7f09027e;
        public static final int ll_recharge_weixin = 0x7f09027f;
        public static final int ll_recharge_zhifubao = 0x7f090280;
        public static final int ll_service_phone = 0x7f090291;
        public static final int ll_test = 0x7f090299;
        public static final int ll_wxpay = 0x7f0902a6;
        public static final int lv_record = 0x7f0902b2;
        public static final int money = 0x7f0902d9;
        public static final int order_money_unit = 0x7f090319;
        public static final int rl_card_remainder_content = 0x7f09036c;
        public static final int rl_card_snap = 0x7f09036d;
        public static final int rl_recharge_content = 0x7f090374;
        public static final int rl_recharge_fail = 0x7f090375;
        public static final int rl_recharge_record_content = 0x7f090376;
        public static final int rl_recharge_success = 0x7f090377;
        public static final int rv_recharge_money = 0x7f090396;
        public static final int rv_recharge_record = 0x7f090397;
        public static final int sv = 0x7f090401;
        public static final int title = 0x7f090437;
        public static final int tv_apply_time = 0x7f090460;
        public static final int tv_card_no = 0x7f090475;
        public static final int tv_card_number = 0x7f090476;
        public static final int tv_card_remainder = 0x7f090477;
        public static final int tv_card_snap_hint_1 = 0x7f090478;
        public static final int tv_card_snap_hint_2 = 0x7f090479;
        public static final int tv_card_type = 0x7f09047a;
        public static final int tv_create_time = 0x7f09048d;
        public static final int tv_deal = 0x7f090495;
        public static final int tv_deal_left = 0x7f090496;
        public static final int tv_deal_right = 0x7f090497;
        public static final int tv_money = 0x7f0904ca;
        public static final int tv_money_unit = 0x7f0904cb;
        public static final int tv_order_money = 0x7f0904d8;
        public static final int tv_order_no = 0x7f0904d9;
        public static final int tv_order_stat = 0x7f0904db;
        public static final int tv_out_trade_no = 0x7f0904de;
        public static final int tv_pay_amt_yuan = 0x7f0904e0;
        public static final int tv_pay_channel = 0x7f0904e1;
        public static final int tv_recharge_money = 0x7f0904f0;
        public static final int tv_request = 0x7f0904fd;
        public static final int tv_response = 0x7f0904fe;
        public static final int tv_state = 0x7f090509;
        public static final int tv_tips = 0x7f090513;
        public static final int tv_type_name = 0x7f09051f;
        public static final int v_line = 0x7f090540;

        private id() {}
    }

    public static final class layout {
        public static final int activity_card_recharge = 0x7f0c0028;
        public static final int activity_card_recharge_load = 0x7f0c0029;
        public static final int activity_card_remainder = 0x7f0c002a;
        public static final int activity_nfc_function = 0x7f0c003c;
        public static final int activity_recharge_order_detail = 0x7f0c003f;
        public static final int activity_recharge_record = 0x7f0c0040;
        public static final int activity_recharge_record_test = 0x7f0c0041;
        public static final int dialog_custom_comfirm = 0x7f0c0087;
        public static final int item_card_record = 0x7f0c00ab;
        public static final int item_loss_report_record = 0x7f0c00b1;
        public static final int item_nfc_recharge_money = 0x7f0c00b6;
        public static final int item_recharge_record = 0x7f0c00b9;
        public static final int layout_card_recharge_content = 0x7f0c00c2;
        public static final int layout_card_remainder_content = 0x7f0c00c3;
        public static final int layout_card_snap = 0x7f0c00c4;
        public static final int layout_recharge_fail = 0x7f0c00cb;
        public static final int layout_recharge_success = 0x7f0c00cc;

        private layout() {}
    }

    public static final class xml {
        public static final int nfc_tech_filter = 0x7f140002;

        private xml() {}
    }
}
