/*
 * Lets a vertical header, indicator and ViewPager area scroll together on the home page: the
 * layout scrolls itself between 0 and topViewHeight to collapse the header before the nested list
 * inside the pager moves. It accepts every nested scroll, takes drag deltas in onNestedPreScroll,
 * and plays flings through an OverScroller stepped by computeScroll. Setup relies on an order of
 * calls: onFinishInflate finds the child views by id, onSizeChanged fixes topViewHeight, and
 * onMeasure sizes the pager so that it exactly fills the space left once the header is collapsed.
 * Every change in scroll position is passed to an optional NestHeadScrollListener.
 */
package com.fenvolin.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import androidx.core.view.NestedScrollingParent;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenvolin.common.constant.PublicApplication;
import com.fenvolin.common.util.DisplayUtils;
import com.fenvolin.home.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HomePageScrollView extends LinearLayout implements NestedScrollingParent {

    private View headView;
    /**
     * Largest allowed scrollY. It stays 0 until onSizeChanged runs, so scrollTo clamps everything
     * to 0 before then.
     */
    private int topViewHeight;
    private OverScroller scroller;
    private int maxFlingVelocity;
    private int minFlingVelocity;
    private Interpolator interpolator;
    private int touchSlop;
    private ViewPager contentPager;
    private View indicatorView;
    /**
     * onNestedFling treats the list as near its top when the adapter position of its first
     * attached child is below this value, which with 1 means item 0.
     */
    private int visibleItemThreshold = 1;
    private NestHeadScrollListener nestHeadListener;

    public HomePageScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * GridLayoutManager also passes the instanceof check because it extends LinearLayoutManager.
     * Any other manager returns false, which stops showTop from ever revealing the header.
     */
    private boolean isListAtTop(RecyclerView recyclerView) {
        if(recyclerView.getLayoutManager() instanceof LinearLayoutManager){
            return ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 0;
        }else{
            return false;
        }
    }

    /**
     * Looks at the target itself, then follows first children only, up to three levels below a
     * SmartRefreshLayout. A list placed at any other child index is not found, and the method
     * returns null.
     */
    private RecyclerView findRecyclerView(View nestedScrollChild) {
        if(nestedScrollChild instanceof RecyclerView){
            return (RecyclerView) nestedScrollChild;
        }
        if(nestedScrollChild instanceof SmartRefreshLayout){
            SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) nestedScrollChild;
            if(smartRefreshLayout.getChildAt(0) instanceof RecyclerView){
                return (RecyclerView) smartRefreshLayout.getChildAt(0);
            }
            if(smartRefreshLayout.getChildAt(0) instanceof ViewGroup){
                ViewGroup childGroup =(ViewGroup) smartRefreshLayout.getChildAt(0);
                if(childGroup.getChildAt(0) instanceof RecyclerView){
                    return (RecyclerView) ((ViewGroup) smartRefreshLayout.getChildAt(0)).getChildAt(0);
                }
                if (childGroup.getChildAt(0) instanceof ViewGroup) {
                    ViewGroup nestedGroup = (ViewGroup)childGroup.getChildAt(0);
                    if (nestedGroup.getChildAt(0) instanceof RecyclerView) {
                        return (RecyclerView) nestedGroup.getChildAt(0);
                    }
                }
            }
        }
        return null;
    }

    private void init(Context context) {
        this.setOrientation(LinearLayout.VERTICAL);
        scroller = new OverScroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        interpolator =  new LinearInterpolator();
    }


    /**
     * Velocity is clamped to ±4000 px/s. For example, -6000 becomes -4000, a fling toward scrollY
     * 0 that reveals the header, bounded to [0, topViewHeight]. invalidate() schedules
     * computeScroll, which drives the animation.
     */
    public void flingScroll(int velocityY) {
        if (velocityY > 4000) velocityY = 4000;
        if (velocityY < -4000) velocityY = -4000;
        scroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, topViewHeight);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // While the scroller runs, each frame moves to its current Y and redraws again. scrollTo
        // applies the clamp.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            invalidate();
        }
    }

    /**
     * Full header height, unlike topViewHeight, which leaves out the 45dp strip.
     */
    public int getTopHeight() {
        return headView!=null?headView.getHeight():0;
    }

    public int getmTopViewHeight() {
        return topViewHeight;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // fl_head and ll_ind must exist, because onSizeChanged and onMeasure read their heights.
        headView = findViewById(R.id.fl_head);
        indicatorView = findViewById(R.id.ll_ind);
        View pager = findViewById(R.id.vp_content);
        if (!(pager instanceof ViewPager)) {
            throw new RuntimeException(
                    "id_stickynavlayout_viewpager show used by ViewPager !");
        }
        contentPager = (ViewPager) pager;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //重新计算高度
        ViewGroup.LayoutParams params = contentPager.getLayoutParams();
        // Pager height is the view height minus the indicator and 45dp. Collapsing the header by
        // topViewHeight leaves 45dp of it visible, so strip, indicator and pager exactly fill the
        // view. For example, 2000 − 120 − 135 (45dp at density 3) gives 1745.
        params.height = getMeasuredHeight() - indicatorView.getMeasuredHeight()  - DisplayUtils.dip2px(PublicApplication.getApplication(),45.0F) ;
        int heightMeasureSpecNew = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.AT_MOST);
        // Only the pager is measured again, with the new AT_MOST limit. Other children keep their
        // measurements from super.
        measureChild(contentPager, widthMeasureSpec, heightMeasureSpecNew);
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        // With a list under the target and a downward-content fling (velocityY < 0), the parent
        // flings only if the list starts near item 0. Otherwise the incoming consumed flag
        // decides: true flings the parent with this velocity, and false calls flingScroll(0),
        // which does not move it. Returning true reports that the fling was handled.
        if(findRecyclerView(target) != null && velocityY <0 ){
            RecyclerView recyclerView = findRecyclerView(target);
            int currentFistItemPosition = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0));
            if (currentFistItemPosition < visibleItemThreshold) {
                consumed = true;
            } else {
                consumed= false;
            }
        }
        if(!consumed){
            flingScroll(0);
        }else{
            flingScroll((int)velocityY);
        }
        return true;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        Log.d("isOverScrolled", String.valueOf(scroller.isOverScrolled()));
        // A running fling is stopped so the finger's drag takes over at once.
        if (!scroller.isFinished() || scroller.isOverScrolled()) {
            scroller.abortAnimation();
        }
        RecyclerView child = findRecyclerView(target);
        // Dragging content upward while the header is not fully collapsed sends all of dy to this
        // layout.
        boolean hideTop = dy > 0 && getScrollY() < topViewHeight;
        // The header is revealed only when the target cannot scroll further up, or is a
        // SmartRefreshLayout with the header partly collapsed, and a list was found that is at its
        // top or not visible. A null list never reveals it.
        boolean showTop = dy < 0 && getScrollY() >= 0 && (!ViewCompat.canScrollVertically(target, -1) ||
                (target instanceof SmartRefreshLayout && getScrollY() != 0)) && (child != null && (isListAtTop(child) || child.getVisibility() != View.VISIBLE));
        if (hideTop || showTop) {
            scrollBy(0, dy);
            // All of dy is reported as consumed even when scrollTo clamps part of it. For example,
            // scrollY 290, topViewHeight 300 and dy 30 moves 10, but the child receives none of
            // the remaining 20.
            consumed[1] = dy;
        }
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return true;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {

    }

    @Override
    public void onStopNestedScroll(View target) {

    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
    }

    @Override
    public int getNestedScrollAxes() {
        return 0;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if(nestHeadListener != null){
            // Fires for drags and for every fling frame, with the clamped scrollY.
            nestHeadListener.onNestHeadScroll(getScrollY());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //顶部的高度用来触发折叠还是展开
        topViewHeight =headView.getMeasuredHeight() - DisplayUtils.dip2px(PublicApplication.getApplication(),45.0F);
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // Returning false lets the child fling first. The child then reports through onNestedFling
        // whether it could scroll.
        return false;
    }

    @Override
    public void scrollTo(int x, int y) {
        // Clamps y into [0, topViewHeight]. super.scrollTo is skipped when the position does not
        // change, so the listener is not called for no-op moves.
        if (y < 0) {
            y = 0;
        }
        if (y > topViewHeight) {
            y = topViewHeight;
        }
        if (y != getScrollY()) {
            super.scrollTo(x, y);
        }
    }

    /**
     * Holds one listener; a later call replaces it, and null stops callbacks.
     */
    public void setListener(NestHeadScrollListener nestHeadScrollListener)
    {
        this.nestHeadListener= nestHeadScrollListener;
    }

    public static interface NestHeadScrollListener{
        void onNestHeadScroll(int nestHeadScrollY);
    }


}
