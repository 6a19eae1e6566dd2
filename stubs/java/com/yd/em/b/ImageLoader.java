// Stand-in for the YD feed SDK's image downloader (the SDK's core is not in the tree): it loads nothing and reports an error, so callers show their default image.
package com.yd.em.b;

public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void loadBytes(String url, ImageCallback callback) {
        callback.onError(new Exception("no image loader: " + url));
    }
}
