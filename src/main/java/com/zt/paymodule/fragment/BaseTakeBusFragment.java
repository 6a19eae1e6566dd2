/*
 * Base fragment for the older take-bus page: it inflates one layout, binds its views, and flips a
 * card container between a detail panel and either a QR-code panel or an exception panel.
 * onCreateView and setUserVisibleHint both feed dispatchVisibility, which calls onFirstVisible
 * once per view lifetime when the page is visible and onHidden on each later hide; viewCreated and
 * hintShown hold that state and onDestroyView resets them. Subclasses supply onFirstVisible,
 * onDataReady and initViews, and set qrStatus and qrBusy, which decide whether refreshQrCode
 * rebuilds the views and which panel the flip reveals. A flip starts with rotateFirst; its end
 * listener swaps panels and then plays rotateSecond.
 */
package com.zt.paymodule.fragment;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zt.paymodule.R;
import com.zt.paymodule.activity.TakeBusNewActivity;
import com.fenvolin.pay.activity.JalrodexWebActivity;
import com.zt.paymodule.activity.JalrodexCardPackActivity;
import com.fenvolin.common.net.bean.JalrodexBaseAd;
import com.fenvolin.common.util.SchemeUtils;
import com.zt.publicmodule.core.util.AgreementUtil;
import com.zt.publicmodule.core.util.ConfigUtil2;
import com.zt.publicmodule.core.util.UserManager;
import com.fenvolin.common.widget.BaseFragment;
import com.fenvolin.common.widget.DialogWaiting;

@Deprecated
public abstract class BaseTakeBusFragment extends BaseFragment implements TakeBusNewActivity.FragmentCanRefreshCard {

	/**
	 * A fixed -1; getIndex does not read it and returns 0.
	 */
	protected final int cardIndex = -1;

	protected LinearLayout mContainer;
	protected RelativeLayout topContent;
	private View rootView;
	protected TextView payModeText;

	protected DialogWaiting waitingDialog;

	protected LinearLayout adLayout;
	// 内容
	protected LinearLayout exceptionLayout;
	protected TextView errorMsg;
	protected TextView errorTips;
	protected Button retryButton;

	protected LinearLayout qrCodeLayout;
	protected ImageView qrCodeView;

	protected TextView cardName;
	protected TextView cardNo;

	protected ImageView translateView;
	// 自身卡详情
	protected RelativeLayout selfCardDetail;
	protected TextView cardTitle;
	protected TextView cardDetail;
	protected TextView cardTips;
	protected Button showQrCodeButton;
	protected LinearLayout tab1Layout;
	protected LinearLayout tab2Layout;
	protected LinearLayout tab3Layout;
	protected LinearLayout tab4Layout;
	protected TextView tab1Text;
	protected TextView tab2Text;
	protected TextView tab3Text;
	protected TextView tab4Text;

	protected ImageView tab1Icon;
	protected ImageView tab2Icon;
	protected ImageView tab3Icon;
	protected ImageView tab4Icon;
	// 卡包
	protected ImageView openCardPackView;
	protected ImageView logoView;

	protected AnimatorSet rotateFirst;
	protected AnimatorSet rotateSecond;

	protected int qrStatus;
	// 忙碌
	protected boolean qrBusy = false;

	protected boolean viewCreated = false;
	protected boolean hintShown = false;

	/**
	 * Reports no card type to the activity's refresh interface.
	 */
	@Override
	public String getCardType() {
		return null;
	}

	@Override
	public int getIndex() {
		return 0;
	}

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView outlives onDestroyView, so inflation, binding, the dialog and the animators are
        // set up only once; later calls just mark the view created and redispatch visibility.
        // bindViews must run before initAnimators and applyCameraDistance, because both use
        // mContainer.
        if (rootView == null) {
            // Inflating with a null parent leaves the root's XML layout params unapplied until the
            // fragment host attaches it.
            rootView = inflater.inflate(R.layout.fragment_take_bus, null);
            waitingDialog = DialogWaiting.build(getContext());
            bindViews(rootView);
			initAnimators();
			applyCameraDistance();
        	viewCreated = true;
			dispatchVisibility();
        } else {
        	viewCreated = true;
			dispatchVisibility();
        }
        return rootView;
    }

	private void applyCameraDistance() {
		// Scaled by density, so on a 3.0-density screen the camera distance is 3,000,000; a
		// distant camera flattens the perspective while the container rotates.
		int distance = 1000000;
		float density = getResources().getDisplayMetrics().density;
		mContainer.setCameraDistance(distance * density);
	}

	@Override
    public void onDestroyView() {
        super.onDestroyView();
		// Clearing hintShown lets the next onCreateView fire onFirstVisible again if the page is
		// visible.
		viewCreated = false;
		hintShown = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
		dispatchVisibility();
		// Before onCreateView has run there are no views for initViews to fill, so the refresh is
		// skipped.
		if (viewCreated) {
			refreshQrCode();
		}
    }

	private void dispatchVisibility() {
		// Trace: first visible call fires onFirstVisible and sets hintShown; later visible calls
		// do nothing; a hide after that fires onHidden each time; a hide before the first show
		// does nothing.
		if (!viewCreated) {
			return;
		}
		if (getUserVisibleHint()) {
			if (!hintShown) {
				onFirstVisible();
			}
			hintShown = true;
		} else if (hintShown) {
			onHidden();
		}
	}

	protected abstract void onFirstVisible();

	protected void onHidden() {}

	/**
	 * 刷新
	 */
	@Override
	public void refreshQrCode() {
		// Views are rebuilt only when qrStatus is -1, no QR work is in progress and the fragment
		// is attached; initViews is posted to the UI thread since callers may not be on it.
		if (qrStatus == -1 && !qrBusy && getActivity() != null) {
			getActivity().runOnUiThread(this::initViews);
		}
	}

	protected void bindViews(View rootView) {
		exceptionLayout = (LinearLayout) rootView.findViewById(R.id.rl_take_bus_exception);
		errorMsg = (TextView) rootView.findViewById(R.id.tv_err_msg);
		errorTips = (TextView) rootView.findViewById(R.id.tv_err_msg_tips);
		retryButton = (Button) rootView.findViewById(R.id.btn_retry);
		// Retry hands control to the subclass's onDataReady; the refresh-card text below reruns
		// onFirstVisible rather than a separate loader.
		retryButton.setOnClickListener(v -> onDataReady());

		qrCodeLayout = (LinearLayout) rootView.findViewById(R.id.rl_take_bus_qrcode);
		qrCodeView = (ImageView) rootView.findViewById(R.id.iv_qrcode);
		qrCodeView.setOnClickListener(v -> refreshQrCode());

		cardName = (TextView) rootView.findViewById(R.id.tv_card_name);
		cardNo = (TextView) rootView.findViewById(R.id.tv_card_no);

		translateView = (ImageView) rootView.findViewById(R.id.iv_translate_view);
		translateView.setOnClickListener(v -> refreshCardSection());

		rootView.findViewById(R.id.tv_refresh_qrcode).setOnClickListener(v -> refreshQrCode());
		rootView.findViewById(R.id.tv_refresh_card).setOnClickListener(v -> onFirstVisible());

		mContainer = (LinearLayout) rootView.findViewById(R.id.ll_container);
		topContent = (RelativeLayout) rootView.findViewById(R.id.rl_top_content);
		payModeText = (TextView) rootView.findViewById(R.id.tv_pay_mode);

		adLayout = (LinearLayout) rootView.findViewById(R.id.ll_ad);
		rootView.findViewById(R.id.iv_take_bus_close_ad).setOnClickListener(v -> adLayout.setVisibility(View.GONE));
		// With no ad config at all the banner keeps its layout visibility; with a config but no
		// take-bus ad it is hidden. The click lambda captures baseAd, so the URL read is the one
		// from bind time.
		if (ConfigUtil2.getAdConfig() != null) {
			JalrodexBaseAd baseAd = ConfigUtil2.getAdConfig().getTakeBusCardAd();
			if (baseAd != null) {
				TextView mText = (TextView) rootView.findViewById(R.id.tv_top_ad);
				mText.setText(baseAd.getTitle());
				adLayout.setOnClickListener(v -> SchemeUtils.startH5Page(getActivity(), baseAd.getDetailUrl()));
			} else {
				adLayout.setVisibility(View.GONE);
			}
		}

		selfCardDetail = (RelativeLayout) rootView.findViewById(R.id.rl_self_card_detail);
		// These lookups are scoped to selfCardDetail, so ids reused elsewhere in the layout do not
		// match.
		cardTitle = (TextView) selfCardDetail.findViewById(R.id.tv_card_title);
		cardDetail = (TextView) selfCardDetail.findViewById(R.id.tv_card_detail);
		cardTips = (TextView) selfCardDetail.findViewById(R.id.tv_card_tips);
		tab1Layout = (LinearLayout) selfCardDetail.findViewById(R.id.ll_tab1);
		tab2Layout = (LinearLayout) selfCardDetail.findViewById(R.id.ll_tab2);
		tab3Layout = (LinearLayout) selfCardDetail.findViewById(R.id.ll_tab3);
		tab4Layout = (LinearLayout) selfCardDetail.findViewById(R.id.ll_tab4);
		tab1Text = (TextView) selfCardDetail.findViewById(R.id.tv_tab1);
		tab2Text = (TextView) selfCardDetail.findViewById(R.id.tv_tab2);
		tab3Text = (TextView) selfCardDetail.findViewById(R.id.tv_tab3);
		tab4Text = (TextView) selfCardDetail.findViewById(R.id.tv_tab4);
		tab1Icon = (ImageView) selfCardDetail.findViewById(R.id.iv_tab1);
		tab2Icon = (ImageView) selfCardDetail.findViewById(R.id.iv_tab2);
		tab3Icon = (ImageView) selfCardDetail.findViewById(R.id.iv_tab3);
		tab4Icon = (ImageView) selfCardDetail.findViewById(R.id.iv_tab4);
		showQrCodeButton = (Button) selfCardDetail.findViewById(R.id.btn_show_qrcode);
		showQrCodeButton.setOnClickListener(v -> playFirstAnimation());

		openCardPackView = (ImageView) rootView.findViewById(R.id.iv_open_card_pack);
		openCardPackView.setOnClickListener(v -> JalrodexCardPackActivity.start(getActivity()));

		logoView = (ImageView) rootView.findViewById(R.id.iv_logo);
	}

	protected void showWaiting() {
		waitingDialog.show();
	}

	protected void dismissWaiting() {
		// dimiss is the method name DialogWaiting itself declares.
		waitingDialog.dimiss();
	}

	protected void requestAuth() {
		AgreementUtil.toLogin(getActivity());
	}

	/**
	 * Only the first half is started here; the listener added in initAnimators starts rotateSecond
	 * when it ends.
	 */
	protected void playFirstAnimation() {
		rotateFirst.start();
	}

	protected abstract void onDataReady();

	protected abstract void initViews();

	// 已登录时播放翻转动画，否则先请求授权
	private void refreshCardSection() {
		if (UserManager.getInstance().isLogin()) {
			playFirstAnimation();
		} else {
			requestAuth();
		}
	}

	protected void openWebPage(String url) {
		JalrodexWebActivity.start(getActivity(), getString(R.string.take_bus_self_card_card_des), url);
	}

	protected void initAnimators() {
		// The casts assume both animator resources have a set as their root element; otherwise
		// AnimatorInflater returns another Animator type and the cast throws.
		rotateFirst = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.take_bus_rotate_fir);
		rotateSecond = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.take_bus_rotate_sec);
		rotateFirst.setTarget(mContainer);
		rotateSecond.setTarget(mContainer);
		rotateFirst.addListener(new android.animation.AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(android.animation.Animator animation) {
				// Half way round the card turns to its other face: the card's details, or the code
				// (or its panel) again; then the turn completes.
				boolean toDetail = selfCardDetail.getVisibility() != View.VISIBLE;
				// Trace: detail hidden gives toDetail true, so the detail shows and both other
				// panels hide; detail shown gives toDetail false, so it hides and the QR panel
				// shows when qrStatus is -1, else the exception panel. Exactly one of the three is
				// visible afterwards.
				selfCardDetail.setVisibility(toDetail ? View.VISIBLE : View.GONE);
				qrCodeLayout.setVisibility(!toDetail && qrStatus == -1 ? View.VISIBLE : View.GONE);
				exceptionLayout.setVisibility(!toDetail && qrStatus != -1 ? View.VISIBLE : View.GONE);
				rotateSecond.start();
			}
		});
	}

	public void onCardRemoved() {
	}
}
