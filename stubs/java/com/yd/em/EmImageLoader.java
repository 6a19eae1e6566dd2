// Stand-in for the YD news-feed SDK's image loader hook (the SDK's core is not in the tree): the feed hands it the images to show.
package com.yd.em;

import android.content.Context;
import android.widget.ImageView;

public interface EmImageLoader {
    void loadImage(Context context, String url, ImageView imageView);
}
