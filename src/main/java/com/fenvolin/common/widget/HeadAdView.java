/*
 * Banner view that rotates ad pages in a ViewFlipper and opens the shown ad's link when it is
 * tapped. initAd creates the flipper once. loadNearAd reads the cached ad result and takes the ad
 * ids either from the first location whose radius covers the given position or, when there are no
 * locations, from the normal group coded nearby, then resolves those ids against the full ad list.
 * addAds refills adList and the flipper together, so each flipper child index matches the same
 * index in adList.
 */
package com.fenvolin.common.widget;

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
import com.fenvolin.common.R;
import com.fenvolin.common.database.DatabaseHelper;
import com.fenvolin.common.model.Ad;
import com.fenvolin.common.model.AdLocation;
import com.fenvolin.common.model.AdNormal;
import com.fenvolin.common.model.AdResult;
import com.fenvolin.common.util.SharePrefUtil;

import java.util.ArrayList;
import java.util.List;

public class HeadAdView extends RelativeLayout {

    public Bitmap img;

    private Context mContext;
    private List<Ad> adList = new ArrayList<>();


    /**
     * Stops initView from running twice, which would add a second flipper.
     */
    private boolean isInited = false;

    private ViewFlipper flipper;


    /**
     * Unlike the XML constructor this does not call initAd, so flipper stays null until initAd is
     * called, and every method that touches flipper needs it first.
     */
    public HeadAdView(Context context) {
        super(context);
        this.mContext = context;
    }

    public HeadAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initAd();
    }

    /**
     * 添加广告显示
     *
     * @param list
     */
    private void addAds(List<Ad> list) {
        // A null or empty list returns early, leaving the current ads and pages unchanged.
        if (list == null || list.size() == 0) {
            return;
        }
        if (adList != null) {
            adList.clear();
        }
        flipper.removeAllViews();
        // Recycles the public img bitmap, if any, before the new ads are added.
        if (img != null && !img.isRecycled()) {
            img.recycle();
            img = null;
        }
        adList.addAll(list);

        // Adds one full-size page per ad so the child count equals adList's size; the click
        // handler indexes adList by the displayed child and relies on this.
        for (int i = 0; i < adList.size(); i++) {
            if (adList != null && adList.size() > 0) {
                ImageView iv = new ImageView(mContext);
                iv.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                flipper.addView(iv);
            }
        }
        // 开始播放
        flipper.startFlipping();
    }


    private void initView() {
        flipper = new ViewFlipper(mContext);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        flipper.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adList != null && adList.size() > 0) {
                    // Maps the visible page back to its ad through the shared index.
                    Ad ad = adList.get(flipper.getDisplayedChild());
                    toBrowser(ad);
                }
            }
        });
        flipper.setBackgroundResource(R.drawable.banner_big);
        addView(flipper, lp);
    }

    public ImageView createImageView(Bitmap bb) {
        ImageView v = new ImageView(mContext);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        v.setLayoutParams(lp);
        v.setImageBitmap(bb);
        v.setScaleType(ImageView.ScaleType.FIT_XY);
        return v;
    }


    public int dip2px(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, which truncates to
        // 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public Animation getDefaultInAnimation() {
        // Slides in from one own width to the right to its resting place over 1000 ms.
        TranslateAnimation TranslateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        TranslateAnimation.setDuration(1000);
        return TranslateAnimation;
    }

    public Animation getDefaultOutAnimation() {
        // Slides out from its place to one own width to the left over 1000 ms; paired with the in
        // animation this gives a right-to-left carousel.
        TranslateAnimation TranslateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        TranslateAnimation.setDuration(1000);
        return TranslateAnimation;
    }

    public int getDisplayedChild() {
        return flipper.getDisplayedChild();
    }

    public void initAd() {
        if (isInited) return;
        isInited = true;
        initView();
    }

    /**
     * Returns early once initialized; otherwise it has the same effect as initAd().
     */
    public void initAd(DatabaseHelper database, String version, String channel) {
        // 如果已经初始化，则无需再初始化
        if (isInited) return;
        initAd();
    }

    public boolean isShowing() {
        // An INVISIBLE view counts as showing; only GONE is treated as hidden.
        return this.getVisibility() != GONE;
    }

    /**
     * 展示附近广告
     *
     * @param database
     * @param clatitude
     * @param clongitude
     * @param token
     */
    public void loadNearAd(DatabaseHelper database, double clatitude, double clongitude, String token) {
        LatLng latLng1 = new LatLng(clatitude, clongitude);

        // Without a cached ad result nothing changes.
        AdResult adResult = SharePrefUtil.getAppAd();
        if (adResult == null) {
            return;
        }

        // Location rules take priority, and the normal nearby group is read only when the location
        // list is null or empty.
        List<AdLocation> adLocations = adResult.getLocation();
        if (adLocations != null && adLocations.size() > 0) {
            for (AdLocation adLocation : adLocations) {

                // getWeidu is passed as the latitude and getJingdu as the longitude, both parsed
                // from strings, so a non-numeric value throws NumberFormatException.
                LatLng latLng2 = new LatLng(Double.valueOf(adLocation.getWeidu()), Double.valueOf(adLocation.getJingdu()));
                // The distance is truncated to int before comparing with the radius string parsed
                // as an integer; for example 850.7 becomes 850 and passes a radius of 850.
                int distance = (int) AMapUtils.calculateLineDistance(latLng1, latLng2);
                if (distance <= Integer.valueOf(adLocation.getRadius())) {
                    // An in-range location with no ads does not end the loop, so a later in-range
                    // location can still supply ads.
                    if (adLocation.getAd() != null && adLocation.getAd().size() > 0) {
                        List<Ad> locationAds = adLocation.getAd();
                        List<Ad> neverList;
                        if (locationAds != null && locationAds.size() > 0) {
                            neverList = new ArrayList<>();
                            // Resolves each id in the location's list against the full ad list,
                            // keeping the location's order; an id matching several entries adds
                            // each of them, and an unknown id adds nothing.
                            for (Ad ad : locationAds) {
                                for (Ad ad2 : adResult.getAd()) {
                                    if (ad.getId().equals(ad2.getId())) {
                                        neverList.add(ad2);
                                    }
                                }
                            }
                            // If no id resolves, neverList is empty and addAds keeps the current
                            // ads.
                            addAds(neverList);
                        }

                        // Only the first in-range location that has ads is used.
                        break;
                    }
                }
            }
        } else {
            List<AdNormal> normals = adResult.getNormal();
            if (normals != null && normals.size() > 0) {
                for (AdNormal adNormal : normals) {
                    // Only the group coded nearby is used; a null code throws here.
                    if (!adNormal.getCode().equals("nearby")) {
                        continue;
                    }
                    if (adNormal.getAd() != null && adNormal.getAd().size() > 0) {

                        List<Ad> locationAds = adNormal.getAd();
                        List<Ad> neverList;
                        if (locationAds != null && locationAds.size() > 0) {
                            neverList = new ArrayList<>();
                            for (Ad ad : locationAds) {
                                for (Ad ad2 : adResult.getAd()) {
                                    if (ad.getId().equals(ad2.getId())) {
                                        neverList.add(ad2);
                                    }
                                }
                            }
                            addAds(neverList);
                        }
                        // Only the first nearby group that has ads is used.
                        break;
                    }
                }
            }
        }
    }

    public void loadAd(DatabaseHelper database, String token) {
    }


    public void setInAnimation(Animation inAnimation) {
        flipper.setInAnimation(inAnimation);
    }

    public void setOutAnimation(Animation outAnimation) {
        flipper.setOutAnimation(outAnimation);
    }

    public void show() {
        // Starts only when ads are loaded, pages exist and flipping has not already begun;
        // otherwise visibility is left as it is.
        if (adList != null && adList.size() > 0 && !flipper.isFlipping() && flipper.getChildCount() > 0) {
            this.setVisibility(View.VISIBLE);
            flipper.startFlipping();
        }
    }

    //导航跳转
    public void toBrowser(Ad ad) {
        // Any failure while parsing the link or starting the activity, such as no app handling the
        // URI, is swallowed, so the tap then does nothing.
        try {
            Uri uri = Uri.parse(ad.getLink());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            mContext.startActivity(intent);
        } catch (Exception e) {
        }
    }


}
