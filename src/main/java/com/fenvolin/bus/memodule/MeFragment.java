/*
 * Builds the personal-center screen. It has a header with avatar and name, a weekly sign-in strip
 * with a sign button, fixed shortcut rows and a server-driven grid of menu items. Every wired view
 * sends its clicks to onClick, which logs an analytics event and opens a page, asking for login
 * first where the page needs it. Each resume re-reads the login state, stores the app
 * configuration and fills the sign strip from the server or from a locally built empty week.
 * Pull-to-refresh reloads the menu, and also the sign state when logged in. Static nested
 * callbacks receive the network results and update the views, reusing item views from two queues;
 * event-bus events keep the header in step with login and logout.
 */
package com.fenvolin.bus.memodule;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.fenvolin.common.net.JalrodexResponseListener;
import com.fenvolin.common.net.bean.JalrodexConfigResponse;
import com.fenvolin.common.util.SchemeUtils;
import com.fenvolin.common.util.SharePrefUtil;
import com.fenvolin.user.core.net.UserApiClient;
import com.fenvolin.user.core.net.bean.response.DynamicModelResponse;
import com.fenvolin.user.core.net.bean.response.SignState;
import com.fenvolin.user.core.net.bean.response.SignStateInfo;
import com.fenvolin.user.ui.AboutWbusActivity;
import com.fenvolin.xining.ui.activity.NoticeActivity;
import com.fenvolin.usercenter.ui.activity.SettingActivity;
import com.fenvolin.usercenter.ui.activity.UserInfoActivity;
import com.fenvolin.user.widget.CustomScrollView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zt.paymodule.activity.TakeBusRecordActivity;
import com.zt.paymodule.activity.JalrodexCardPackActivity;
import com.fenvolin.common.event.LoginEvent;
import com.fenvolin.common.model.ClientEvent;
import com.fenvolin.common.manager.UserInfoManager;
import com.fenvolin.common.model.LoginAccount;
import com.fenvolin.common.ui.MyFlutterActivity;
import com.fenvolin.common.activitycallback.ActivityRequest;
import com.fenvolin.common.net.ImgLoadTask;
import com.fenvolin.common.uni.UniApp;
import com.fenvolin.common.utils.DateUtil;
import com.fenvolin.common.utils.UmengUtils;
import com.fenvolin.common.widget.BaseFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人中心
 */
@SuppressLint("ValidFragment")
public class MeFragment extends BaseFragment implements View.OnClickListener {

    private RoundedImageView avatarView;
    private ImageView messageIcon;
    private ImageView settingIcon;
    private TextView phoneText;
    /**
     * Set only by updateLoginState when logged in; nothing else in this class reads it.
     */
    private LoginAccount loginAccount;
    private TextView signedDaysText;
    TextView signButton;
    View statusBarPlaceholder;
    private LinearLayout couponLayout;
    private LinearLayout scoreLayout;
    private LinearLayout signStateContainer;
    private LinearLayout signContainer;
    private LinearLayout discountsLayout;
    private LinearLayout cardBagLayout;
    private LinearLayout rideRecordsLayout;
    private LinearLayout buyRecordsLayout;
    private LinearLayout suggestionLayout;
    private LinearLayout aboutLayout;
    private LinearLayout dynamicMenuContainer;
    private GridLayout dynamicMenuGrid;
    // Recycled item views, reused when the menu or sign record is rebuilt
    private Queue<View> dynamicMenuCache = new LinkedList<>();
    private Queue<View> signItemCache = new LinkedList<>();
    /**
     * Set by SignStateCallback and showLocalSignState; the views are drawn from the value handed
     * to showSignState, not read back from this field.
     */
    private SignStateInfo signState;
    /**
     * Copied from the last shown sign state; while it is true, signIn sends no request, so tapping
     * the button again on a signed day does nothing.
     */
    private boolean todaySignedIn;
    SwipeRefreshLayout refreshLayout;
    /**
     * Set by MeRefreshListener when a pull starts and cleared in
     * DynamicMenuCallback.responseFinish, so only one refresh runs at a time.
     */
    boolean loading = false;
    View unreadDot;
    RelativeLayout topBar;
    private CustomScrollView scrollContainer;
    /**
     * Posts the delayed dismissal of the points dialog; onDestroy drops anything still pending on
     * it.
     */
    private Handler handler = new Handler();

    /**
     * Sends the request only for a logged-in user who has not signed today; a logged-out tap opens
     * login instead, and SignInCallback handles the reply.
     */
    private void signIn() {
        if (!UserInfoManager.INSTANCE.isLogin()) {
            SchemeUtils.startLogin(getActivity());
            return;
        }
        if (todaySignedIn) {
            return;
        }
        UserApiClient.getInstance().signIn(new SignInCallback(this));
    }

    /**
     * Takes a recycled menu item view if the queue has one, otherwise inflates a new one;
     * updateDynamicMenu refills the queue before each rebuild.
     */
    private View getDynamicMenuItemView() {
        View view = dynamicMenuCache.poll();
        if (view == null) {
            view = View.inflate(getContext(), R.layout.dynamic_menu_item, null);
        }
        return view;
    }

    /**
     * Same reuse as the menu items, for the day views of the sign strip; showSignState refills
     * this queue before each redraw.
     */
    private View getSignItemView() {
        View view = signItemCache.poll();
        if (view == null) {
            view = View.inflate(getContext(), R.layout.sign_item, null);
        }
        return view;
    }

    private void openAbout() {
        Intent intent = new Intent(getActivity(), AboutWbusActivity.class);
        startActivity(intent);
    }

    /**
     * Opens the order list page of the coupon mini app; openRideRecords and openDiscounts open
     * other pages of the same mini app.
     */
    private void openBuyRecords() {
        SchemeUtils.jumpCouponMiniApp("pages/orderList/orderList", getActivity());
    }

    /**
     * Without login, this opens login and passes CardPackLoginCallback, which calls back into this
     * method once the login page returns.
     */
    private void openCardPack() {
        if (UserInfoManager.INSTANCE.isLogin()) {
            JalrodexCardPackActivity.start(getActivity());
        } else {
            SchemeUtils.startLogin(getActivity(), new CardPackLoginCallback(this));
        }
    }

    private void openRideRecords() {
        SchemeUtils.jumpCouponMiniApp("pages/myCoupon/myCoupon", getActivity());
    }

    private void openDiscounts() {
        SchemeUtils.jumpCouponMiniApp("pages/index/index", getActivity());
    }

    /**
     * Logged-in users see their profile page; others are sent to login and stay on this screen
     * afterwards.
     */
    private void openUserInfo() {
        if (UserInfoManager.INSTANCE.isLogin()) {
            Intent intent = new Intent(getActivity(), UserInfoActivity.class);
            startActivity(intent);
        } else {
            SchemeUtils.startLogin(getActivity());
        }
    }

    private void openNotice() {
        Intent intent = new Intent(getActivity(), NoticeActivity.class);
        getActivity().startActivity(intent);
    }

    private void openBusRecord() {
        if (!UserInfoManager.INSTANCE.isLogin()) {
            SchemeUtils.startLogin(getActivity());
            return;
        }
        TakeBusRecordActivity.start(getActivity());
    }

    private void openScore() {
        if (!UserInfoManager.INSTANCE.isLogin()) {
            SchemeUtils.startLogin(getActivity());
            return;
        }
        // Opens the Flutter screen on a new engine, starting at the integralDetail route.
        startActivity(
                MyFlutterActivity.withNewEngine(MyFlutterActivity.class).initialRoute("integralDetail").build(getActivity()));
    }

    private void openSuggestion() {
        if (UserInfoManager.INSTANCE.isLogin()) {
            Bundle bundle = new Bundle();
            UniApp.INSTANCE.openUniMP("YOUR_MINI_APP_ID", bundle.getString("page"));
        } else {
            SchemeUtils.startLogin(getActivity());
        }
    }

    private void openSettings() {
        Intent intent = new Intent(getActivity(), SettingActivity.class);
        getActivity().startActivity(intent);
    }

    private void openUbusOrder() {
        if (!UserInfoManager.INSTANCE.isLogin()) {
            SchemeUtils.startLogin(getActivity());
            return;
        }
        startActivity(
                MyFlutterActivity.withNewEngine(MyFlutterActivity.class).initialRoute("integralDetail").build(getActivity()));
    }

    /**
     * Also called by pull-to-refresh; DynamicMenuCallback stops the refresh spinner in its
     * responseFinish hook.
     */
    final void loadDynamicMenu() {
        UserApiClient.getInstance().getDynamicMenu(new DynamicMenuCallback(this));
    }

    /**
     * Fetches the server sign state; called on resume and on refresh when logged in, and again
     * after a successful sign-in so the strip and button show the new state.
     */
    final void loadSignState() {
        UserApiClient.getInstance().getSignState(new SignStateCallback(this));
    }

    /**
     * Requested on every resume, logged in or not; SignConfigCallback uses only a successful
     * reply.
     */
    private void loadSignConfig() {
        UserApiClient.getInstance().getSignConfig(new SignConfigCallback(this));
    }

    /**
     * It is built afresh on each resume while logged out, since signState may still hold the
     * server state of a user who has since logged out.
     */
    private void showLocalSignState() {
        signState = buildDefaultSignState();
        showSignState(signState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Asks for a transparent status bar with light icons; onHiddenChanged repeats this each
        // time the fragment is shown again.
        setStatusBarMode(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Every branch except avatar and name logs an analytics event before routing; ids not
        // listed here fall through with no effect.
        int id = v.getId();
        if (id == R.id.iv_setting) {
            UmengUtils.onEvent(getContext(), "PersonalCenter_setup");
            openSettings();
        } else if (id == R.id.iv_message) {
            UmengUtils.onEvent(getContext(), "PersonalCenter_Message");
            openNotice();
        } else if (id == R.id.iv_avatar || id == R.id.tv_login_phone) {
            openUserInfo();
        } else if (id == R.id.ll_coupon) {
            UmengUtils.onEvent(getContext(), "PersonalCenter_BusRecord");
            openBusRecord();
        } else if (id == R.id.ll_score) {
            UmengUtils.onEvent(getContext(), "PersonalCenter_Mypoints");
            openScore();
        } else if (id == R.id.tv_sign) {
            UmengUtils.onEvent(getContext(), "PersonalCenter_Sign");
            signIn();
        } else if (id == R.id.ll_sign_container) {
            UmengUtils.onEvent(getContext(), "PersonalCenter_UbusOrder");
            openUbusOrder();
        } else if (id == R.id.ll_discounts) {
            UmengUtils.onEvent(getContext(), "PersonalCenter_BusCost");
            openDiscounts();
        } else if (id == R.id.ll_card_bag) {
            UmengUtils.onEvent(getContext(), "PersonalCenter_Mycard");
            openCardPack();
        } else if (id == R.id.ll_ride_records) {
            UmengUtils.onEvent(getContext(), "PersonalCenter_Tickets");
            openRideRecords();
        } else if (id == R.id.ll_buy_records) {
            UmengUtils.onEvent(getContext(), "PersonalCenter_BusshoppingRecord");
            openBuyRecords();
        } else if (id == R.id.ll_suggestion) {
            UmengUtils.onEvent(getContext(), "PersonalCenter_Advice");
            openSuggestion();
        } else if (id == R.id.ll_about) {
            UmengUtils.onEvent(getContext(), "PersonalCenter_Aboutus");
            openAbout();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws when the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = getViews(inflater, R.layout.fragment_me, container, false);
        refreshLayout = rootView.findViewById(R.id.sr_refresh);
        scrollContainer = rootView.findViewById(R.id.sc_container);
        topBar = rootView.findViewById(R.id.rl_top_bar);
        avatarView = rootView.findViewById(R.id.iv_avatar);
        messageIcon = rootView.findViewById(R.id.iv_message);
        settingIcon = rootView.findViewById(R.id.iv_setting);
        phoneText = rootView.findViewById(R.id.tv_login_phone);
        statusBarPlaceholder = rootView.findViewById(R.id.statsubar_placeholder);
        unreadDot = rootView.findViewById(R.id.v_unread);
        signedDaysText = rootView.findViewById(R.id.tv_signed_days);
        signButton = rootView.findViewById(R.id.tv_sign);
        couponLayout = rootView.findViewById(R.id.ll_coupon);
        scoreLayout = rootView.findViewById(R.id.ll_score);
        signStateContainer = rootView.findViewById(R.id.ll_sign_satate_container);
        signContainer = rootView.findViewById(R.id.ll_sign_container);
        discountsLayout = rootView.findViewById(R.id.ll_discounts);
        cardBagLayout = rootView.findViewById(R.id.ll_card_bag);
        rideRecordsLayout = rootView.findViewById(R.id.ll_ride_records);
        buyRecordsLayout = rootView.findViewById(R.id.ll_buy_records);
        dynamicMenuContainer = rootView.findViewById(R.id.ll_dynamic_menu_container);
        dynamicMenuGrid = rootView.findViewById(R.id.gr_dynamic_menu);
        suggestionLayout = rootView.findViewById(R.id.ll_suggestion);
        aboutLayout = rootView.findViewById(R.id.ll_about);
        // All these views share this fragment as their listener; onClick tells them apart by view
        // id.
        avatarView.setOnClickListener(this);
        messageIcon.setOnClickListener(this);
        settingIcon.setOnClickListener(this);
        phoneText.setOnClickListener(this);
        signContainer.setOnClickListener(this);
        signButton.setOnClickListener(this);
        couponLayout.setOnClickListener(this);
        scoreLayout.setOnClickListener(this);
        discountsLayout.setOnClickListener(this);
        cardBagLayout.setOnClickListener(this);
        rideRecordsLayout.setOnClickListener(this);
        buyRecordsLayout.setOnClickListener(this);
        suggestionLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        refreshLayout.setColorSchemeColors(Color.parseColor("#348FFF"));
        refreshLayout.setOnRefreshListener(new MeRefreshListener(this));
        // The placeholder takes the status-bar height, so the page content starts below the
        // transparent status bar.
        RelativeLayout.LayoutParams statusBarLayoutParams = (RelativeLayout.LayoutParams) statusBarPlaceholder.getLayoutParams();
        statusBarLayoutParams.height = ImmersionBar.getStatusBarHeight(getActivity());
        statusBarPlaceholder.setLayoutParams(statusBarLayoutParams);
        // The scroll offset drives the top bar's background alpha; see MeScrollListener.
        scrollContainer.setOnScrollListner(new MeScrollListener(this));
        // The menu is loaded once per view creation; login state and sign data wait for onResume.
        loadDynamicMenu();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // The queues are emptied and set to null; DynamicMenuCallback checks for null, so it
        // ignores a reply that arrives after destruction.
        if (dynamicMenuCache != null) {
            dynamicMenuCache.clear();
            dynamicMenuCache = null;
        }
        if (signItemCache != null) {
            signItemCache.clear();
            signItemCache = null;
        }

        // Drops a pending DismissDialogRunnable so it does not run after the fragment is gone.
        handler.removeCallbacksAndMessages(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClientEvent clientEvent) {
        // Only the logout event type is handled; the header switches to the logged-out look before
        // UserInfoManager clears the session.
        if (TextUtils.equals(clientEvent.getType(), "user_log_out")) {
            updateLoginState(false);
            UserInfoManager.INSTANCE.logout();
        }
    }

    @Override
    public void onHiddenChanged(boolean hide) {
        super.onHiddenChanged(hide);
        // Showing or hiding a fragment does not call onResume, so the status-bar style is applied
        // again here when it becomes visible.
        if (!hide) {
            setStatusBarMode(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent loginEvent) {
        // Only the header is refreshed here; sign data is reloaded on the next resume or refresh.
        updateLoginState(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Login is checked on every resume because it can change on another screen, for example on
        // the login page this fragment opens.
        boolean isLogin = UserInfoManager.INSTANCE.isLogin();
        updateLoginState(isLogin);
        loadSignConfig();
        // A logged-out user sees the current week empty with 0 days, not the last server state.
        if (isLogin) {
            loadSignState();
        } else {
            showLocalSignState();
        }
    }

    private void showSignState(SignStateInfo signStateInfo) {
        // A null state leaves the strip as it was.
        if (signStateInfo == null) {
            return;
        }
        // The current day views go back into signItemCache before removal, so showSignRecord
        // reuses them; a week of 7 redraws with 7 cached views and inflates none.
        int childCount = signStateContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = signStateContainer.getChildAt(i);
            signItemCache.offer(view);
        }
        signStateContainer.removeAllViews();
        // The count is turned into text by concatenation, because setText with a bare int would be
        // read as a string resource id.
        signedDaysText.setText("" + signStateInfo.getSignInCount());
        // Kept for signIn, which skips the request while this is true.
        todaySignedIn = signStateInfo.isTodaySignIn();
        signButton.setText(!signStateInfo.isTodaySignIn() ? "立即签到" : "已签到");
        signButton.setBackgroundResource(signStateInfo.isTodaySignIn() ? R.drawable.bg_sign_btn_signed : R.drawable.bg_sign_btn_unsign);
        showSignRecord(signStateInfo);
    }

    private boolean isZeroDuration(String dateStr) {
        // True when DateUtil puts the yyyy-MM-dd date zero days away from today; used to mark
        // today in the strip.
        return DateUtil.diffDayWithToday(dateStr) == 0;
    }

    private SignStateInfo buildDefaultSignState() {
        // Builds the seven days Monday to Sunday of the current week, none signed and score 0.
        // weekDayIndex runs "1" to "7", so getWeekDayName labels the days 周一 to 周日.
        SignStateInfo signStateInfo = new SignStateInfo();
        signStateInfo.setSignInCount(0);
        signStateInfo.setTodaySignIn(false);
        List<SignStateInfo.DaySignState> signStates = new ArrayList<>();
        List<String> recentWeeks = weekDates(new Date());
        for (int i = 0; i < recentWeeks.size(); i++) {
            String date = recentWeeks.get(i);
            SignStateInfo.DaySignState daySignState = new SignStateInfo.DaySignState();
            daySignState.setSignIn(false);
            daySignState.setSocre(0);
            daySignState.setDate(date);
            daySignState.setWeekDayIndex(String.valueOf(i + 1));
            signStates.add(daySignState);
        }
        signStateInfo.setSignInRecord(signStates);
        return signStateInfo;
    }

    /** Monday to Sunday (yyyy-MM-dd) of the week the date falls in. */
    private static List<String> weekDates(Date date) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK is 1 for Sunday up to 7 for Saturday, so (day + 5) % 7 is the number of days
        // back to Monday. Wednesday 4 gives 9 % 7 = 2, Monday 2 gives 0, and Sunday 1 gives 6,
        // which takes Sunday to the Monday before it.
        calendar.add(java.util.Calendar.DAY_OF_MONTH, -((calendar.get(java.util.Calendar.DAY_OF_WEEK) + 5) % 7));
        List<String> dates = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            // Each date is formatted before moving one day forward, so the list runs from that
            // Monday through the following Sunday.
            dates.add(DateUtil.yyyy_MM_dd.format(calendar.getTime()));
            calendar.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return dates;
    }

    private void showDynamicMenu(List<DynamicModelResponse> menu) {
        // The row count is the item count divided by four, rounded up: 6 items give 1 + 1 = 2
        // rows, and 8 give exactly 2.
        final int count = menu.size();
        final int row;
        final int column = 4;
        if (count % column == 0) {
            row = count / column;
        } else {
            row = count / column + 1;
        }
        // Column and row counts are set before any children are added, so the specs below fall
        // inside the grid.
        dynamicMenuGrid.setColumnCount(column);
        dynamicMenuGrid.setRowCount(row);
        for (int i = 0; i < count; i++) {
            final DynamicModelResponse elementEntity = menu.get(i);
            View view = getDynamicMenuItemView();
            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
            ImageView iconView = view.findViewById(R.id.iv_icon);
            TextView nameView = view.findViewById(R.id.tv_name);
            nameView.setText(elementEntity.getName());
            if (!TextUtils.isEmpty(elementEntity.getIconUrl())) {
                Glide.with(getActivity()).load(elementEntity.getIconUrl()).into(iconView);
            }
            // Item i goes to row i / 4 and column i % 4, each with weight 1 so the cells share the
            // width evenly; item 5 lands at row 1, column 1.
            layoutParams.rowSpec = GridLayout.spec(i / column, 1f);
            layoutParams.columnSpec = GridLayout.spec(i % column, 1f);
            // A new listener for each item binds that item's jump data, so a recycled view never
            // keeps the old target.
            view.setOnClickListener(new DynamicMenuClickListener(this, elementEntity));
            dynamicMenuGrid.addView(view, layoutParams);
        }
    }

    private void showSignRecord(SignStateInfo signStateInfo) {
        List<SignStateInfo.DaySignState> signStates = signStateInfo.getSignInRecord();
        if (signStates == null || signStates.isEmpty()) {
            return;
        }
        int count = signStates.size();
        for (int i = 0; i < count; i++) {
            // The view comes from signItemCache when showSignState has refilled it.
            View childView = getSignItemView();
            TextView dateText = childView.findViewById(R.id.tv_day);
            ImageView labelView = childView.findViewById(R.id.iv_label);
            FrameLayout signLayout = childView.findViewById(R.id.fl_sign_bg);
            View stateBgView = childView.findViewById(R.id.v_sign_state);
            SignStateInfo.DaySignState state = signStates.get(i);
            String weekDayStr = getWeekDayName(state.getWeekDayIndex());
            dateText.setText(weekDayStr);
            boolean isSigned = state.isSignIn();
            // Today gets the label and bold text, and green text if already signed; every other
            // day stays plain grey.
            boolean isToday = isZeroDuration(state.getDate());
            labelView.setVisibility(isToday ? View.VISIBLE : View.INVISIBLE);
            dateText.getPaint().setFakeBoldText(isToday);
            if (isToday) {
                dateText.setTextColor(isSigned ?
                        Color.parseColor("#9DE454") : Color.parseColor("#999999"));
            } else {
                dateText.setTextColor(Color.parseColor("#999999"));
            }
            // A 3 dp padding converted to pixels, applied only at the outer ends of the strip:
            // left on the first day, right on the last.
            int padding = com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(3.0F);
            // The background of each day joins with its signed neighbours
            if (i == 0) {
                signLayout.setBackgroundResource(R.drawable.bg_unsign_left);
                signLayout.setPadding(padding, 0, 0, 0);
                // The first day has only a right neighbour. A signed day followed by a signed day
                // starts a run (bg_signed_left); a signed day alone gets bg_signed_center_corner.
                boolean nextState = signStates.get(i + 1).isSignIn();
                stateBgView.setBackgroundResource(isSigned ?
                        (nextState ? R.drawable.bg_signed_left : R.drawable.bg_signed_center_corner) : R.drawable.bg_unsign_left);
            } else if (i == count - 1) {
                signLayout.setPadding(0, 0, padding, 0);
                signLayout.setBackgroundResource(R.drawable.bg_unsign_right);
                // The last day mirrors the first: a signed day after a signed day closes the run
                // (bg_signed_right); a signed day alone gets bg_signed_center_corner.
                boolean prevState = signStates.get(i - 1).isSignIn();
                stateBgView.setBackgroundResource(isSigned ?
                        (prevState ? R.drawable.bg_signed_right : R.drawable.bg_signed_center_corner) : R.drawable.bg_unsign_right);
            } else {
                signLayout.setPadding(0, 0, 0, 0);
                signLayout.setBackgroundResource(R.drawable.bg_unsign_center);
                // For a middle day the shape depends on both neighbours. If Mon, Tue and Wed are
                // signed and Thu is not, Tue gets bg_signed_center and Wed gets bg_signed_right; a
                // signed day between two unsigned days gets bg_signed_center_corner.
                boolean prevState = signStates.get(i - 1).isSignIn();
                boolean nextState = signStates.get(i + 1).isSignIn();
                stateBgView.setBackgroundResource(isSigned ?
                        (prevState ? (nextState ? R.drawable.bg_signed_center : R.drawable.bg_signed_right) : nextState ? R.drawable.bg_signed_left : R.drawable.bg_signed_center_corner)
                        : R.drawable.bg_unsign_center);
            }
            // Width 0 with weight 1 splits the row evenly, one seventh each for a full week.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            signStateContainer.addView(childView, params);
        }
    }

    private void updateDynamicMenu(List<DynamicModelResponse> menu) {
        // A null or empty list hides the whole menu section and leaves the old items in the grid.
        if (menu == null || menu.isEmpty()) {
            dynamicMenuContainer.setVisibility(View.GONE);
        } else {
            dynamicMenuContainer.setVisibility(View.VISIBLE);
            // Existing items go into dynamicMenuCache before removal, so showDynamicMenu reuses
            // them instead of inflating new ones.
            int childCount = dynamicMenuGrid.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = dynamicMenuGrid.getChildAt(i);
                dynamicMenuCache.offer(view);
            }
            dynamicMenuGrid.removeAllViews();
            showDynamicMenu(menu);
        }
    }

    private void updateLoginState(boolean login) {
        if (login) {
            // The nickname is preferred over the login name; if both are empty, the name text and
            // avatar border keep their previous values.
            loginAccount = UserInfoManager.INSTANCE.getLoginInfo().getLoginAccount();
            String phone = loginAccount.getLoginName();
            String userName = loginAccount.getNickName();
            if (!TextUtils.isEmpty(userName)) {
                avatarView.setBorderWidth(0.0F);
                phoneText.setText(userName);
            } else if (!TextUtils.isEmpty(phone)) {
                avatarView.setBorderWidth(0.0F);
                phoneText.setText(formatPhone(phone));
            }
            if (!TextUtils.isEmpty(loginAccount.getAvatar())) {
                ImgLoadTask.loadImage(this, loginAccount.getAvatar(), avatarView);
            } else {
                avatarView.setImageResource(R.drawable.ic_launcher);
            }
        } else {
            // Logged out: placeholder name, sign button reset to its unsigned look, and a white
            // border of width 1 on the default avatar.
            phoneText.setText("未登录");
            signButton.setText("立即签到");
            signButton.setBackgroundResource(R.drawable.bg_sign_btn_unsign);
            avatarView.setBorderWidth(1.0F);
            avatarView.setBorderColor(getActivity().getResources().getColor(R.color.system_white));
            avatarView.setImageResource(R.drawable.ic_launcher);
        }
    }

    /**
     * Splits an 11-character string 3-4-4 with spaces, so "12345678901" becomes "123 4567 8901";
     * other lengths come back unchanged, and null or empty gives "".
     */
    private String formatPhone(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        if (text.length() == 11) {
            String pre = text.substring(0, 3);
            String mid = text.substring(3, 7);
            String suf = text.substring(7);
            return pre + " " + mid + " " + suf;
        }
        return text;
    }

    /**
     * Maps "1" to "7" to 周一 through 周日, matching weekDayIndex from buildDefaultSignState; any
     * other value gives an empty label.
     */
    private String getWeekDayName(String dayIndex) {
        String name;
        switch (dayIndex) {
            case "1":
                name = "周一";
                break;
            case "2":
                name = "周二";
                break;
            case "3":
                name = "周三";
                break;
            case "4":
                name = "周四";
                break;
            case "5":
                name = "周五";
                break;
            case "6":
                name = "周六";
                break;
            case "7":
                name = "周日";
                break;
            default:
                name = "";
                break;
        }
        return name;
    }

    private void setStatusBarMode(boolean darkFont) {
        Activity activity = getActivity();
        // Skipped when the fragment has no activity or its activity is finishing or destroyed.
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        ImmersionBar immersionBar = ImmersionBar.with(activity);
        immersionBar.transparentStatusBar();
        immersionBar.statusBarDarkFont(darkFont);
        immersionBar.init();
    }

    /**
     * Shows a small undimmed 80 x 72 dp dialog with the points won, and closes it after 2000 ms
     * through handler; nothing is shown if the activity is gone.
     */
    private void showSignScoreToast(int addScore) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        View customView = View.inflate(activity, R.layout.dialog_sign_score_toast, null);
        TextView addScoreText = customView.findViewById(R.id.tv_add_score);
        addScoreText.setText("" + addScore);
        Dialog dialog = new Dialog(activity, R.style.CustomDialog);
        dialog.setContentView(customView);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(80.0F);
        params.height = com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(72.0F);
        params.dimAmount = 0.0f;
        dialog.getWindow().setAttributes(params);
        dialog.show();
        handler.postDelayed(new DismissDialogRunnable(this, dialog), 2000);
    }

    /** Sign-in answered: shows the points won, then reloads the week. */
    static class SignInCallback extends JalrodexResponseListener<SignState> {
        private final MeFragment fragment;

        SignInCallback(MeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(SignState state) {
            // A null reply still shows the dialog, with 0 points; the reload then redraws the
            // strip and button from the server.
            fragment.showSignScoreToast(state == null ? 0 : state.getScore());
            fragment.loadSignState();
        }

        @Override
        public void onError(Throwable error, String errorMessage) {
            // Errors only show the message; the button and todaySignedIn stay as they were, so the
            // user can tap again.
            com.fenvolin.common.util.ToastUtils.show(errorMessage);
        }
    }

    static class SignStateCallback extends JalrodexResponseListener<SignStateInfo> {
        private final MeFragment fragment;

        SignStateCallback(MeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(SignStateInfo info) {
            // getView() is null once the view is destroyed, so a late reply leaves the released
            // views alone; errors are ignored and the strip stays unchanged.
            if (info != null && fragment.getView() != null) {
                fragment.signState = info;
                fragment.showSignState(info);
            }
        }

        @Override
        public void onError(Throwable error, String errorMessage) {
        }
    }

    /** The app configuration is kept where the about page reads it. */
    static class SignConfigCallback extends JalrodexResponseListener<JalrodexConfigResponse> {
        SignConfigCallback(MeFragment fragment) {
        }

        @Override
        public void onSuccess(JalrodexConfigResponse config) {
            if (config != null) {
                SharePrefUtil.setAppInfo(new com.google.gson.Gson().toJson(config));
            }
        }

        @Override
        public void onError(Throwable error, String errorMessage) {
        }
    }

    /** Also ends a pull-to-refresh, which reloads the menu. */
    static class DynamicMenuCallback extends JalrodexResponseListener<List<DynamicModelResponse>> {
        private final MeFragment fragment;

        DynamicMenuCallback(MeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void responseFinish() {
            // Clears loading and stops the refresh spinner; the null check covers a fragment whose
            // view was never created.
            fragment.loading = false;
            if (fragment.refreshLayout != null) {
                fragment.refreshLayout.setRefreshing(false);
            }
        }

        @Override
        public void onSuccess(List<DynamicModelResponse> menu) {
            // A null cache means onDestroy has run, so the reply is dropped.
            if (fragment.dynamicMenuCache != null) {
                fragment.updateDynamicMenu(menu);
            }
        }

        @Override
        public void onError(Throwable error, String errorMessage) {
        }
    }

    static class MeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        private final MeFragment fragment;

        MeRefreshListener(MeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onRefresh() {
            // A pull while a refresh is still running is ignored. Only DynamicMenuCallback clears
            // the flag, so the sign-state reply does not end the refresh.
            if (fragment.loading) {
                return;
            }
            fragment.loading = true;
            fragment.loadDynamicMenu();
            if (UserInfoManager.INSTANCE.isLogin()) {
                fragment.loadSignState();
            }
        }
    }

    /** The top bar turns from clear to white over its own height of scrolling. */
    static class MeScrollListener implements CustomScrollView.OnScrollListner {
        private final MeFragment fragment;

        MeScrollListener(MeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            // The height is at least 1 to avoid dividing by zero before layout, and negative
            // offsets count as 0. A 200-pixel bar scrolled 100 gives alpha 100 * 255 / 200 = 127;
            // a scroll of 200 or more gives 255.
            int height = Math.max(1, fragment.topBar.getHeight());
            int alpha = Math.min(255, Math.max(0, t) * 255 / height);
            fragment.topBar.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
        }
    }

    static class DynamicMenuClickListener implements View.OnClickListener {
        private final MeFragment fragment;
        private final DynamicModelResponse item;

        DynamicMenuClickListener(MeFragment fragment, DynamicModelResponse item) {
            this.fragment = fragment;
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // The login requirement, the target and the jump type all come from the server item,
            // and SchemeUtils.commonJump decides how to open it.
            SchemeUtils.commonJump(fragment.getActivity(), item.isNeedLogin(), item.getJumpUrl(), item.getJumpType());
        }
    }

    static class DismissDialogRunnable implements Runnable {
        private final Dialog dialog;

        DismissDialogRunnable(MeFragment fragment, Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void run() {
            // Checked because the user may have closed the dialog before the 2000 ms passed.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /** After a login the card opens. */
    static class CardPackLoginCallback implements ActivityRequest.Callback {
        private final MeFragment fragment;

        CardPackLoginCallback(MeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onActivityResult(int resultCode, Intent data) {
            // Reopening only when logged in avoids starting login again if the user backed out of
            // it; a detached fragment is skipped.
            if (UserInfoManager.INSTANCE.isLogin() && fragment.getActivity() != null) {
                fragment.openCardPack();
            }
        }
    }
}
