/*
 * Static helpers that hand an image URL to Glide for display in an ImageView, with one overload
 * per kind of owner: Context, Activity, FragmentActivity or Fragment. Glide.with ties each request
 * to the owner's lifecycle, so loads stop when that screen is destroyed. Overloads that take a
 * placeholder either show it both while loading and on failure, or only on failure.
 */
package com.fenvolin.common.net;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * <p>图片加载任务</p>
 */

public class ImgLoadTask {

    public static void loadImage(Context context, String url, ImageView target) {
        Glide.with(context).load(url).into(target);
    }

    /**
     * The resource is shown both while loading and if the load fails.
     */
    public static void loadImage(Context context, String url, ImageView target, @DrawableRes int placeholder) {
        Glide.with(context).load(url).apply(new RequestOptions()
                .error(placeholder)
                .placeholder(placeholder))
                .into(target);
    }

    public static void loadImage(Context context, String url, ImageView target, Drawable placeholder) {
        Glide.with(context).load(url).apply(new RequestOptions()
                .error(placeholder)
                .placeholder(placeholder))
                .into(target);
    }

    public static void loadImage(Activity activity, String url, ImageView target) {
        Glide.with(activity).load(url).into(target);
    }

    public static void loadImage(FragmentActivity activity, String url, ImageView target) {
        Glide.with(activity).load(url).into(target);
    }

    public static void loadImage(Fragment fragment, String url, ImageView target) {
        Glide.with(fragment).load(url).into(target);
    }

    /**
     * Unlike the Context overload, this sets only the error image, so nothing extra is shown while
     * loading.
     */
    public static void loadImage(FragmentActivity activity, String url, ImageView target, @DrawableRes int placeholder) {
        Glide.with(activity).load(url).apply(new RequestOptions()
                .error(placeholder))
                .into(target);
    }

    /**
     * As in the FragmentActivity form, the resource appears only when the load fails.
     */
    public static void loadImage(Fragment fragment, String url, ImageView target, @DrawableRes int placeholder) {
        Glide.with(fragment).load(url).apply(new RequestOptions()
                .error(placeholder))
                .into(target);
    }
}
