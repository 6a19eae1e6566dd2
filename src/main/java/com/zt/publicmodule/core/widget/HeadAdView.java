/*
 * Shows a rotating ad banner: a ViewFlipper inside this RelativeLayout cycles one full-size image
 * per ad, and a tap opens the shown ad's link. loadNearAd reads the cached AdResult from
 * ConfigUtil2 and picks ads by the caller's distance to configured locations, or falls back to a
 * "nearby" group. It then resolves them against the master ad list and hands them to addAds, which
 * rebuilds the flipper's children and starts flipping. The flipper exists only after initAd runs,
 * and adList must stay in step with the flipper's children for click lookup to work.
 */
package com.zt.publicmodule.core.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.zt.publicmodule.R;
import com.zt.publicmodule.core.database.DatabaseHelper;
import com.zt.publicmodule.core.model.Ad;
import com.zt.publicmodule.core.model.AdLocation;
import com.zt.publicmodule.core.model.AdNormal;
import com.zt.publicmodule.core.model.AdResult;
import com.zt.publicmodule.core.util.ConfigUtil2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HeadAdView extends RelativeLayout {
    private Context mContext;
    public Bitmap img;
    /**
     * Kept parallel to the flipper's children: the ad at index i belongs to child i, which the
     * click handler relies on.
     */
    private List<Ad> adList = new ArrayList<Ad>();// 广告list
    private ViewFlipper flipper;
    /**
     * Makes initView run at most once per instance, so only one flipper is ever added.
     */
    private boolean isInited = false;

    public HeadAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initAd();
    }

    /**
     * Unlike the attribute constructor, this one does not call initAd, so flipper stays null until
     * initAd is called and every method touching it would throw before then.
     */
    public HeadAdView(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * 添加广告位
     */
    private void addAds(List<Ad> list) {
        // A null or empty list returns early, so the ads already loaded keep showing.
        if (list == null || list.size() == 0)
            return;
        if (adList != null) {
            adList.clear();
        }
        flipper.removeAllViews();
        // Frees the bitmap held in the public img field before the children are replaced.
        if (img != null && !img.isRecycled()) {
            img.recycle();
            img = null;
        }
        adList.addAll(list);
        // Adds one MATCH_PARENT, FIT_XY ImageView per ad, so the child count equals adList.size().
        for (int i = 0; i < adList.size(); i++) {
            if (adList != null && adList.size() > 0) {
                ImageView imageView = new ImageView(mContext);
                imageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT));
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                flipper.addView(imageView);
            }
        }
        flipper.startFlipping();

    }

    private void initView() {
        flipper = new ViewFlipper(mContext);
        LayoutParams flipperParam = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        flipper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adList != null && adList.size() > 0) {
                    // The displayed child index is used directly as the index into adList.
                    Ad ad = adList.get(flipper.getDisplayedChild());
                    toBrowser(ad);
                }
            }
        });
        // The background drawable shows behind the children and whenever the flipper has none.
        flipper.setBackgroundResource(R.drawable.banner_big);
        addView(flipper, flipperParam);
    }

    /**
     * 根据bitmap生成ImageView
     *
     * @param bitmap 图片来源
     * @return ImageView
     */
    public ImageView createImageView(Bitmap bitmap) {
        ImageView imageView = new ImageView(mContext);
        LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(param);
        imageView.setImageBitmap(bitmap);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    /**
     * dip转px
     */
    public int dip2px(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating to round to the nearest pixel, e.g. 10.3dp at density 2.0
        // gives 20.6 + 0.5 = 21.1, which becomes 21.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 自带的in动画
     *
     * @return Animation
     */
    public Animation getDefaultInAnimation() {
        // Slides a view in from one parent width to the right (x from 1.0 to 0.0) over 1000 ms,
        // with no vertical movement.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        in.setDuration(1000);
        return in;
    }

    /**
     * 自带的out动画
     *
     * @return Animation
     */
    public Animation getDefaultOutAnimation() {
        // Slides the old view out to the left, from x 0.0 to -1.0 parent widths, over 1000 ms to
        // match the in animation.
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        out.setDuration(1000);
        return out;
    }

    /**
     * 返回当前viewflipper显示的view的索引
     */
    public int getDisplayedChild() {
        return flipper.getDisplayedChild();
    }

    /**
     * 初始化视图
     */
    public void initAd() {
        if (isInited)
            return;
        isInited = true;
        initView();
    }

    /**
     * 是否处于显示状态
     */
    public boolean isShowing() {
        // INVISIBLE still counts as showing; only GONE returns false.
        return getVisibility() != View.GONE;
    }

    /**
     * 加载附近的广告
     */
    public void loadNearAd(DatabaseHelper helper, double jing, double wei, String mypos) {
        // LatLng receives wei as its first argument and jing as its second.
        LatLng curlaln = new LatLng(wei, jing);
        int distance = 0;
        AdResult a = ConfigUtil2.getAdResult();
        if (a==null)return;
        List<AdLocation> location = a.getLocation();
        List<Ad> locAds = null;
        if (location != null && location.size() > 0) {
            for (AdLocation c : location) {
                LatLng latlan = new LatLng(Double.valueOf(c.getWeidu()), Double.valueOf(c
                        .getJingdu()));
                // Straight-line distance truncated to int and compared with the radius parsed from
                // a string. A non-numeric radius or coordinate throws. The first location in list
                // order that is within range and has a non-empty ad list wins.
                distance = (int) AMapUtils.calculateLineDistance(curlaln, latlan);
                if (distance <= Integer.valueOf(c.getRadius())) {
                    if (c.getAd() != null && c.getAd().size() > 0) {
                        locAds = c.getAd();
                        break;
                    }
                }
            }
            // Ad ids are matched against the full a.getAd() list. The result keeps locAds' order,
            // drops unknown ids and keeps duplicate matches. If nothing matches, addAds gets an
            // empty list and the banner is left unchanged.
            if (locAds != null && locAds.size() > 0) {
                List<Ad> locationAds = new ArrayList<Ad>();
                {
                    for (Ad nearby : locAds) {
                        for (Ad normal : a.getAd()) {
                            if (nearby.getId().equals(normal.getId())) {
                                locationAds.add(normal);
                            }
                        }
                    }
                }
                addAds(locationAds);
            }
        } else {
            // Used only when the location list is null or empty. If locations exist but none is in
            // range, nothing is loaded and this fallback is not tried.
            List<AdNormal> normals = a.getNormal();
            if (normals != null && normals.size() > 0) {
                List<Ad> nearbys = null;
                for (AdNormal c : normals) {
                    // Takes the first AdNormal whose code is "nearby" and whose ad list is
                    // non-empty.
                    if (c.getCode().equals("nearby")) {
                        if (c.getAd() != null && c.getAd().size() > 0) {
                            nearbys = c.getAd();
                            break;
                        }
                    }
                }
                if (nearbys != null && nearbys.size() > 0) {
                    List<Ad> locationAds = new ArrayList<Ad>();
                    {
                        for (Ad nearby : nearbys) {
                            for (Ad normal : a.getAd()) {
                                if (nearby.getId().equals(normal.getId())) {
                                    locationAds.add(normal);
                                }
                            }
                        }
                    }
                    addAds(locationAds);
                }
            }
        }
    }

    /**
     * 加载广告
     */
    public void loadAd(DatabaseHelper helper, String mypos) {
    }

    /**
     * 设置View动画效果
     */
    public void setInAnimation(Animation inAnim) {
        flipper.setInAnimation(inAnim);
    }

    /**
     * 设置View动画效果
     */
    public void setOutAnimation(Animation outAnim) {
        flipper.setOutAnimation(outAnim);
    }

    /**
     * 显示并开始轮播广告
     */
    public void show() {
        // Does nothing until ads have been loaded.
        if (adList == null || adList.size() <= 0) {
            return;
        }
        // If the flipper is already running, the call has no effect.
        if (flipper.isFlipping()) {
        } else {
            // Becomes visible and starts flipping only when there are children to show.
            if (flipper.getChildCount() > 0) {
                setVisibility(View.VISIBLE);
                flipper.startFlipping();
            }
        }
    }

    /**
     * 进行广告跳转
     */
    public void toBrowser(Ad fAd) {
        // Any exception from parsing the link or starting the activity is caught and dropped, so a
        // bad link makes the tap do nothing.
        try {
            Uri uri = Uri.parse(fAd.getLink());
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            mContext.startActivity(it);
        } catch (Exception e) {
        }
    }

    /**
     * Same one-time guarded setup as initAd().
     */
    public void initAd(DatabaseHelper helper, String city, String lathnAdType) {
        if (isInited)
            return;
        isInited = true;
        initView();
    }
}
