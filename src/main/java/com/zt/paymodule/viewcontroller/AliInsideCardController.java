/*
 * Gives the Alipay card area its title and maps the exception panel's button to an action for the
 * current state. The button listener in the base class calls handleExceptionBtnClick, which reads
 * the state that updateExceptionView last stored.
 */
package com.zt.paymodule.viewcontroller;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fenvolin.common.route.RouteConfig;
import com.fenvolin.common.util.SchemeUtils;
import com.zt.paymodule.R;
import com.zt.paymodule.fragment.AliInsideTakeBusNewFragment;

/**
 * The Alipay card's area and the panels' actions.
 */
public class AliInsideCardController extends BaseTakeBusController {

    public AliInsideCardController(AliInsideTakeBusNewFragment fragment, View rootView) {
        super(fragment, rootView);
    }

    /** The card's name above its code or panel. */
    public void refreshView() {
        cardTitle.setText(R.string.take_bus_ali_card_name);
    }

    @Override
    public void handleExceptionBtnClick() {
        // The fragment is null after unbind, and getActivity is null once the fragment is
        // detached; in either case the tap does nothing.
        AliInsideTakeBusNewFragment page = (AliInsideTakeBusNewFragment) fragment;
        if (page == null || page.getActivity() == null) {
            return;
        }
        // Only states 10, 11 and 16 have their own action; every other state, including 12, 14,
        // 15, 17 and 1000, reloads the page through lazyLoad.
        switch (getQrStatus()) {
            case 10:
                SchemeUtils.startLogin(page.getActivity());
                break;
            case 11:
                page.queryCard();
                break;
            case 16:
                ARouter.getInstance().build(RouteConfig.BalanceRecordActivity).navigation(page.getActivity());
                break;
            default:
                page.lazyLoad();
        }
    }
}
