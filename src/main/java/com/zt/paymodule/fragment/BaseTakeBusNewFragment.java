/*
 * Generic base for the newer take-bus pages, pairing the fragment with a controller of type T that
 * the subclass builds in createController. onCreateView inflates the layout once, sizes the card
 * container and the status-bar placeholder, creates the controller, then sets viewReady and runs
 * updateVisibility; onDestroyView unbinds and drops the controller and clears both flags, so a
 * later onCreateView keeps rootView but builds a fresh controller. updateVisibility calls lazyLoad
 * on first visibility, and setUserVisibleHint also calls refreshQrCode, which runs refreshCardInfo
 * on the UI thread when the controller reports qrStatus -1 and not busy.
 */
package com.zt.paymodule.fragment;

import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.youth.banner.Banner;
import com.zt.paymodule.R;
import com.zt.paymodule.activity.TakeBusNewActivity;
import com.zt.paymodule.viewcontroller.BaseTakeBusController;
import com.zt.publicmodule.core.util.ScreenUtil;
import com.fenvolin.common.widget.BaseFragment;
import com.fenvolin.common.widget.roundcorner.RCRelativeLayout;

public abstract class BaseTakeBusNewFragment<T extends BaseTakeBusController> extends BaseFragment implements TakeBusNewActivity.FragmentCanRefreshCard {

	protected T controller;
	private Handler handler;
	private int index;
	private String cardType;
	protected View rootView;
	protected FrameLayout container;
	protected boolean viewReady = false;
	protected boolean hintShown = false;


	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	@Override
	public String getCardType() {
		return cardType;
	}

	@Override
	public int getIndex() {
		return index;
	}

	public Handler getHandler() {
		return handler;
	}



	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_take_bus, null);
			this.container = rootView.findViewById(R.id.fl_container);
			// buildLayoutParams reads this.container, so it must run after the findViewById above.
			this.container.setLayoutParams(buildLayoutParams());
			statusPlaceholder = rootView.findViewById(R.id.statsubar_placeholder);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) statusPlaceholder.getLayoutParams();
			int statusHeight = ImmersionBar.getStatusBarHeight(this);
			// The placeholder takes the status bar's height so page content starts below the
			// status bar.
			params.height = statusHeight;
			statusPlaceholder.setLayoutParams(params);
			handler = new Handler();
			// The controller must exist before viewReady is set, because updateVisibility may call
			// lazyLoad, which uses it.
			controller = createController();
            bannerContainer = rootView.findViewById(R.id.rl_banner_container);
            banner = rootView.findViewById(R.id.banner);
            viewReady = true;
			updateVisibility();
		} else if (!viewReady) {
			controller = createController();
			viewReady = true;
			updateVisibility();
		}
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// With viewReady false, setUserVisibleHint no longer reaches refreshQrCode, which
		// dereferences controller after it is nulled below.
		viewReady = false;
		hintShown = false;
		controller.unbind();
		controller = null;
	}

	@Override
	public void refreshQrCode() {
		if (controller.getQrStatus() == -1 && ! controller.isQrBusy() && getActivity() != null) {
			getActivity().runOnUiThread(this::refreshCardInfo);
		}
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		Log.d("SelfGenCardTakeBus", "setUserVisibleHint");
		updateVisibility();
		if (viewReady) {
			refreshQrCode();
		}
	}

	/**
	 * lazyLoad runs once per view lifetime. onHidden runs on each hide after the page has been
	 * shown.
	 */
	private void updateVisibility() {
		if (!viewReady) {
			return ;
		}
		if (getUserVisibleHint()) {
			if (!hintShown) {
				Log.d("SelfGenCardTakeBus", "getUserVisibleHint");
				lazyLoad();
			}
			hintShown = true;
		} else if (hintShown) {
			onHidden();
		}
	}
	
	public void onCardRefresh() {

	}

	public abstract void refreshCardInfo();

	public abstract void lazyLoad();
	
	protected abstract T createController();

	protected void onHidden() {}

    private ViewGroup.LayoutParams buildLayoutParams() {
        ViewGroup.LayoutParams params = container.getLayoutParams();
		// Both sides scale with screen width against a 375-wide design: a 1080-pixel width gives
		// 1080*351/375 = 1010 (integer division drops .88) by 1080*300/375 = 864.
		params.width = ScreenUtil.getScreenWidth(getContext()) * 351 / 375;
		params.height = ScreenUtil.getScreenWidth(getContext()) * 300 / 375;
		return params;
	}

    /**
     * Assigned in onCreateView on the first inflation; null before that.
     */
    public View statusPlaceholder;
    protected RCRelativeLayout bannerContainer;
    protected Banner banner;

}
