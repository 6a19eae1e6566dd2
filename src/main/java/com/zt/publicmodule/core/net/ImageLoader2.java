/*
 * Static wrappers over Glide that load an address into an ImageView. Each overload ties the
 * request to the lifecycle of the Context or Fragment it is given, and display is another name for
 * the plain context load.
 */
package com.zt.publicmodule.core.net;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

/** Loads a picture from its address into a view (Glide). */
public class ImageLoader2 {
    public static void loadImage(Context context, String url, ImageView view) {
        // No placeholder, so the view keeps its current image until the load finishes.
        Glide.with(context).load(url).into(view);
    }

    public static void loadImage(Fragment fragment, String url, ImageView view, int placeholder) {
        // Glide.with(fragment) stops the request when the fragment is destroyed; the placeholder
        // is a drawable resource id.
        Glide.with(fragment).load(url).placeholder(placeholder).into(view);
    }

    public static void loadImageWithPlaceholder(Context context, String url, ImageView view, Drawable placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).into(view);
    }

    public static void display(Context context, String url, ImageView view) {
        loadImage(context, url, view);
    }
}
