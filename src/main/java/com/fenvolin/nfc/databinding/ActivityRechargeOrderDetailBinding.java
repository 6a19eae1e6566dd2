/*
 * Holds typed references to the views of the recharge order detail layout, whose root is a
 * RelativeLayout. Callers either inflate the layout through one of the two inflate methods, both
 * of which end in bind, or pass an already inflated view straight to bind. bind finds all
 * seventeen child views before the private constructor runs, so a returned instance never holds a
 * null field. If any view is absent, binding stops with a NullPointerException that names the
 * missing ID.
 */
package com.fenvolin.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvolin.nfc.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityRechargeOrderDetailBinding implements ViewBinding {
  /**
   * The layout's top-level view, kept private and exposed only through getRoot; every child field
   * below is found by searching inside it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llDeal;

  @NonNull
  public final LinearLayout llDealLeft;

  @NonNull
  public final LinearLayout llDealRight;

  @NonNull
  public final LinearLayout llDealTwo;

  @NonNull
  public final TextView orderMoneyUnit;

  @NonNull
  public final TextView tvCardNo;

  @NonNull
  public final TextView tvCardType;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final TextView tvDeal;

  @NonNull
  public final TextView tvDealLeft;

  @NonNull
  public final TextView tvDealRight;

  @NonNull
  public final TextView tvOrderMoney;

  @NonNull
  public final TextView tvOrderNo;

  @NonNull
  public final TextView tvOrderStat;

  @NonNull
  public final TextView tvOutTradeNo;

  @NonNull
  public final TextView tvPayAmtYuan;

  @NonNull
  public final TextView tvPayChannel;

  /**
   * Private, so bind is the only way to build an instance; it stores views that bind has already
   * checked, without checking them again.
   */
  private ActivityRechargeOrderDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llDeal, @NonNull LinearLayout llDealLeft,
      @NonNull LinearLayout llDealRight, @NonNull LinearLayout llDealTwo,
      @NonNull TextView orderMoneyUnit, @NonNull TextView tvCardNo, @NonNull TextView tvCardType,
      @NonNull TextView tvCreateTime, @NonNull TextView tvDeal, @NonNull TextView tvDealLeft,
      @NonNull TextView tvDealRight, @NonNull TextView tvOrderMoney, @NonNull TextView tvOrderNo,
      @NonNull TextView tvOrderStat, @NonNull TextView tvOutTradeNo,
      @NonNull TextView tvPayAmtYuan, @NonNull TextView tvPayChannel) {
    this.rootView = rootView;
    this.llDeal = llDeal;
    this.llDealLeft = llDealLeft;
    this.llDealRight = llDealRight;
    this.llDealTwo = llDealTwo;
    this.orderMoneyUnit = orderMoneyUnit;
    this.tvCardNo = tvCardNo;
    this.tvCardType = tvCardType;
    this.tvCreateTime = tvCreateTime;
    this.tvDeal = tvDeal;
    this.tvDealLeft = tvDealLeft;
    this.tvDealRight = tvDealRight;
    this.tvOrderMoney = tvOrderMoney;
    this.tvOrderNo = tvOrderNo;
    this.tvOrderStat = tvOrderStat;
    this.tvOutTradeNo = tvOutTradeNo;
    this.tvPayAmtYuan = tvPayAmtYuan;
    this.tvPayChannel = tvPayChannel;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers get the root without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout parameters from a
   * parent until the caller adds it somewhere.
   */
  @NonNull
  public static ActivityRechargeOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater even when attachToParent is true and adds the root by hand
   * afterwards, so bind always receives the layout's own root rather than the parent. A parent,
   * when given, still supplies layout parameters. A true attachToParent needs a non-null parent,
   * since addView is called on it directly.
   */
  @NonNull
  public static ActivityRechargeOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_recharge_order_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches rootView and its descendants for each ID and fails on the first absent one, in the
   * order listed. For example, if both tv_card_no and tv_order_no are absent, only tv_card_no is
   * named in the exception. rootView must itself be a RelativeLayout, or the cast at the end
   * throws ClassCastException.
   */
  @NonNull
  public static ActivityRechargeOrderDetailBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Every break leaves this block with id still set to the ID that failed, and the code after
    // the block turns that ID into a name.
    missingId: {
      id = R.id.ll_deal;
      LinearLayout llDeal = rootView.findViewById(id);
      if (llDeal == null) {
        break missingId;
      }

      id = R.id.ll_deal_left;
      LinearLayout llDealLeft = rootView.findViewById(id);
      if (llDealLeft == null) {
        break missingId;
      }

      id = R.id.ll_deal_right;
      LinearLayout llDealRight = rootView.findViewById(id);
      if (llDealRight == null) {
        break missingId;
      }

      id = R.id.ll_deal_two;
      LinearLayout llDealTwo = rootView.findViewById(id);
      if (llDealTwo == null) {
        break missingId;
      }

      id = R.id.order_money_unit;
      TextView orderMoneyUnit = rootView.findViewById(id);
      if (orderMoneyUnit == null) {
        break missingId;
      }

      id = R.id.tv_card_no;
      TextView tvCardNo = rootView.findViewById(id);
      if (tvCardNo == null) {
        break missingId;
      }

      id = R.id.tv_card_type;
      TextView tvCardType = rootView.findViewById(id);
      if (tvCardType == null) {
        break missingId;
      }

      id = R.id.tv_create_time;
      TextView tvCreateTime = rootView.findViewById(id);
      if (tvCreateTime == null) {
        break missingId;
      }

      id = R.id.tv_deal;
      TextView tvDeal = rootView.findViewById(id);
      if (tvDeal == null) {
        break missingId;
      }

      id = R.id.tv_deal_left;
      TextView tvDealLeft = rootView.findViewById(id);
      if (tvDealLeft == null) {
        break missingId;
      }

      id = R.id.tv_deal_right;
      TextView tvDealRight = rootView.findViewById(id);
      if (tvDealRight == null) {
        break missingId;
      }

      id = R.id.tv_order_money;
      TextView tvOrderMoney = rootView.findViewById(id);
      if (tvOrderMoney == null) {
        break missingId;
      }

      id = R.id.tv_order_no;
      TextView tvOrderNo = rootView.findViewById(id);
      if (tvOrderNo == null) {
        break missingId;
      }

      id = R.id.tv_order_stat;
      TextView tvOrderStat = rootView.findViewById(id);
      if (tvOrderStat == null) {
        break missingId;
      }

      id = R.id.tv_out_trade_no;
      TextView tvOutTradeNo = rootView.findViewById(id);
      if (tvOutTradeNo == null) {
        break missingId;
      }

      id = R.id.tv_pay_amt_yuan;
      TextView tvPayAmtYuan = rootView.findViewById(id);
      if (tvPayAmtYuan == null) {
        break missingId;
      }

      id = R.id.tv_pay_channel;
      TextView tvPayChannel = rootView.findViewById(id);
      if (tvPayChannel == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded.
      return new ActivityRechargeOrderDetailBinding((RelativeLayout) rootView, llDeal, llDealLeft,
          llDealRight, llDealTwo, orderMoneyUnit, tvCardNo, tvCardType, tvCreateTime, tvDeal,
          tvDealLeft, tvDealRight, tvOrderMoney, tvOrderNo, tvOrderStat, tvOutTradeNo, tvPayAmtYuan,
          tvPayChannel);
    }
    // getResourceName gives the full package:type/entry name, so the message names the layout ID
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
