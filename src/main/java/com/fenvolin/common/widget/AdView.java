/*
 * Custom RelativeLayout that shows ads as pages of a ViewFlipper and opens an ad's link in a
 * browser when its page is tapped. It has two set-up paths guarded by one isInited flag. The XML
 * constructor builds just the flipper. The plain constructor hides the view and leaves
 * initAd(helper, type, id) to build the flipper plus a close button, set a five-second flip
 * interval and load ads from AdDB. Ads are kept in adList, and the flipper's displayed child index
 * picks the ad to open, so flipper pages must be added in adList order. The loading methods fill
 * adList only; show starts flipping once both adList and the flipper have entries.
 */
package com.fenvolin.common.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.fenvolin.common.R;
import com.fenvolin.common.database.AdDB;
import com.fenvolin.common.database.DatabaseHelper;
import com.fenvolin.common.model.Ad;
import com.fenvolin.common.model.AdCatelog;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告控件
 * 可手动点击
 */
public class AdView extends RelativeLayout {

    /**
     * Height in dp given to every image or text page built by this view.
     */
    private static int AD_HEIGHT = 60;
    private Context mContext;

    private Button closeBtn;

    private ViewFlipper flipper;

    private boolean closeable = true;

    private List<Ad> adList = new ArrayList<Ad>();

    private boolean hasColsed = false;

    /**
     * Whichever initAd runs first decides the layout; later calls of either overload return at
     * once.
     */
    private boolean isInited = false;


    /**
     * Starts hidden; show makes it visible once there is content.
     */
    public AdView(Context context) {
        super(context);
        mContext = context;
        // 把自己隐藏起来
        setVisibility(GONE);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initAd();
    }

    private void addAds(AdCatelog adCatelog) {
        adList = adCatelog.getAdlist();
        // Only the exact string "Y" keeps the close button; anything else, including null, hides
        // it.
        closeable = "Y".equals(adCatelog.getCloseable()) ? true : false;
        if (!closeable)
            hideCloseBtn();

        // 如果有多个广告，则开始切换动画
        if (adList.size() > 1) {
            setInAnimation(getDefaultInAnimation());
            setOutAnimation(getDefaultOutAnimation());
        }
    }

    /**
     * Clears adList and every flipper page before refilling from the catalog, so a null catalog
     * leaves the view empty.
     */
    private void addAds1(AdCatelog adCatelog) {
        if (adList != null) {
            adList.clear();
        }
        flipper.removeAllViews();
        if (adCatelog != null) {
            adList.addAll(adCatelog.getAdlist());
        }

    }

    private void initView() {
        flipper = new ViewFlipper(mContext);
        RelativeLayout.LayoutParams rlp1 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

        closeBtn = new Button(mContext);
        RelativeLayout.LayoutParams rlp2 = new RelativeLayout.LayoutParams(dip2px(30),
                dip2px(30));
        // The close button is a 30dp square at the right edge, vertically centred, and is drawn
        // over the flipper because it is added after it.
        rlp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        rlp2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        closeBtn.setBackgroundResource(R.drawable.delete);
        closeBtn.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                hide();
            }
        });

        flipper.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                // Assumes that flipper page i shows adList entry i.
                Ad ad = adList.get(flipper.getDisplayedChild());
                toBrowser(ad);
            }
        });

        // Flips every 5000 ms once show calls startFlipping.
        flipper.setFlipInterval(5000);
        addView(flipper, rlp1);
        addView(closeBtn, rlp2);

    }

    /**
     * Used by the XML path: no close button is built, so hideCloseBtn has nothing to act on.
     */
    private void initView1() {
        flipper = new ViewFlipper(mContext);
        RelativeLayout.LayoutParams rlp1 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

        addView(flipper, rlp1);

    }

    public ImageView createImageView(Bitmap bitmap) {
        int height = AD_HEIGHT;
        ImageView imageView = new ImageView(mContext);
        LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, dip2px(height));
        imageView.setLayoutParams(lp);
        imageView.setImageBitmap(bitmap);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    public TextView createTextView(String text) {
        int height = AD_HEIGHT;
        TextView textView = new TextView(mContext);
        LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, dip2px(height));
        textView.setLayoutParams(lp);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        textView.setText(text);
        return textView;
    }

    /**
     * Rounds to the nearest pixel: at density 1.75, 30dp gives 52.5 + 0.5 = 53.0, cast to 53.
     */
    public int dip2px(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public Animation getDefaultInAnimation() {
        // Slides in from one full own height below its resting place, over one second.
        TranslateAnimation scaleAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        scaleAnimation.setDuration(1000);

        return scaleAnimation;
    }

    public Animation getDefaultOutAnimation() {
        // Slides out upward by one full height over one second, so pages move bottom to top.
        TranslateAnimation scaleAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f);
        scaleAnimation.setDuration(1000);

        return scaleAnimation;
    }

    public int getDisplayedChild() {
        return flipper.getDisplayedChild();
    }

    /**
     * Also stops flipping, so a hidden view does not keep cycling pages.
     */
    public void hide() {
        hasColsed = true;
        setVisibility(GONE);
        if (flipper != null) {
            flipper.stopFlipping();
        }
    }

    public void hideCloseBtn() {
        if (closeBtn != null) {
            closeBtn.setVisibility(GONE);
        }
    }

    public void initAd() {
        if (isInited) {
            return;
        }
        isInited = true;
        initView1();
    }

    public boolean isShowing() {
        return getVisibility() != GONE;
    }

    /**
     * Call after one of the initAd overloads, since addAds may set animations on the flipper.
     * Falls back to the type "1" catalog under defaultId when the requested catalog is empty; if
     * both are empty, adList and the close button stay as they were.
     */
    public void loadAd(DatabaseHelper mDatabaseHelper, String mAdType, String id, String defaultId) {
        AdCatelog adCatelog = AdDB.queryAd(mDatabaseHelper, mAdType, id);
        if (adCatelog.getAdlist().size() > 0) {
            addAds(adCatelog);
        } else {
            // 如果没有对应的广告集，则从默认广告集里加载广告
            AdCatelog adCatelog1 = AdDB.queryAd(mDatabaseHelper, "1", defaultId);
            if (adCatelog1.getAdlist().size() > 0) {
                addAds(adCatelog1);
            }
        }
    }

    public void loadNearByItemAd(AdCatelog adCatelog) {
        // Replaces any earlier click listener; this one ignores taps while adList is empty.
        flipper.setBackgroundResource(R.drawable.banner_small);
        flipper.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                if (adList != null && adList.size() > 0) {
                    Ad ad = adList.get(flipper.getDisplayedChild());
                    toBrowser(ad);
                }
            }
        });
        addAds1(adCatelog);
    }

    public void setInAnimation(Animation inAnimation) {
        flipper.setInAnimation(inAnimation);
    }

    public void setOutAnimation(Animation outAnimation) {
        flipper.setOutAnimation(outAnimation);
    }

    /**
     * All four conditions must hold, so a call while already flipping, or before any page has been
     * added to the flipper, changes nothing.
     */
    public void show() {
        // 如果没广告，则不显示AdView
        if (adList != null && adList.size() > 0 && !flipper.isFlipping() && flipper.getChildCount() > 0) {
            hasColsed = false;
            setVisibility(VISIBLE);
            flipper.startFlipping();
        }
    }

    public void toBrowser(Ad ad) {
        // Uses mContext as given, without FLAG_ACTIVITY_NEW_TASK, and does not catch the exception
        // thrown when no app handles the link.
        Uri uri = Uri.parse(ad.getLink());
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        mContext.startActivity(it);
    }

    /**
     * Ads load only when the catalog is non-empty; unlike loadAd, there is no fallback to a
     * default catalog.
     */
    public void initAd(DatabaseHelper mDatabaseHelper, String mAdType, String id) {
        if (isInited) {
            return;
        }
        isInited = true;
        initView();
        AdCatelog adCatelog = AdDB.queryAd(mDatabaseHelper, mAdType, id);
        if (adCatelog.getAdlist().size() > 0) {
            addAds(adCatelog);
        }
    }
}
