/*
 * Turns one feed ad into a `YdNativePojo` whose view binding and reporting go back through this
 * object. `ttToYd` stores the ad and adapter and builds an anonymous pojo. Its bind methods save
 * the view group and click views into this transfer's fields, and `render` or `clickAD` registers
 * them with the SDK. Binding must happen before `render`, since `func` reads those fields. The
 * `isReportExposure` flag, shared by `reportDisplay` and the SDK show callback, lets exposure be
 * reported only once.
 */
package com.yd.tt.config;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.yd.common.pojo.YdNativePojo;
import com.yd.tt.c_2;

import java.util.List;

public class TtPojoTransfer {

    /**
     * Overwritten by each `ttToYd` call, so one transfer should serve only one ad.
     */
    TTFeedAd ttFeedAd;
    YdNativePojo ydNativePojo;
    /**
     * Null until the pojo's `bindViewGroup` runs.
     */
    private ViewGroup viewGroup;
    private List<View> clickViewList;
    c_2 adapter;

    /**
     * 用于外部调用的图片点击、视图点击、视图曝光上报等操作
     */
    private void func(int index, String uuid) {
        //视图关联
        ttFeedAd.registerViewForInteraction(viewGroup, clickViewList, clickViewList, new TTNativeAd.AdInteractionListener() {
            // A click on the ad and a click on its creative both report the same index and uuid to
            // the adapter.
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                if (ad != null && adapter != null) {
                    adapter.a(index, uuid);
                }
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                if (ad != null && adapter != null) {
                    adapter.a(index, uuid);
                }
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                // The flag is shared with `reportDisplay`, so whichever of the two runs first
                // reports, and the other is skipped.
                if (ad != null && ydNativePojo != null && !ydNativePojo.isReportExposure){
                    ydNativePojo.isReportExposure = true;
                    if (adapter != null) {
                        adapter.a(uuid);
                    }
                }
            }
        });
    }

    /**
     * 转换
     */
    public YdNativePojo ttToYd(final int index, TTFeedAd ttFeedAd, c_2 adapter) {
        this.ttFeedAd = ttFeedAd;
        this.adapter = adapter;
        // In the anonymous pojo, `uuid` is the pojo's own field. Its value is read when a method
        // runs, so it should be set before `render` or `clickAD`.
        ydNativePojo = new YdNativePojo() {

            @Override
            public void clickAD(View adView) {
                func(index, uuid);
            }

            @Override
            public void render() {
                // Each call to `render` or `clickAD` registers the views with the SDK again.
                func(index, uuid);
            }

            @Override
            public void reportDisplay() {
                if (!isReportExposure){
                    isReportExposure = true;
                    // Unlike the show callback, this path has no null check on `adapter`.
                    adapter.a(uuid);
                }
            }

            @Override
            public void bindViewGroup(ViewGroup viewGroup) {
                TtPojoTransfer.this.viewGroup = viewGroup;
            }

            @Override
            public void bindClickViews(List<View> clickViews) {
                clickViewList = clickViews;
            }
        };

        ydNativePojo.title = ttFeedAd.getTitle();
        ydNativePojo.desc = ttFeedAd.getDescription();
        ydNativePojo.source = ttFeedAd.getSource();
        // Without an icon, `iconUrl` is left unset.
        if (ttFeedAd.getIcon() != null) {
            ydNativePojo.iconUrl = ttFeedAd.getIcon().getImageUrl();
        }
        // Only the first image is used; with no images, `imgUrl` stays unset.
        if (ttFeedAd.getImageList() != null && ttFeedAd.getImageList().size() > 0) {
            ydNativePojo.imgUrl = ttFeedAd.getImageList().get(0).getImageUrl();
        }
        ydNativePojo.btnText = getADButtonText(ttFeedAd.getInteractionType());
        return ydNativePojo;
    }

    /**
     * 获取按钮文字
     */
    private static String getADButtonText(int type){
        // For example, type 4 gives "点击下载" and type 5 gives "立即拨打". Types 2, 3 and any other value
        // keep this default.
        String text = "查看详情";
        switch (type){
            case 4:
                //点击下载
                text = "点击下载";
                break;
            case 2:
            case 3:
                //查看详情
                break;
            case 5:
                //立即拨打
                text = "立即拨打";
                break;
            default:break;
        }
        return text;
    }

}
