/*
 * Creates one ImageView per banner when the pager asks for it, loads the image with Glide and adds
 * the view to the pager, using the view itself as the page key. setData swaps the list, and
 * because every page reports POSITION_NONE, the pager then rebuilds all pages with the new images.
 * The page change callbacks do nothing.
 */
package com.fenvolin.home.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.fenvolin.user.core.net.bean.response.HomeResponseBody;

import java.util.ArrayList;

/**
 * The home page banners, one image a page; a tap hands the banner to the click listener.
 */
public class BannerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

    public interface ItemClickListener {
        void onItemClick(HomeResponseBody.BannerBean bean);
    }

    private final Activity activity;
    private ArrayList<HomeResponseBody.BannerBean> data;
    private ItemClickListener itemClickListener;

    public BannerAdapter(Activity activity, ArrayList<HomeResponseBody.BannerBean> data) {
        this.activity = activity;
        // A null list is replaced by an empty one, so getCount never sees null. A non-null list is
        // kept as given, not copied.
        this.data = data == null ? new ArrayList<HomeResponseBody.BannerBean>() : data;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setData(ArrayList<HomeResponseBody.BannerBean> data) {
        this.data = data == null ? new ArrayList<HomeResponseBody.BannerBean>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // bean is captured for this page, so a tap reports this page's banner even after the data
        // changes.
        final HomeResponseBody.BannerBean bean = data.get(position);
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setContentDescription(bean.getTitle());
        Glide.with(activity).load(bean.getBannerImageUrl()).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(bean);
                }
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem returned, which is the object the pager passes
        // back.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Without this, notifyDataSetChanged would keep the old pages and their old images.
        return POSITION_NONE;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
