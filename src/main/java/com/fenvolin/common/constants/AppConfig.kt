/*
 * Holds build-time constants: the debug switch, the default main tab index, the choices for
 * automatic refresh and reminder distance, and the web pages and in-app link the app opens.
 */
package com.fenvolin.common.constants

object AppConfig {
    /**
     * As a const it is inlined wherever it is read, so changing it needs a rebuild of every
     * caller.
     */
    const val IS_DEBUG = false

    const val DEFAULT_MAIN_PAGE_TAB_2 = 2

    /** Bus refresh frequency in seconds; NONE refreshes by hand. */
    const val USERCENTER_AUTO_SETTING_NONE = 0
    const val USERCENTER_AUTO_SETTING_10 = 10
    const val USERCENTER_AUTO_SETTING_15 = 15

    /** How many stops ahead the arrival reminder rings. */
    const val USERCENTER_REMIND_AHEAD_0 = 0
    const val USERCENTER_REMIND_AHEAD_1 = 1
    const val USERCENTER_REMIND_AHEAD_2 = 2
    const val USERCENTER_REMIND_AHEAD_3 = 3

    private const val H5_HOST = "https://h.busapp.example/3296B34AC79F5010"
    /**
     * The pages all share one host, so moving them means changing only H5_HOST.
     */
    const val USER_PROTOCOL = "$H5_HOST/protocol.html"
    const val PRIVACY_PROTOCOL = "$H5_HOST/protocolOwner.html"
    const val NOTICE_PROTOCOL = "$H5_HOST/notice.html"
    const val CARD_EXPLAIN = "$H5_HOST/cardExplain.html"
    const val APP_AI = "$H5_HOST/ai.html"
    const val UNIAPP_FEEDBACK = "xining://uniapp?appId=__UNI__YOUR_SERVICE_APP_ID&page=pages/feedback/feedback"
}
