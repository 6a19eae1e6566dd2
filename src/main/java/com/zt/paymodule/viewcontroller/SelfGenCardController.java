/*
 * Gives the self-issued card area its title or balance line and maps each panel state to a screen
 * or action. A logged-out user is sent straight to the login panel on reset, and taps go through
 * the state that the base class records.
 */
package com.zt.paymodule.viewcontroller;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.fenvolin.common.route.RouteConfig;
import com.fenvolin.common.util.SchemeUtils;
import com.fenvolin.pay.fragment.SelfGenCardTakeBusNewFragment;
import com.zt.paymodule.R;
import com.zt.publicmodule.core.util.UserManager;

/**
 * The self-issued card's area: its balance above the code, and the panels' actions.
 */
public class SelfGenCardController extends BaseTakeBusController {

    public SelfGenCardController(SelfGenCardTakeBusNewFragment fragment, View rootView) {
        super(fragment, rootView);
        // The name is set at once; showBalance later replaces it with the balance line.
        cardTitle.setText(R.string.take_bus_self_card_name);
    }

    /** Logged out, the card holds no account: its own name and the login panel. */
    @Override
    public void resetView() {
        // The base reset sets state 0 and hides both areas; when the user is logged out, the panel
        // for state 10 is shown right away.
        super.resetView();
        if (!UserManager.getInstance().isLogin()) {
            cardTitle.setText(R.string.take_bus_self_card_name);
            setTip("");
            updateExceptionView(10);
        }
    }

    public void showBalance(String balance) {
        // The balance text is formatted into the take_bus_self_card_balance string, replacing the
        // card's name in the title.
        cardTitle.setText(cardView.getContext().getString(R.string.take_bus_self_card_balance, balance));
    }

    @Override
    public void handleExceptionBtnClick() {
        // Null after unbind, or detached from its activity: the tap is ignored.
        SelfGenCardTakeBusNewFragment page = (SelfGenCardTakeBusNewFragment) fragment;
        if (page == null || page.getActivity() == null) {
            return;
        }
        // 11 and 13 both open the pay-mode screen; 14 opens recharge; 1000 opens feedback; 12, 17
        // and 0 reload through lazyLoad.
        switch (getQrStatus()) {
            case 10:
                SchemeUtils.startLogin(page.getActivity());
                break;
            case 11:
            case 13:
                page.openPayMode();
                break;
            case 14:
                page.openRecharge();
                break;
            case 15:
                ARouter.getInstance().build(RouteConfig.BalanceRefundResultActivity).navigation(page.getActivity());
                break;
            case 16:
                ARouter.getInstance().build(RouteConfig.BalanceRecordActivity).navigation(page.getActivity());
                break;
            case 1000:
                FeedbackAPI.openFeedbackActivity();
                break;
            default:
                page.lazyLoad();
        }
    }
}
