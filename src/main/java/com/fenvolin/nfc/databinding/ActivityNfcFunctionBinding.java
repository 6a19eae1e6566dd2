/*
 * Binds the NFC function menu layout, a ScrollView root that holds ten LinearLayout entries
 * exposed as public fields. bind looks up each entry by its R.id constant in a fixed order. If any
 * lookup returns null, bind throws an exception naming the first missing view; otherwise it
 * constructs one instance holding all ten. The inflate overloads only produce the root view and
 * then delegate to bind.
 */
package com.fenvolin.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;

import com.fenvolin.nfc.R;

public final class ActivityNfcFunctionBinding implements ViewBinding {
    /**
     * This field is private, and callers reach it through getRoot, which returns the ScrollView
     * type rather than a plain View.
     */
    private final ScrollView rootView;
    /**
     * Each public field is assigned once in the constructor and is never null, because bind
     * constructs the object only after all ten lookups succeed.
     */
    public final LinearLayout llCardRecharge;
    public final LinearLayout llCardRemainder;
    public final LinearLayout llCardReportLoss;
    public final LinearLayout llEInvoice;
    public final LinearLayout llRechargeOutletsQuery;
    public final LinearLayout llRechargeRecord;
    public final LinearLayout llRechargeWeixin;
    public final LinearLayout llRechargeZhifubao;
    public final LinearLayout llServicePhone;
    public final LinearLayout llTest;

    /**
     * The constructor is private, so instances come only from bind, which has already checked
     * every argument for null.
     */
    private ActivityNfcFunctionBinding(ScrollView rootView, LinearLayout llCardRecharge,
                                       LinearLayout llCardRemainder, LinearLayout llCardReportLoss,
                                       LinearLayout llEInvoice, LinearLayout llRechargeOutletsQuery,
                                       LinearLayout llRechargeRecord, LinearLayout llRechargeWeixin,
                                       LinearLayout llRechargeZhifubao, LinearLayout llServicePhone,
                                       LinearLayout llTest) {
        this.rootView = rootView;
        this.llCardRecharge = llCardRecharge;
        this.llCardRemainder = llCardRemainder;
        this.llCardReportLoss = llCardReportLoss;
        this.llEInvoice = llEInvoice;
        this.llRechargeOutletsQuery = llRechargeOutletsQuery;
        this.llRechargeRecord = llRechargeRecord;
        this.llRechargeWeixin = llRechargeWeixin;
        this.llRechargeZhifubao = llRechargeZhifubao;
        this.llServicePhone = llServicePhone;
        this.llTest = llTest;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static ActivityNfcFunctionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityNfcFunctionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater uses the parent only to build layout params. Attaching is done by addView
        // below when requested.
        View root = inflater.inflate(R.layout.activity_nfc_function, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityNfcFunctionBinding bind(View rootView) {
        // id is reassigned before each lookup so that, on failure, it still identifies the view
        // that was not found.
        int id;
        // Lookups run in field order and stop at the first null. For example, if both
        // ll_card_recharge and ll_test were absent, only ll_card_recharge would be reported.
        missingId: {
            id = R.id.ll_card_recharge;
            LinearLayout llCardRecharge = (LinearLayout) rootView.findViewById(id);
            if (llCardRecharge == null) {
                break missingId;
            }
            id = R.id.ll_card_remainder;
            LinearLayout llCardRemainder = (LinearLayout) rootView.findViewById(id);
            if (llCardRemainder == null) {
                break missingId;
            }
            id = R.id.ll_card_report_loss;
            LinearLayout llCardReportLoss = (LinearLayout) rootView.findViewById(id);
            if (llCardReportLoss == null) {
                break missingId;
            }
            id = R.id.ll_e_invoice;
            LinearLayout llEInvoice = (LinearLayout) rootView.findViewById(id);
            if (llEInvoice == null) {
                break missingId;
            }
            id = R.id.ll_recharge_outlets_query;
            LinearLayout llRechargeOutletsQuery = (LinearLayout) rootView.findViewById(id);
            if (llRechargeOutletsQuery == null) {
                break missingId;
            }
            id = R.id.ll_recharge_record;
            LinearLayout llRechargeRecord = (LinearLayout) rootView.findViewById(id);
            if (llRechargeRecord == null) {
                break missingId;
            }
            id = R.id.ll_recharge_weixin;
            LinearLayout llRechargeWeixin = (LinearLayout) rootView.findViewById(id);
            if (llRechargeWeixin == null) {
                break missingId;
            }
            id = R.id.ll_recharge_zhifubao;
            LinearLayout llRechargeZhifubao = (LinearLayout) rootView.findViewById(id);
            if (llRechargeZhifubao == null) {
                break missingId;
            }
            id = R.id.ll_service_phone;
            LinearLayout llServicePhone = (LinearLayout) rootView.findViewById(id);
            if (llServicePhone == null) {
                break missingId;
            }
            id = R.id.ll_test;
            LinearLayout llTest = (LinearLayout) rootView.findViewById(id);
            if (llTest == null) {
                break missingId;
            }
            // The root cast throws ClassCastException if the layout's root is not a ScrollView.
            return new ActivityNfcFunctionBinding((ScrollView) rootView, llCardRecharge, llCardRemainder, llCardReportLoss, llEInvoice, llRechargeOutletsQuery, llRechargeRecord, llRechargeWeixin, llRechargeZhifubao, llServicePhone, llTest);
        }
        // getResourceName turns the numeric ID into a package:type/entry name, such as one ending
        // in id/ll_test, so the exception message names the missing view rather than a hex number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
