/*
 * Every call reaches the golden-code SDK through sdk() and answers the view through one listener
 * per call. Success moves the flow on; failure goes to onError, which turns the SDK's result code
 * into one view state. start fetches the account and then rises the code, and a successful
 * registration restarts that chain.
 */
package com.zt.paymodule.presenter;

import androidx.fragment.app.Fragment;

import com.goldencode.lib.OnRidingCodeListener;
import com.goldencode.lib.RidingCode;
import com.goldencode.lib.model.body.AccountInfoBody;
import com.zt.paymodule.contract.GoldenCodeContract;
import com.zt.publicmodule.core.util.UserManager;

/**
 * Runs the golden-code page on the golden-code SDK: the account, then the riding code. The SDK's
 * answers map to the page's states (no account: open the card first; no real name; no card
 * received; an unpaid ride; too little balance; asked again too soon).
 */
public class GoldenCodePresenter implements GoldenCodeContract.Presenter {
    private final GoldenCodeContract.View view;

    public GoldenCodePresenter(GoldenCodeContract.View view) {
        this.view = view;
    }

    private RidingCode sdk() {
        // The view must be a Fragment attached to its activity: the cast throws if it is not a
        // Fragment, and requireContext throws IllegalStateException if it is not attached.
        return RidingCode.getInstance(((Fragment) view).requireContext());
    }

    @Override
    public void start() {
        getAccountInfo(true);
    }

    @Override
    public void getAccountInfo(final boolean riseCode) {
        sdk().getAccountInfo(UserManager.getInstance().getUserId(), new OnRidingCodeListener() {
            @Override
            public void onSuccess(String resultCode, String resultMsg, Object body) {
                view.setAccountInfo((AccountInfoBody) body);
                // start passes true; a call with false only refreshes the account shown.
                if (riseCode) {
                    riseRidingCode();
                }
            }

            @Override
            public void onFail(String resultCode, String resultMsg) {
                onError(resultCode);
            }
        });
    }

    @Override
    public void riseRidingCode() {
        sdk().riseRidingCode(UserManager.getInstance().getUserId(), new OnRidingCodeListener() {
            @Override
            public void onSuccess(String resultCode, String resultMsg, Object body) {
                // The SDK's body is the code's content, as a String.
                view.showQrCode((String) body);
            }

            @Override
            public void onFail(String resultCode, String resultMsg) {
                onError(resultCode);
            }
        });
    }

    @Override
    public void receiveGoldenCard() {
        // Receiving the card uses the same registration call.
        registerGoldenCode();
    }

    @Override
    public void registerGoldenCode() {
        view.showLoading();
        sdk().registerAccount(UserManager.getInstance().getUserId(), new OnRidingCodeListener() {
            @Override
            public void onSuccess(String resultCode, String resultMsg, Object body) {
                // On success the whole chain runs again, account then code, so the page fills in
                // without another user action.
                start();
            }

            @Override
            public void onFail(String resultCode, String resultMsg) {
                onError(resultCode);
            }
        });
    }

    private void onError(String resultCode) {
        // Codes not listed fall to the generic failure view. One handler serves all three SDK
        // calls, so a code maps to the same state whichever call returned it.
        switch (resultCode) {
            case RidingCode.NO_ACCOUNT:
                view.showNoRegister();
                break;
            case "30002":
                view.showNoRealName();
                break;
            case "30003":
                view.showNoReceiveCard();
                break;
            case "30004":
                view.showPayFailed();
                break;
            case "30054":
                view.showBalanceBelowLimit();
                break;
            case "30005":
                view.showRiseCodeTooFrequent();
                break;
            default:
                view.showFailed();
        }
    }
}
