// Stand-in for the YD news-feed SDK's full-screen feed (its core and feed server are not in the tree): init leaves the container empty, no feed or ad is loaded.
package com.yd.em;

import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

public class FullNewsDelegate {
    public void init(AppCompatActivity appCompatActivity, ViewGroup container, String vUid, String locationId, EmImageLoader emImageLoader) {
    }
}
