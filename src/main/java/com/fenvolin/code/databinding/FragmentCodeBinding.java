/*
 * Gives typed access to the views of the fragment_code layout, whose root is a ScrollView. Besides
 * plain views, it holds three nested bindings for included layouts: LayoutTakeBusQrcodeBinding,
 * LayoutTakeBusExceptionBinding and LayoutQrcodeDetailsBinding. bind looks up every id in order
 * and binds each include through its own bind method. The whole binding exists only if every outer
 * view and every nested view is found.
 */
package com.fenvolin.code.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.fenvolin.code.R;
import com.youth.banner.Banner;

public final class FragmentCodeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final View statsubarPlaceholder;

  @NonNull
  public final TextView tvPayType;

  @NonNull
  public final TextView tvCardNo;

  /**
   * rlTakeBusQrcodeNew is a whole binding rather than a view, so the include's own views are
   * reached through its fields.
   */
  @NonNull
  public final LayoutTakeBusQrcodeBinding rlTakeBusQrcodeNew;

  @NonNull
  public final LayoutTakeBusExceptionBinding rlTakeBusExceptionNew;

  @NonNull
  public final LayoutQrcodeDetailsBinding rlQrcodeDetails;

  @NonNull
  public final LinearLayout llRideActivity;

  @NonNull
  public final TextView tvRideActivity;

  /**
   * banner is the Banner view from the com.youth.banner library, so the view under this id must be
   * that class or bind throws ClassCastException.
   */
  @NonNull
  public final Banner banner;

  private FragmentCodeBinding(@NonNull ScrollView rootView, @NonNull View statsubarPlaceholder, @NonNull TextView tvPayType, @NonNull TextView tvCardNo, @NonNull LayoutTakeBusQrcodeBinding rlTakeBusQrcodeNew, @NonNull LayoutTakeBusExceptionBinding rlTakeBusExceptionNew, @NonNull LayoutQrcodeDetailsBinding rlQrcodeDetails, @NonNull LinearLayout llRideActivity, @NonNull TextView tvRideActivity, @NonNull Banner banner) {
    this.rootView = rootView;
    this.statsubarPlaceholder = statsubarPlaceholder;
    this.tvPayType = tvPayType;
    this.tvCardNo = tvCardNo;
    this.rlTakeBusQrcodeNew = rlTakeBusQrcodeNew;
    this.rlTakeBusExceptionNew = rlTakeBusExceptionNew;
    this.rlQrcodeDetails = rlQrcodeDetails;
    this.llRideActivity = llRideActivity;
    this.tvRideActivity = tvRideActivity;
    this.banner = banner;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // This form inflates with no parent and does not attach the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so bind gets the ScrollView root; attachToParent true
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup stores its id first, so a break sends the error to the view that was missing,
      // and no later view is looked up.
      id = R.id.statsubar_placeholder;
      View statsubarPlaceholder = rootView.findViewById(id);
      if (statsubarPlaceholder == null) {
        break missingId;
      }

      id = R.id.tv_pay_type;
      TextView tvPayType = rootView.findViewById(id);
      if (tvPayType == null) {
        break missingId;
      }

      id = R.id.tv_card_no;
      TextView tvCardNo = rootView.findViewById(id);
      if (tvCardNo == null) {
        break missingId;
      }

      id = R.id.rl_take_bus_qrcode_new;
      // The include is first checked as a plain View under rl_take_bus_qrcode_new. Only then is
      // its own binding built, so a missing include is reported by this method with the outer id.
      View rlTakeBusQrcodeNewView = rootView.findViewById(id);
      if (rlTakeBusQrcodeNewView == null) {
        break missingId;
      }
      // The nested bind runs its own lookups and throws its own error for a missing inner view.
      // That error names the inner id and skips the rest of this method.
      LayoutTakeBusQrcodeBinding rlTakeBusQrcodeNew = LayoutTakeBusQrcodeBinding.bind(rlTakeBusQrcodeNewView);

      id = R.id.rl_take_bus_exception_new;
      View rlTakeBusExceptionNewView = rootView.findViewById(id);
      if (rlTakeBusExceptionNewView == null) {
        break missingId;
      }
      // Same two-step pattern as the first include: find the container, then let
      // LayoutTakeBusExceptionBinding bind its contents.
      LayoutTakeBusExceptionBinding rlTakeBusExceptionNew = LayoutTakeBusExceptionBinding.bind(rlTakeBusExceptionNewView);

      id = R.id.rl_qrcode_details;
      View rlQrcodeDetailsView = rootView.findViewById(id);
      if (rlQrcodeDetailsView == null) {
        break missingId;
      }
      // The third include is bound the same way, so any missing view inside it fails here before
      // the outer lookups that follow.
      LayoutQrcodeDetailsBinding rlQrcodeDetails = LayoutQrcodeDetailsBinding.bind(rlQrcodeDetailsView);

      id = R.id.ll_ride_activity;
      LinearLayout llRideActivity = rootView.findViewById(id);
      if (llRideActivity == null) {
        break missingId;
      }

      id = R.id.tv_ride_activity;
      TextView tvRideActivity = rootView.findViewById(id);
      if (tvRideActivity == null) {
        break missingId;
      }

      id = R.id.banner;
      Banner banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      // Reached only when every outer view was found and all three nested binds succeeded; the
      // root must be a ScrollView or the cast throws.
      return new FragmentCodeBinding((ScrollView) rootView, statsubarPlaceholder, tvPayType, tvCardNo, rlTakeBusQrcodeNew, rlTakeBusExceptionNew, rlQrcodeDetails, llRideActivity, tvRideActivity, banner);
    }
    // Only outer ids reach this path; failures inside an include come from that include's own
    // bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
