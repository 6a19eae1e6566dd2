/*
 * Drives the card page for the "aliCard" type on top of the base fragment's view and controller
 * lifecycle. When the page first becomes visible, lazyLoad runs loadCardStatus, which checks
 * login, then the status of the first cached card, then whether a user id and auth token are
 * stored, and either shows an exception code on the controller or starts a card query. queryCard
 * and disableCard call the network, refresh the shared card cache on success and rerun
 * loadCardStatus, or show exception 12 on failure. AuthTokenInvalidReceiver blanks the stored id
 * and token, so the next status check stops at exception 11.
 */
package com.zt.paymodule.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;

import com.fenvolin.common.net.JalrodexResponseListener;
import com.zt.paymodule.R;
import com.zt.paymodule.net.BusCardApi;
import com.zt.paymodule.net.request.RefundCardRequestBody;
import com.zt.paymodule.net.response.BusCard;
import com.fenvolin.pay.util.TakeBusCardManager;
import com.zt.paymodule.viewcontroller.AliInsideCardController;
import com.fenvolin.common.net.bean.UserBaseInfo;
import com.zt.publicmodule.core.util.UserManager;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AliInsideTakeBusNewFragment extends BaseTakeBusNewFragment<AliInsideCardController> {

	private String pendingCardNo = null;

	private ExecutorService executor = Executors.newCachedThreadPool();
	public AliInsideTakeBusNewFragment() {
		super();
		// Set in the constructor so getCardType reports "aliCard" before any view or controller
		// exists.
		setCardType("aliCard");
	}

	/**
	 * Static so it needs no fragment instance; saving empty strings makes the TextUtils.isEmpty
	 * test in checkAndQuery fail, which shows exception 11 on the next load.
	 */
	public static class AuthTokenInvalidReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			UserBaseInfo info = UserManager.getInstance().getUserInfo();
			info.setUserId("");
			info.setAuthToken("");
			UserManager.getInstance().saveUserInfo(info);
		}
	}

	public void onAuthResult(String authToken, String userId) {
	}

	/**
	 * 显示授权弹窗
	 */
	final void showAuthDialog(String cardNo) {
		// The dialog appears only while this page is the visible one; confirming passes the card
		// number on to onCardSelected.
		if (getUserVisibleHint()) {
			new AlertDialog.Builder(getContext())
					.setMessage("请先获取支付宝授权")
					.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
					.setPositiveButton(R.string.confirm, (dialog, which) -> onCardSelected(cardNo))
					.create()
					.show();
		}
	}

	public void onCardSelected(String cardNo) {
	}

	final void loadCardStatus() {
		controller.setType(0);
		// A logged-out user gets exception 10 without the card cache or stored credentials being
		// read.
		if (UserManager.getInstance().isLogin()) {
			// Only the first cached card is consulted: status 3 shows exception 17, status 2 shows
			// 16, and any other status, or a null or empty list, falls through to checkAndQuery.
			List<BusCard> cards = TakeBusCardManager.getInstance().getCards();
			if (cards != null && cards.size() > 0) {
				if (cards.get(0).getCardStatus() == 3) {
					controller.updateExceptionView(17);
				} else if (cards.get(0).getCardStatus() == 2) {
					controller.updateExceptionView(16);
				} else {
					checkAndQuery();
				}
			} else {
				checkAndQuery();
			}
		} else {
			controller.updateExceptionView(10);
		}
		// Runs after whichever branch above set the view state.
		controller.refreshView();
	}

	public void startCardQuery(String authToken, String userId) {
		// The waiting indicator is shown only when the controller reports itself active and the
		// page is visible.
		if (controller.isActive() && getUserVisibleHint()) {
			controller.showWaiting();
		}
	}

	@Override
	public void refreshCardInfo() {
		controller.resetView();
		// Unlike checkAndQuery, this passes the stored id and token on without testing them for
		// emptiness.
		UserBaseInfo userInfo = UserManager.getInstance().getUserInfo();
		startCardQuery(userInfo.getAuthToken(), userInfo.getUserId());
	}

	@Override
	public void lazyLoad() {
		Log.d("nick", "AliInsideTakeBusFragment lazyLoad");
		loadCardStatus();
	}

	@Override
	protected AliInsideCardController createController() {
		return new AliInsideCardController(this, rootView);
	}

	public void queryCard() {
		controller.showWaiting();
		BusCardApi.getInstance().queryCard(new JalrodexResponseListener<BusCard>() {
			@Override
			public void onSuccess(BusCard card) {
				// The queried card is the one the page goes by.
				pendingCardNo = card.getCardNo();
				// Replaces the whole cache with a one-element list, so loadCardStatus judges only
				// the queried card's status.
				TakeBusCardManager.getInstance().setCards(Collections.singletonList(card));
				// The null checks in these callbacks cover a response arriving after onDestroyView
				// has cleared controller.
				if (controller != null) loadCardStatus();
			}

			@Override
			public void onError(Throwable t, String msg) {
				if (controller != null) controller.updateExceptionView(12);
			}
		});
	}

	public void disableCard() {
		controller.showWaiting();
		BusCardApi.getInstance().changeCardStatus(RefundCardRequestBody.DISABLE, new JalrodexResponseListener<Object>() {
			@Override
			public void onSuccess(Object response) {
				// The stopped card is read back with the others.
				TakeBusCardManager.getInstance().loadCardList(new TakeBusCardManager.GetCardListListener() {
					@Override
					public void onGetCardListSuc(List<BusCard> cardListSuc) {
						if (controller != null) loadCardStatus();
					}

					@Override
					public void onGetCardListFail(String msg) {
						if (controller != null) controller.updateExceptionView(12);
					}
				});
			}

			@Override
			public void onError(Throwable t, String msg) {
				if (controller != null) controller.updateExceptionView(12);
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1001 reruns the status check, whatever resultCode is.
		if (requestCode == 1001) {
			lazyLoad();
		}
	}

	public void checkAndQuery() {
		UserBaseInfo userInfo = UserManager.getInstance().getUserInfo();
		String userId = userInfo.getUserId();
		String authToken = userInfo.getAuthToken();
		// TextUtils.isEmpty treats null and "" alike, so both values must be non-empty to start a
		// query.
		if (TextUtils.isEmpty(authToken) || TextUtils.isEmpty(userId)) {
			controller.updateExceptionView(11);
		} else {
			startCardQuery(authToken, userId);
		}
	}
}
