/*
 * Runs a vertically paging ad banner inside an activity, using banner, pager and close-button
 * views the activity must already contain. startAd reads the cached ad response from
 * SharePrefUtil, inflates one page per ad for ad type "3" or "2", and hides the close button when
 * there is nothing to show. A Timer fires every five seconds on its own thread and posts a message
 * to a Handler, which flips the pager between its first two pages on the thread that built this
 * manager. Tapping a page opens that ad's detail URL. terminate stops the timer and must come
 * after startAd, since startAd schedules on the timer that terminate clears.
 */
package com.fenvolin.common.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenvolin.common.R;
import com.fenvolin.common.constant.PublicApplication;
import com.fenvolin.common.model.Ad;
import com.fenvolin.common.model.AdResult;
import com.fenvolin.common.net.ImgLoadTask;
import com.fenvolin.common.net.bean.GetAdResponse;
import com.fenvolin.common.net.bean.JalrodexBaseAd;
import com.fenvolin.common.util.SharePrefUtil;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AdBannerManager {

    private VerticalViewPager verticalViewPager;
    private ImageView closeImage;
    private RelativeLayout banner;
    private int currentIndex = 0;
    private int adNum = 0;
    private double lng;
    private double lat;
    private Context context;
    private ArrayList<View> listViews;
    private String mAdType;
    private String AdTag;

    /**
     * Views are looked up here, so the activity's layout must already be set; only the application
     * context is kept for later use.
     */
    public AdBannerManager(Activity activity,String adtype,String adTag) {
        verticalViewPager = activity.findViewById(R.id.verticalViewPager);
        closeImage = activity.findViewById(R.id.ad_close);
        banner = activity.findViewById(R.id.ad_banner);
        context = activity.getApplicationContext();
        mAdType = adtype;
        AdTag = adTag;
        listViews = new ArrayList<>();
        init();
    }

    private List<Ad> getADList(AdResult adResult) {
        List<Ad> ads = adResult.getAd();
        return ads;
    }

    /**
     * Any other ad type leaves the list null, which takes the same else branch as an empty list.
     * adNum becomes the page count the adapter reports.
     */
    private void handleADResponse(GetAdResponse result) {
        List<JalrodexBaseAd> jalrodexAds = null;

        if (TextUtils.equals(mAdType, "3")) {
            jalrodexAds = result.getStopAds();
        } else if (TextUtils.equals(mAdType, "2")) {
            jalrodexAds = result.getLineDetailAds();
        }
        if (jalrodexAds != null && jalrodexAds.size() > 0) {
            adNum = jalrodexAds.size();
            for (final JalrodexBaseAd ad : jalrodexAds) {
                // Each ad gets its own inflated page, and a click on its image opens that ad's
                // detail URL.
                View view = LayoutInflater.from(PublicApplication.getApplication().getApplicationContext()).inflate(R.layout.ad_banner_adapter, null);
                ImageView imageView = view.findViewById(R.id.ad_image_item);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jumpToAdDetail(ad.getDetailUrl());
                    }
                });
                ImgLoadTask.loadImage(context, ad.getBannerImageUrl(), imageView);
                listViews.add(view);
            }
        } else {
            closeImage.setVisibility(View.GONE);
        }
    }

    private void jumpToAdDetail(String url) {
        if (context == null) {
            return;
        }
        // Failures such as no app handling the URI are caught and printed instead of reaching the
        // click handler.
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // started from the application context, so a new task is required
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.getApplicationContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }


    void init() {
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                banner.setVisibility(View.GONE);
            }
        });
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    /**
     * Call once per manager: each call appends pages to listViews again, and scheduling the same
     * TimerTask a second time throws IllegalStateException.
     */
    public void startAd() {
        GetAdResponse response = SharePrefUtil.getJalrodexAd();
        if (response != null) {
            handleADResponse(response);
        } else {
            closeImage.setVisibility(View.GONE);
        }
        verticalViewPager.setAdapter(new AdPagerAdapter());
        verticalViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                currentIndex = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        timer.schedule(task, 5000, 5000);
    }

    /**
     * ViewPager适配器
     */
    private class AdPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Stays 0 unless the cached response had ads for this type, which leaves the pager
            // empty.
            return adNum;
        }


        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * The page view itself is the key object, which isViewFromObject matches by identity.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(listViews.get(position));
            return listViews.get(position);
        }

    }

    /**
     * Created without a Looper, it binds to the thread constructing the manager, so page changes
     * run there rather than on the Timer thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Only pages 0 and 1 are reached automatically: from any page other than 0, e.g. page
            // 2 after a manual swipe, it jumps back to 0.
            if (currentIndex == 0) {
                verticalViewPager.setCurrentItem(1);
            } else {
                verticalViewPager.setCurrentItem(0);
            }
            super.handleMessage(msg);
        }

    };

    private Timer timer = new Timer();

    /**
     * Cancelling the Timer ends its thread; clearing context makes jumpToAdDetail return early on
     * any later tap.
     */
    public void terminate() {
        if (task != null) {
            task.cancel();
            task = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (context != null) {
            context = null;
        }
    }

    private TimerTask task = new TimerTask() {

        @Override
        public void run() {
            // The message content is ignored; only its arrival triggers a page change.
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    };
}
