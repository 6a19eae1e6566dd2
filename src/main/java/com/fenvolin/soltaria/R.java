package com.fenvolin.soltaria;

public final class R {
    private R() {
    }

    // 自定义动画
    public static final class anim {
        public static final int image_rotate = 2130772039;
        public static final int in = 2130772040;
        public static final int out = 2130772044;

        private anim() {
        }
    }

    // 自定义颜色
    public static final class color {
        public static final int purple_200 = 2131099976;
        public static final int purple_500 = 2131099977;
        public static final int purple_700 = 2131099978;
        public static final int teal_200 = 2131099995;
        public static final int teal_700 = 2131099996;
        public static final int black = 2131099699;
        public static final int white = 2131100062;
        public static final int app_yellow = 2131099692;
        public static final int btn_collect_text_selector = 2131099707;
        public static final int bus_live_indicator_normal = 2131099709;

        private color() {
        }
    }

    // 自定义图片
    public static final class drawable {
        public static final int top_radius12_orange_bg = 2131231453;

        public static final int icon_collect_default = 2131231098;
        public static final int icon_collect_focus = 2131231099;

        public static final int icon_current_station_remind = 2131231105;
        public static final int icon_current_station_normal = 2131231104;

        public static final int icon_search_poi = 2131231203;
        public static final int icon_line_direction_positive = 2131231133;

        public static final int icon_search_car_empty = 2131231199;
        public static final int icon_search_car = 2131231198;
        public static final int icon_search_empty = 2131231200;
        public static final int icon_search_bar_clear = 2131231197;

        public static final int icon_remind_default = 2131231181;
        public static final int icon_remind_focus = 2131231182;
        public static final int icon_remind_s_default = 2131231183;
        public static final int icon_remind_s_focus = 2131231184;

        public static final int img_empty_collected = 2131231264;
        public static final int img_empty_station = 2131231265;

        public static final int icon_end_station = 2131231118;
        public static final int icon_station_arrow = 2131231211;
        public static final int icon_start_station = 2131231210;
        public static final int icon_signal_bus = 2131231208;
        public static final int icon_linedetail_refresh = 2131231134;

        public static final int icon_nearby_station_arrive = 2131231158;
        public static final int icon_search_line = 2131231201;
        public static final int icon_search_station = 2131231204;

        public static final int top_radius12_green_bg = 2131231452;
        public static final int top_radius12_gray_bg = 2131231451;
        public static final int bg_nearby_line_name = 2131230834;
        public static final int bus_live_icon_bus = 2131230877;
        public static final int ic_launcher_background = 2131231049;

        public static final int ic_arrow_right_gray = 2131231045;
        public static final int icon_black_search = 2131231078;
        public static final int icon_collect = 2131231097;
        public static final int icon_banner_close = 2131231077;
        public static final int icon_error_correction = 2131231120;

        public static final int icon_come_here = 2131231100;
        public static final int icon_go_here = 2131231125;
        public static final int icon_code = 2131231090;
        public static final int shape_white_map_text = 2131231418;
        public static final int icon_route_position = 2131231196;

        public static final int bg_bus_live_search = 2131230816;
        public static final int bus_live_icon_arrow = 2131230876;
        public static final int bus_live_icon_station_down = 2131230880;
        public static final int bus_live_icon_station_up = 2131230881;
        public static final int bg_bus_car_no = 2131230813;
        public static final int bg_bus_count = 2131230814;
        public static final int bus_live_icon_fold = 2131230879;
        public static final int bus_live_icon_expand = 2131230878;
        public static final int bg_bus_line_card = 2131230815;
        public static final int icon_refresh_station_detail = 2131231178;
        public static final int icon_clean = 2131231088;
        public static final int search_icon_arrow_down = 2131231409;
        public static final int search_icon = 2131231408;

        public static final int btn_collect_bg_selector = 2131230869;

        public static final int bg_line_detail_card = 2131230828;
        public static final int bg_line_detail_header = 2131230829;
        public static final int car_right = 2131230885;
        public static final int bus_live_icon_switch = 2131230882;
        public static final int bus_live_icon_switch_h = 2131230883;

        public static final int bg_nearby_header = 2131230833;
        public static final int icon_nearby_search = 2131231156;
        public static final int icon_nearby_map = 2131231155;
        public static final int icon_nearby_arrow = 2131231154;
        public static final int icon_nearby_station = 2131231157;
        public static final int bg_nearby_search = 2131230835;
        public static final int bg_nearby_shape = 2131230836;

        public static final int icon_search_more_arrow = 2131231202;
        public static final int bg_search_item_more = 2131230847;
        public static final int search_guide = 2131231407;

        public static final int icon_map_station = 2131231140;

        public static final int bg_round_border_black = 2131230843;

        public static final int search_bar_bg = 2131231406;
        public static final int searchbar_icon = 2131231410;
        public static final int searchbar_icon_company = 2131231411;
        public static final int searchbar_icon_home = 2131231412;
        public static final int searchbar_icon_others = 2131231413;

        public static final int icon_double_arrow_left = 2131231111;
        public static final int icon_double_arrow_right = 2131231112;
        public static final int line_name_bg = 2131231270;
        public static final int icon_line_direction_negative = 2131231132;
        public static final int btn_remind_bg = 2131230874;
        public static final int btn_take_bus_bg = 2131230875;

        public static final int icon_tag_collected = 2131231232;
        public static final int icon_tag_nearest = 2131231233;

        public static final int signal = 2131231434;
        public static final int signal1 = 2131231435;
        public static final int signal2 = 2131231436;
        public static final int signal3 = 2131231437;
        public static final int signal4 = 2131231438;
        public static final int signal5 = 2131231439;
        public static final int signal6 = 2131231440;

        public static final int user_address_bg = 2131231476;

        private drawable() {
        }
    }

    public static final class id {
        public static final int iv_positive_first_signal = 2131296745;
        public static final int iv_negative_first_signal = 2131296734;
        public static final int iv_second_signal = 2131296751;
        public static final int iv_first_signal = 2131296713;

        public static final int line_take_station_name = 2131296790;
        public static final int tv_station_name = 2131297546;

        public static final int line_direction = 2131296784;
        public static final int line_direction_positive = 2131296786;
        public static final int line_direction_negative = 2131296785;

        public static final int rv_station = 2131297177;
        public static final int iv_type = 2131296758;
        public static final int tv_sub_title = 2131297548;
        public static final int v_state = 2131297604;
        public static final int tv_title = 2131297556;
        public static final int ll_search_item = 2131296910;
        public static final int tv_prefix = 2131297513;
        public static final int rv_collected = 2131297162;

        public static final int group_negative = 2131296622;
        public static final int group_positive = 2131296623;
        public static final int tv_time = 2131297552;
        public static final int tv_desc = 2131297435;
        public static final int tv_tips = 2131297555;
        public static final int iv_image = 2131296725;

        public static final int tv_retry = 2131297535;
        public static final int tv_name = 2131297486;

        public static final int tv_negative_desc = 2131297488;
        public static final int tv_negative_first_bus_desc = 2131297489;
        public static final int ll_negative_line = 2131296873;
        public static final int negative_arrival_status = 2131297021;
        public static final int tv_positive_desc = 2131297511;
        public static final int tv_positive_first_bus_desc = 2131297512;
        public static final int ll_positive_line = 2131296884;
        public static final int positive_arrival_status = 2131297077;
        public static final int v_divider = 2131297594;

        public static final int tv_car_no = 2131297393;

        public static final int tv_nodata_desc = 2131297492;
        public static final int tv_bus_next_station = 2131297390;
        public static final int ll_option = 2131296879;

        public static final int rc_root = 2131297112;
        public static final int ll_address = 2131296799;
        public static final int tv_more = 2131297484;
        public static final int rv_stations = 2131297178;
        public static final int rv_list = 2131297166;
        public static final int iv_clear = 2131296700;
        public static final int iv_back = 2131296690;
        public static final int right_arrow = 2131297128;
        public static final int ll_lines = 2131296860;
        public static final int fl_lines = 2131296592;
        public static final int et_search = 2131296567;
        public static final int ll_search = 2131296909;
        public static final int tv_go_desc = 2131297455;

        public static final int iv_arrow_right = 2131296688;

        public static final int tv_collect = 2131297407;
        public static final int ll_collect = 2131296820;

        public static final int ll_take_bus = 2131296919;
        public static final int iv_take_bus = 2131296756;

        public static final int tv_line_name = 2131297471;

        public static final int ll_first_bus = 2131296845;
        public static final int tv_fisrt_time = 2131297451;
        public static final int tv_first_bus_desc = 2131297449;
        public static final int tv_first_distance = 2131297450;
        public static final int v_first_divider = 2131297598;

        public static final int v_left_line = 2131297599;
        public static final int v_right_line = 2131297602;

        public static final int ll_second_bus = 2131296911;
        public static final int tv_second_time = 2131297542;
        public static final int v_second_divider = 2131297603;
        public static final int tv_second_distance = 2131297541;

        public static final int ll_distance = 2131296836;
        public static final int tv_distance = 2131297441;
        public static final int ll_current_stop = 2131296831;
        public static final int ll_station = 2131296915;
        public static final int iv_station = 2131296753;
        public static final int tv_current_stop = 2131297423;
        public static final int iv_remind = 2131296748;
        public static final int ll_remind = 2131296902;
        public static final int tv_remind = 2131297531;
        public static final int tv_control = 2131297418;

        public static final int ll_left_distance = 2131296856;
        public static final int tv_left_distance = 2131297467;
        public static final int tv_left_float_stop = 2131297468;
        public static final int ll_left_float_stop = 2131296857;
        public static final int ll_right_float_stop = 2131296906;
        public static final int tv_right_float_stop = 2131297538;

        public static final int ll_header = 2131296849;
        public static final int tv_depart_name = 2131297433;
        public static final int next_station = 2131297026;

        public static final int ll_control = 2131296826;
        public static final int ll_live_data = 2131296861;
        public static final int ll_refresh = 2131296897;
        public static final int iv_refresh = 2131296747;
        public static final int banner = 2131296362;
        public static final int ll_switch = 2131296918;
        public static final int iv_close_banner = 2131296702;

        public static final int mapView = 2131296948;
        public static final int tv_home_address_label = 2131297460;
        public static final int tv_company_address_label = 2131297410;

        public static final int ll_top_header = 2131296926;
        public static final int ll_top_bar = 2131296925;
        public static final int refresh_layout = 2131297121;
        public static final int ll_company = 2131296822;
        public static final int ll_home = 2131296851;
        public static final int ll_other = 2131296881;
        public static final int tv_home_address = 2131297459;
        public static final int tv_company_address = 2131297409;
        public static final int tv_other_address = 2131297500;

        public static final int iv_get_current = 2131296715;
        public static final int iv_tag_nearest = 2131296755;

        public static final int ll_go_here = 2131296847;

        public static final int iv_collect = 2131296704;


        public static final int rl_card = 2131297131;

        public static final int icon_bus = 2131296643;
        public static final int line_name = 2131296788;
        public static final int tv_run_time = 2131297539;
        public static final int lin_line = 2131296780;
        public static final int ll_line_name = 2131296859;
        public static final int tv_arrive_name = 2131297380;

        public static final int arrival_status = 2131296351;

        public static final int tv_line_name2 = 2131297472;
        public static final int tv_suffix = 2131297549;

        public static final int tv_arrive_bus_count = 2131297378;
        public static final int tv_arrive_bus_carno = 2131297377;

        public static final int iv_delete = 2131296709;
        public static final int iv_leave_bus = 2131296729;
        public static final int tv_leave_bus_carno = 2131297465;
        public static final int tv_leave_bus_count = 2131297466;

        public static final int iv_nearby_map = 2131296733;
        public static final int iv_tag_collected = 2131296754;

        public static final int tv_arrive_desc = 2131297379;
        public static final int iv_arrive_bus = 2131296686;

        private id() {
        }
    }

    // 自定义布局
    public static final class layout {
        public static final int station_list_item = 2131493192;

        public static final int layout_tv_line_name = 2131493072;
        public static final int layout_car_no = 2131493057;
        public static final int line_info_detail_item = 2131493073;

        public static final int station_detail_header_view = 2131493191;

        public static final int fragment_near_by_station = 2131493013;
        public static final int item_nearby_station_line = 2131493044;
        public static final int item_nearby_station = 2131493043;

        public static final int item_simple_search_history = 2131493050;
        public static final int fragment_search_history_empty = 2131493018;


        public static final int station_detail_foot_view = 2131493190;
        public static final int item_station_detail = 2131493051;
        public static final int live_bus_marker_hint = 2131493079;
        public static final int common_empty_data_view = 2131492940;


        public static final int search_result_empty = 2131493177;
        public static final int item_station_detail_down = 2131493052;

        public static final int search_result_list_station_title_item = 2131493181;
        public static final int item_station_detail_up = 2131493053;
        public static final int search_page_history_list_item = 2131493173;

        public static final int item_collected_line = 2131493036;
        public static final int fragment_search_history_header = 2131493019;
        public static final int search_result_list_poi_title_item = 2131493180;
        public static final int search_poi_empty = 2131493174;
        public static final int search_result_list_item = 2131493178;

        public static final int fragment_line_collection = 2131493009;

        public static final int search_carno_result_list_item = 2131493172;

        public static final int activity_station_detail = 2131492934;
        public static final int fragment_search_history = 2131493017;
        public static final int fragment_search = 2131493016;
        public static final int activity_search_car_no = 2131492931;
        public static final int activity_line_collection = 2131492913;
        public static final int activity_line_detail = 2131492914;
        public static final int activity_near_by_station = 2131492921;
        public static final int activity_nearby_map = 2131492922;
        public static final int activity_search = 2131492930;
        public static final int search_result_list_line_title_item = 2131493179;

        public static final int search_result_divider_item = 2131493176;
        public static final int empty_collected_line = 2131493211;

        private layout() {
        }
    }

    public static final class string {
        public static final int user_address = 2131821231;
        public static final int job = 2131820920;
        public static final int home = 2131820904;
        public static final int to_station = 2131821214;

        public static final int refresh = 2131821148;
        public static final int no_internal_stations_data = 2131821011;
        public static final int custom_bus_search_hint = 2131820633;

        public static final int search_car_hint = 2131821192;
        public static final int not_send_up = 2131821013;
        public static final int internal_station = 2131820918;
        public static final int arriving = 2131820583;
        public static final int arrived = 2131820582;

        public static final int search_history = 2131821193;
        public static final int empty_station_detail = 2131820893;
        public static final int bus_live_expand_all = 2131820603;
        public static final int bus_live_unexpand_all = 2131820604;

        public static final int bottom_desc = 2131820596;
        public static final int search_no_result = 2131821195;

        public static final int app_name = 2131820580;
        public static final int change_word_to_try = 2131820615;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_BaselineBus = 2131886538;

        private style() {
        }
    }

    public static final class raw {
        public static final int ms = 2131755008;

        private raw() {
        }
    }
}
