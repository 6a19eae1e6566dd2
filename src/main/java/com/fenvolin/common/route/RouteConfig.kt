/*
 * Central table of route path strings and extra keys shared by screens. Each path is built at
 * compile time from a private group prefix plus a page segment, e.g. "/bus_live" plus
 * "/lineDetail" gives "/bus_live/lineDetail". The nested Params companion holds string keys used
 * to pass values between pages. Everything here is a constant, so nothing is registered or checked
 * by this code.
 */
package com.fenvolin.common.route

object RouteConfig {
    /**
     * Group prefixes are private and reachable only through the composed constants below; routes
     * that share a prefix share their first path segment.
     */
    private const val code = "/code"
    private const val app = "/app"
    private const val webview = "/webview"
    private const val user_center = "/user_center"
    private const val line_plan = "/bus_line_plan"
    private const val bus_live = "/bus_live"
    private const val common = "/common"

    /**
     * Paths in the /app group; the last segment need not match the constant's name, e.g.
     * MainActivity resolves to "/app/tab".
     */
    const val LauncherActivity = "$app/LauncherActivity"
    const val MainActivity = "$app/tab"
    const val UnityMainActivity = "$app/UnityMainActivity"
    const val MoreBtnActivity = "$app/more"
    const val NewsActivity = "$app/news"


    /**
     * Paths in the /bus_live group, e.g. LineDetailActivity is "/bus_live/lineDetail" and
     * StationDetailActivity is "/bus_live/stopDetail".
     */
    const val SearchCarNoActivity = "$bus_live/SearchCarNoActivity"
    const val LineDetailActivity = "$bus_live/lineDetail"
    const val SearchActivity = "$bus_live/busSearch"
    const val StationDetailActivity = "$bus_live/stopDetail"
    const val LineCollectActivity = "$bus_live/collection"
    const val NorleViaActivity = "$bus_live/NorleViaActivity" // 附近公交
    const val NearbyMayActivity = "$bus_live/nearbyMap"// 附近公交地图
    const val BusTripSearchActivity = "$bus_live/BusTripSearchActivity"

    /**
     * The line_plan prefix expands to "/bus_line_plan", so RenteVoActivity is
     * "/bus_line_plan/renteVo".
     */
    const val RenteVoActivity = "$line_plan/renteVo"
    const val CommonlyAddressActivity = "$line_plan/addressList"
    const val AddressEditActivity = "$line_plan/selectPoint"
    const val MapLocationPickActivity = "$line_plan/mapSelectPoint"
    const val RenteVoDetailActivity = "$line_plan/routeDetail"

    /**
     * Most user_center routes end in the constant's own name, but BindIDCardActivity,
     * UnRegisterActivity, SettingActivity and UserInfoActivity use other segments, e.g.
     * "/user_center/deleteAccount".
     */
    const val UserCardActivity = "$user_center/UserCardActivity" // 我的卡包
    const val MainPageSettingActivity = "$user_center/MainPageSettingActivity"// 主页设置
    const val ModifyPasswordActivity = "$user_center/ModifyPasswordActivity" // 修改密码
    const val CouponListActivity = "$user_center/CouponListActivity" // 我的优惠券
    const val VerifyActivity = "$user_center/VerifyActivity" // 验证手机号
    const val LoginRegisterHelpActivity = "$user_center/LoginRegisterHelpActivity" // 登录注册
    const val LoginActivity = "$user_center/LoginActivity" // 登录页
    const val UserGuideActivity = "$user_center/UserGuideActivity" // 引导页
    const val UserBankCardActivity = "$user_center/UserBankCardActivity" // 银行卡列表
    const val AboutActivity = "$user_center/AboutActivity" // 关于
    const val BindIDCardActivity = "$user_center/BindIDNumber" // 绑定身份证号
    const val IDCardActivity = "$user_center/IDCardActivity" // 身份证认证
    const val RealNameConfirmActivity = "$user_center/RealNameConfirmActivity" // 实名认证
    const val SelfCardProtocolActivity = "$user_center/SelfCardProtocolActivity" // 身份认证协议
    const val ApplyInvoiceActivity = "$user_center/ApplyInvoiceActivity" // 申请发票
    const val ChangeLocationActivity = "$user_center/ChangeLocationActivity" // 选择当前区域
    const val RealNameAuthActivity = "$user_center/RealNameAuthActivity" // 实名认证接入
    const val RealNameCompleteActivity = "$user_center/RealNameCompleteActivity" // 实名认证完成后跳转的页面
    const val IdentityInfoActivity = "$user_center/IdentityInfoActivity" // 用户信息
    const val UnRegisterActivity = "$user_center/deleteAccount" // 注销账户
    const val SettingActivity = "$user_center/setting"
    const val UserInfoActivity = "$user_center/myInfo"


    const val WebViewActivity = "$webview/webview"
    /**
     * This route sits under "/user_center" even though it is listed next to the webview route.
     */
    const val MockSearchPoiActivity = "$user_center/MockSearchPoiActivity"

    const val TranslucentActivity = "$common/TranslucentActivity"

    /**
     * These two join the /app group declared above, e.g. NoticeActivity is "/app/messageList".
     */
    const val AdInfoActivity = "$app/AdInfoActivity"
    const val NoticeActivity = "$app/messageList"

    /**
     * The segments in the /code group mix casing, e.g. "balanceauditactivity" against
     * "balanceDetail"; each string must be matched exactly as written here.
     */
    const val BalanceAuditActivity = "$code/balanceauditactivity"
    const val BalanceDetailActivity = "$code/balanceDetail" // 充值记录列表
    const val BalanceDetailNewActivity = "$code/balanceDetailNew"
    const val BalanceListActivity = "$code/balanceList" // 我的码上通首页

    const val BalanceRechargeActivity = "$code/rechargeIndex"
    const val BalanceRechargeResultActivity = "$code/BalanceRechargeResultActivity"
    const val BalanceRecordActivity = "$code/BalanceRecordActivity"
    const val BalanceRecordDetailActivity = "$code/BalanceRecordDetailActivity"
    const val BalanceRefundActivity = "$code/withdrawIndex"
    const val BalanceRefundResultActivity = "$code/withdrawResult"

    const val CardDetailActivity = "$code/cardDetail"
    /**
     * This route uses a literal "/nfc" prefix that has no group constant.
     */
    const val NFCFunctionActivity = "/nfc/nfcMain" // nfc 多功能

    /**
     * Interface holding only companion constants, so keys are read as RouteConfig.Params.EXTRA_...
     * without any instance; the stored key is the string value, not the constant's name.
     */
    interface Params {
        companion object {
            const val EXTRA_WEB_VIEW_TITLE = "web_view_title"
            const val EXTRA_WEB_VIEW_URL = "web_view_url"
            const val EXTRA_WEB_VIEW_HTML = "web_view_html"
            const val EXTRA_ROUTE_PARAMS = "route_params_map"

            const val EXTRA_LINE_NAME = "line_name"
            const val EXTRA_LINE_ID = "line_id"
            const val EXTRA_STATION_NAME = "station_name"
            const val EXTRA_STATION_ID = "station_id"
            const val EXTRA_BUS_QUERY_TAB_INDEX = "bus_query_tab_index" // 跳转到首页查询tab
            const val EXTRA_NEWS_DETAIL = "news_detail"
            const val EXTRA_STATION_INFO = "station_info"
            const val EXTRA_BUS_ID = "bus_id"
            const val EXTRA_MAIN_TAB_POSITION = "navTabPosition"
            const val EXTRA_MAIN_TAB_URL = "navTabUrl"
            const val EXTRA_FROM_NOTIFICATION = "from_notification"
            const val EXTRA_LINE_PLAN_START = "extra_line_plan_start"
            const val EXTRA_LINE_PLAN_END = "extra_line_plan_end"
            const val EXTRA_CODE_BALANCE = "extra_code_balance"// 码上通加油金额
            const val EXTRA_ADDRESS_TYPE = "address_type"

            const val EXTRA_SELECT_ADDRESS_ADD_OR_EDIT = "select_address_add_or_edit"//用于选择点的时候，是增加还是编辑
            const val EXTRA_OFTEN_USE_ADDRESS_MODEL = "often_use_address_model"//增加常用地址
            const val EXTRA_MAP_LOCATION_PICK_TYPE="map_location_pick_type"//地图选点，选择起点还是终点
            const val EXTRA_MAP_LOCATION_PICK_RESULT="map_location_pick_result"//地图选点返回的信息
            const val EXTRA_SELECT_ADDRESS_POSITION_TYPE="select_address_position_type"//选择位置信息还是家的位置信息
            const val EXTRA_COMMONLY_ADDRESS_PICK_TYPE="commonly_address_pick_type"//选择点
            const val EXTRA_COMMONLY_ADDRESS_PICK_RESULT="commonly_address_pick_result"//选择点
            /**
             * Holds the same string as EXTRA_SELECT_ADDRESS_POSITION_TYPE, so a value put under
             * either name is read back under the other.
             */
            const val EXTRA_SELECT_ADDRESS_POSITION_TO_LINE_PLAN="select_address_position_type"//选择位置到当前线路规划界面
            const val EXTRA_COMMONLY_ADDRESS="commonly_address"
            const val EXTRA_DEPART_NAME="depart_name"
            const val EXTRA_ARRIVE_NAME="arrive_name"

            const val EXTRA_REAL_NAME_INFO = "real_name_info"
            const val EXTRA_REAL_NAME_ID = "real_name_id"
            const val EXTRA_REAL_NAME_NAME = "real_name_name"
            const val EXTRA_REAL_NAME_FOR_INVOICE = "real_name_for_invoice"
            const val EXTRA_CURRENT_PLAN_INDEX = "current_plan_index"

            const val EXTRA_REFUND_ACCOUNT_ID = "refund_account_id"
            const val EXTRA_REFUND_CHANNEL_ID = "refund_channel_id"
        }
    }
}
