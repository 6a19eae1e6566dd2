/*
 * Owns one card area's views and the state it is showing, so subclasses only supply the title and
 * the button's actions. The page calls prepareRefresh or showWaiting before it asks for a code,
 * then either showSelfQrCode or updateExceptionView; each of these ends the wait and records the
 * state. The panel button's listener sends taps to the subclass's handleExceptionBtnClick, which
 * reads that recorded state, and the refresh link asks the fragment again. unbind drops the
 * fragment, so later taps and isActive see no page.
 */
package com.zt.paymodule.viewcontroller;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zt.paymodule.R;
import com.zt.paymodule.fragment.BaseTakeBusNewFragment;
import com.zt.paymodule.util.QrCodeUtil;

/**
 * The card area of a card page: the QR code, or an exception panel (a message and one button)
 * for the state the page is in, and a waiting mark while a code is on its way. The state is -1
 * while a code shows, 0 before one is asked for, else one of the panel states (10 not logged in,
 * 11 no pay channel, 12 code failed, 13 no pay mode, 14 balance too low, 15 withdrawal under
 * review, 16 unpaid ride, 17 no account info, 1000 account frozen).
 */
public abstract class BaseTakeBusController {
    /**
     * Not final so that unbind can clear it; every use checks it for null first.
     */
    protected BaseTakeBusNewFragment<?> fragment;
    protected final View cardView;
    protected final TextView cardTitle, cardTip, exceptionText, exceptionTip;
    protected final Button retryButton;
    protected final ImageView qrCodeView;
    protected final View codeLayout, exceptionLayout, waitingView;
    /**
     * Starts at 0 and is overwritten by resetView, showSelfQrCode, updateExceptionView and
     * setType; handleExceptionBtnClick branches on it.
     */
    private int qrStatus = 0;
    /**
     * True from showWaiting until dismissWaiting, so the page can see a request in progress.
     */
    private boolean qrBusy = false;

    public BaseTakeBusController(BaseTakeBusNewFragment<?> fragment, View rootView) {
        this.fragment = fragment;
        cardView = rootView.findViewById(R.id.ll_container);
        cardTitle = rootView.findViewById(R.id.tv_card_name);
        cardTip = rootView.findViewById(R.id.tv_card_no);
        codeLayout = rootView.findViewById(R.id.rl_take_bus_qrcode);
        qrCodeView = rootView.findViewById(R.id.iv_qrcode);
        exceptionLayout = rootView.findViewById(R.id.rl_take_bus_exception);
        exceptionText = rootView.findViewById(R.id.tv_err_msg);
        exceptionTip = rootView.findViewById(R.id.tv_err_msg_tips);
        retryButton = rootView.findViewById(R.id.btn_retry);
        waitingView = rootView.findViewById(R.id.pb_waiting);
        // The lambda calls the subclass's handleExceptionBtnClick when the button is tapped, after
        // construction has finished.
        retryButton.setOnClickListener(v -> handleExceptionBtnClick());
        // Reads this.fragment at tap time rather than the constructor argument, so the link does
        // nothing after unbind.
        rootView.findViewById(R.id.tv_refresh_qrcode).setOnClickListener(v -> {
            if (this.fragment != null) this.fragment.refreshCardInfo();
        });
    }

    public BaseTakeBusNewFragment<?> getFragment() {
        return fragment;
    }

    public int getQrStatus() {
        return qrStatus;
    }

    public void setType(int type) {
        qrStatus = type;
    }

    public boolean isQrBusy() {
        return qrBusy;
    }

    /** The page still shows this card area. */
    public boolean isActive() {
        // isAdded is false once the fragment is detached, so results that arrive after that can be
        // dropped.
        return fragment != null && fragment.isAdded();
    }

    public void showWaiting() {
        qrBusy = true;
        waitingView.setVisibility(View.VISIBLE);
    }

    public void dismissWaiting() {
        qrBusy = false;
        waitingView.setVisibility(View.GONE);
    }

    /** A code is asked for again: the waiting mark shows over what the card shows. */
    public void prepareRefresh() {
        showWaiting();
    }

    /** Neither a code nor a panel, as before a code is asked for. */
    public void resetView() {
        // State 0 means no panel is shown, so no panel action matches it.
        qrStatus = 0;
        dismissWaiting();
        codeLayout.setVisibility(View.GONE);
        exceptionLayout.setVisibility(View.GONE);
    }

    public void showSelfQrCode(String code) {
        // -1 is set before the image is drawn, so a button tap while the code shows falls through
        // to the subclass's default action.
        qrStatus = -1;
        dismissWaiting();
        // 220 dp in both directions; QrCodeUtil scales it to pixels for the screen.
        qrCodeView.setImageBitmap(QrCodeUtil.createQrCode(cardView.getContext(), code, 220, 220));
        exceptionLayout.setVisibility(View.GONE);
        codeLayout.setVisibility(View.VISIBLE);
    }

    public void updateExceptionView(int type) {
        // The state is stored before the texts are chosen, so the button's action always matches
        // the message that is shown.
        qrStatus = type;
        dismissWaiting();
        codeLayout.setVisibility(View.GONE);
        exceptionLayout.setVisibility(View.VISIBLE);
        // Clears the second line, which only setTip-like callers fill; no panel sets it here.
        exceptionTip.setText("");
        switch (type) {
            case 10:
                show(R.string.take_bus_not_login_msg, R.string.take_bus_not_login_btn);
                break;
            case 11:
                show(R.string.take_bus_no_pay_chanel_msg, R.string.take_bus_no_pay_chanel_btn);
                break;
            case 13:
                show(R.string.take_bus_no_pay_mode_msg, R.string.take_bus_no_pay_mode_btn);
                break;
            case 14:
                show(R.string.take_bus_balance_not_enough_msg, R.string.recharge_rightnow);
                break;
            case 15:
                show(R.string.pay_exception_three, R.string.check_progress);
                break;
            case 16:
                show(R.string.take_bus_had_no_pay_order, R.string.take_bus_had_no_pay_order_btn);
                break;
            case 17:
                show(R.string.take_bus_card_no_account_info, R.string.take_bus_card_account_info_retry);
                break;
            case 1000:
                show(R.string.take_bus_black_list_msg, R.string.take_bus_black_list_mode_btn);
                break;
            // State 12 and any number not listed above get the generic "code failed" message and
            // button.
            default:
                show(R.string.take_bus_qrcode_fail_msg, R.string.take_bus_qrcode_fail_btn);
        }
    }

    /**
     * Both arguments are string resource ids, set through the TextView resource overloads.
     */
    private void show(int message, int button) {
        exceptionText.setText(message);
        retryButton.setText(button);
    }

    public void setTip(String tip) {
        cardTip.setText(tip);
    }

    /** The panel's button: what the page's state asks the user to do. */
    public abstract void handleExceptionBtnClick();

    public void unbind() {
        // Only the fragment reference is dropped; the views and their listeners remain, and the
        // null checks stop them acting.
        fragment = null;
    }
}
